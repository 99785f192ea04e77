/*
 * Recognizes verb tags, including Arabic ones, even when they carry head or PRD suffixes.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Symbol;

import java.util.HashSet;
import java.util.Set;

public class Treebank3R2 extends Treebank3R1 {
  static String[] verbTagsElements = {
      "VBP",
      "VBN",
      "VBD",
      "VB",
      "DV",
      "DT+DV",
      "IV",
      "PV",
      "VB",
      "IV_PASS",
      "PV_PASS"
  };
  static Set verbTags = new HashSet();
  static {
    for (int i = 0; i < verbTagsElements.length; i++)
      verbTags.add(Symbol.add(verbTagsElements[i]));
  }
  /**
   * Every "_head" and "_PRD" substring is removed before lookup, so "IV_PASS_head" matches
   * IV_PASS. The repeated VB entry collapses in the set.
   */
  public boolean isVerbTag(Symbol tag) {
    String verbStr = tag.toString();
    verbStr = verbStr.replace("_head","");
    verbStr = verbStr.replace("_PRD","");
    return verbTags.contains(Symbol.get(verbStr));
  }
}
