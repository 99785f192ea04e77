/*
 * Removes the markers in leafTagsToDelete from preterminal tags before building Words.
 * Training4RDeleteNTTags also uses the static stripping routine when converting test tags.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Word;
import dravezo.parser.Words;

public class Treebank4RDeleteLeafTags extends Treebank3R2 {

  public static String[] leafTagsToDelete = {
      "head",
      "IDLS",
      "IDLM",
      "IDLE",
      "IDLDEM",
      "IDLWEIRD"
  };

  public Word makeWord(Sexp preterminal) {
    String labelStr = preterminal.list().get(0).symbol().toString();
    labelStr = stripOutLeafTagsNotUsing(labelStr);
    Symbol label = Symbol.get(labelStr);
    return Words.get(preterminal.list().get(1).symbol(), label);
  }

  /**
   * Each listed tag is removed wherever it follows a hyphen or an underscore: "NN_head-IDLS"
   * becomes "NN".
   */
  public static String stripOutLeafTagsNotUsing(String labelStr) {
    for (int i=0; i<leafTagsToDelete.length; i++) {
      labelStr = labelStr.replace("-" + leafTagsToDelete[i],"");
      labelStr = labelStr.replace("_" + leafTagsToDelete[i],"");
    }
    return labelStr;
  }


}
