package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;

/** The labels, tags and tree shapes of one treebank. */
public interface Treebank {
  boolean isPreterminal(Sexp tree);

  boolean isNullElementPreterminal(Sexp tree);

  /** True for a punctuation preterminal that preprocessing raises. */
  boolean isPuncToRaise(Sexp preterminal);

  boolean isPunctuation(Symbol tag);

  boolean isPossessivePreterminal(Sexp tree);

  boolean isNP(Symbol label);

  boolean isBaseNP(Symbol label);

  Symbol baseNPLabel();

  Symbol NPLabel();

  boolean isConjunction(Symbol label);

  /** The label's canonical form, usually its base with synthesized labels mapped back. */
  Symbol getCanonical(Symbol label);

  Nonterminal parseNonterminal(Symbol label);

  /** Parses the label into <code>nonterminal</code> and returns it. */
  Nonterminal parseNonterminal(Symbol label, Nonterminal nonterminal);

  /** The base of the label. */
  Symbol stripAugmentation(Symbol label);

  /** The label without its index, parsed with the scratch <code>nonterminal</code>. */
  Symbol stripIndex(Symbol label, Nonterminal nonterminal);

  /** Appends the first delimiter and the augmentation to the nonterminal. */
  Nonterminal addAugmentation(Nonterminal nonterminal, Symbol augmentation);

  /** Removes the augmentation and its delimiter; true if it was there. */
  boolean removeAugmentation(Nonterminal nonterminal, Symbol augmentation);

  Word makeWord(Sexp preterminal);

  Sexp constructPreterminal(Word word);
}
