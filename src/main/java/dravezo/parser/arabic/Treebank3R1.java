package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;

import java.util.HashSet;
import java.util.Set;

/**
 * A <code>Treebank</code> subclass that treats comma and colon as punctuation
 * elements that should be raised.
 */
public class Treebank3R1 extends Treebank {
  /**
   * Only comma and colon are raised.
   */
  private static String[] puncToRaiseElements = {",", ":"};
  private static Set puncToRaise = new HashSet();

  static {
    for (int i = 0; i < puncToRaiseElements.length; i++)
      puncToRaise.add(Symbol.add(puncToRaiseElements[i]));
  }

  /**
   * The match is on the preterminal's tag, not its word.
   */
  public boolean isPuncToRaise(Sexp preterm) {
    return isPreterminal(preterm) &&
        puncToRaise.contains(preterm.list().first());
  }
}
