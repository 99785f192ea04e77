/*
 * Each call builds a new Word, so equal arguments still give separate mutable objects.
 */
package dravezo.parser;

import dravezo.lisp.Symbol;

/** Creates {@link Word} objects. */
public class Words {
  private Words() {}

  public static Word get(Symbol word, Symbol tag) {
    return new Word(word, tag);
  }
}
