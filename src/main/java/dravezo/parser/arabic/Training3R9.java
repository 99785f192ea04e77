/*
 * Maps a preterminal tag's base through TagMap and keeps its hyphen-separated suffixes, joined by
 * underscores. When a suffix starting with ID is present, that suffix takes the place of the
 * mapped base.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Symbol;
import dravezo.parser.Word;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training3R9 extends Training3R7 {

  public Training3R9() throws FileNotFoundException, IOException {
    System.out.println("training 3R9");
  }
  
  /**
   * Example: "NN-ID3-head" splits into NN, ID3 and head, and ID3 replaces the mapped tag, giving
   * "ID3_head". As a side effect, the word's tag is reset to its base, NN.
   */
  protected Symbol convertWordRevised(Word word) {

    String parts[] = null;
    if (word.tag().toString().startsWith("-")) {
      parts = new String[1];
      parts[0] = word.tag().toString();
    } else {
    parts = word.tag().toString().split("-");
    }
 
    if (parts.length > 1) {
      word.setTag(Symbol.get(parts[0]));
    }
      
    Symbol newTag = TagMap.transformTag(word);
    
    int useThisIdTag = -1;

    if (parts.length > 1) {
      // If several suffixes start with ID, the last one found wins.
      for (int z=1; z<parts.length; z++) {
        if (parts[z].startsWith("ID")) {
          useThisIdTag = z;
        }
      }
    }


    if (parts.length > 1) {
      String newTagStr = "";
      if (useThisIdTag>-1) {
        newTagStr = parts[useThisIdTag];
      } else {
        newTagStr = newTag.toString();
      }

      for (int z=1; z<parts.length; z++) {
        if (z!=useThisIdTag) {
        newTagStr += "_" +parts[z]; 
        }
      }  
      newTag = Symbol.get(newTagStr);
    } 
  
    return newTag;
 
  }

  
}
