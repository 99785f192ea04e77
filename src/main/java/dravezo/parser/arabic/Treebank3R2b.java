/*
 * Recognizes verb tags, including PSEUDOVERB, by exact symbol match, so tags carrying suffixes
 * such as "_head" are not counted as verbs.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Symbol;

import java.util.HashSet;
import java.util.Set;

public class Treebank3R2b extends Treebank3R1 {
  static String[] verbTagsElements = {
      "VBP",
      "VBN",
      "VBD",
      "VB",
      "DV",
      "DT+DV",
    /*  Pseudo Verbs */
      "PSEUDOVERB"
  };
  static Set verbTags = new HashSet();
  static {
    for (int i = 0; i < verbTagsElements.length; i++)
      verbTags.add(Symbol.add(verbTagsElements[i]));
  }
  public boolean isVerbTag(Symbol tag) {
    return verbTags.contains(tag);
  }
}
