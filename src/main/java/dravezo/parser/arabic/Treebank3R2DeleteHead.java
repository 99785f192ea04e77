/*
 * Builds Words from preterminals after deleting any "-head" or "_head" text from the tag, so a
 * preterminal tagged "NN_head" yields a Word tagged NN.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Word;
import dravezo.parser.Words;

public class Treebank3R2DeleteHead extends Treebank3R2 {
  public Word makeWord(Sexp preterminal) {
    String labelStr = preterminal.list().get(0).symbol().toString();
    labelStr = labelStr.replace("-head","");
    labelStr = labelStr.replace("_head","");
    Symbol label = Symbol.get(labelStr);
    return Words.get(preterminal.list().get(1).symbol(), label);
  }
}
