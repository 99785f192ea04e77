package dravezo.parser.arabic;

import dravezo.lisp.Symbol;

/**
 * A word's vocalized form, tags and glosses with the segments that
 * <code>Util.removeStuff1FromTagWord2</code> drops taken out, joined with
 * "+" and split into parts.
 */
public class PosVocBreakdown {
  public Symbol voc;
  public Symbol pos;
  public String vocStr;
  public String posStr;
  public String glossStr;
  public String[] vocParts;
  public String[] posParts;
  public String[] glossParts;
}
