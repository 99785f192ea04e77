/*
 * Pairs a word symbol with its part-of-speech tag symbol. Treebank.makeWord builds one from a
 * preterminal, and constructPreterminal turns one back into a preterminal.
 */
package dravezo.parser;

import dravezo.lisp.Symbol;

/** A word and its part-of-speech tag. */
public class Word {
  private Symbol word;
  private Symbol tag;

  public Word(Symbol word, Symbol tag) {
    this.word = word;
    this.tag = tag;
  }

  public Symbol word() { return word; }

  public Symbol tag() { return tag; }

  /**
   * The setters replace the word or tag in place, so every holder of this Word sees the change.
   */
  public void setWord(Symbol word) { this.word = word; }

  public void setTag(Symbol tag) { this.tag = tag; }
}
