package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;

/** The language-specific transformations of trees for training and after parsing. */
public interface Training {
  /** Transforms a treebank tree for training, in place, and returns it. */
  Sexp preProcess(Sexp tree);

  /** Transforms a parsed tree back to the treebank's form, in place. */
  void postProcess(Sexp tree);

  Symbol startSym();

  Symbol stopSym();
}
