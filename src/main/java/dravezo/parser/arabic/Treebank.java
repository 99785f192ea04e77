package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;
import dravezo.parser.lang.AbstractTreebank;

/**
 * The Arabic Treebank's labels and tags. A preterminal is a list of two or
 * more symbols: <code>(TAG word)</code>, or the five columns
 * <code>(GOLDPOS GLOSS LEMMA VOCALIZED UNVOCALIZED)</code>.
 */
public class Treebank extends AbstractTreebank {
  static final Symbol NP = Symbol.add("NP");
  static final Symbol baseNP = Symbol.add("NPB");
  static final Symbol nullElementPreterminal = Symbol.add("-NONE-");
  static final Symbol punc = Symbol.add("PUNC");
  static final Symbol CC = Symbol.add("CONJ");

  private static final String augmentationDelimStr = "-=";

  public boolean isPreterminal(Sexp tree) {
    return tree.isList() && tree.list().length() >= 2 && tree.list().isAllSymbols();
  }

  public boolean isNullElementPreterminal(Sexp tree) {
    return isPreterminal(tree) && tree.list().get(0) == nullElementPreterminal;
  }

  public boolean isPuncToRaise(Sexp preterm) {
    return isPreterminal(preterm) && preterm.list().get(0) == punc;
  }

  public boolean isPunctuation(Symbol tag) {
    return tag == punc;
  }

  /** Arabic marks possession with suffixed pronouns, so no preterminal ends a possessor. */
  public boolean isPossessivePreterminal(Sexp tree) {
    return false;
  }

  public boolean isNP(Symbol label) {
    return getCanonical(label) == NP;
  }

  public Symbol baseNPLabel() { return baseNP; }

  public Symbol NPLabel() { return NP; }

  public boolean isConjunction(Symbol label) {
    return stripAugmentation(label) == CC;
  }

  /** The label without augmentations, with the base-NP label mapped to NP. */
  public Symbol getCanonical(Symbol label) {
    Symbol stripped = stripAugmentation(label);
    return stripped == baseNP ? NP : stripped;
  }

  public Nonterminal parseNonterminal(Symbol label, Nonterminal nonterminal) {
    defaultParseNonterminal(label, nonterminal);
    return nonterminal;
  }

  public String augmentationDelimiters() {
    return augmentationDelimStr;
  }
}
