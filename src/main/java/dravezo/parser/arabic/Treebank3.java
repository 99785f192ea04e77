package dravezo.parser.arabic;

import dravezo.lisp.Symbol;

/**
 * The Arabic Treebank with the numbered NP labels of
 * <code>Training6.addNPNumbers</code>: NP0 to NP8 for the levels of an NP
 * chain and NPA for a phrase of NPs, all canonically NP.
 */
public class Treebank3 extends Treebank {
  static final Symbol NPA = Symbol.add("NPA");
  static final Symbol[] numberedNPs = new Symbol[9];
  static {
    for (int i = 0; i < numberedNPs.length; i++)
      numberedNPs[i] = Symbol.add("NP" + i);
  }

  public Symbol getCanonical(Symbol label) {
    Symbol canonical = super.getCanonical(label);
    if (canonical == NPA)
      return NP;
    for (int i = 0; i < numberedNPs.length; i++)
      if (canonical == numberedNPs[i])
        return NP;
    return canonical;
  }

  public Symbol NPALabel() { return NPA; }
  public Symbol NP0Label() { return numberedNPs[0]; }
  public Symbol NP1Label() { return numberedNPs[1]; }
  public Symbol NP2Label() { return numberedNPs[2]; }
  public Symbol NP3Label() { return numberedNPs[3]; }
  public Symbol NP4Label() { return numberedNPs[4]; }
  public Symbol NP5Label() { return numberedNPs[5]; }
  public Symbol NP6Label() { return numberedNPs[6]; }
  public Symbol NP7Label() { return numberedNPs[7]; }
  public Symbol NP8Label() { return numberedNPs[8]; }
}
