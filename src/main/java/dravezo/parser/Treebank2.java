package dravezo.parser;

import dravezo.lisp.Symbol;

/** A {@link Treebank} that knows conjunction phrases. */
public interface Treebank2 extends Treebank {
  boolean isConjunctionPhrase(Symbol label);
}
