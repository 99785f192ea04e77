/*
 * Reduces Arabic morphological analyses to simpler tags. A "+"-separated vocalized word, its
 * parallel "+"-separated POS string and an optional gloss are split into segments, and each POS
 * segment is passed through reducePart1. Segments whose tag reduces to null are dropped together
 * with their word and gloss pieces. The survivors are rejoined with "+", interned as Symbols and
 * returned either as a Word or as a PosVocBreakdown that holds the strings and their split arrays.
 * reducedTagIsNounLike and reducedTagIsAdjLike then classify the reduced tag strings.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Symbol;
import dravezo.parser.Word;

public class Util {

  /**
   * Word and POS segments are paired by index, so a count mismatch ends the JVM. A gloss count
   * mismatch only prints a warning, and missing gloss pieces are skipped.
   */
  public static PosVocBreakdown removeStuff1FromTagWord2(String wordStr, String posStr, String glossStr) {
    String [] vocParts = wordStr.split("\\+");
    String [] posParts = posStr.split("\\+");
    String [] glossParts = glossStr.split("\\+");
    if(vocParts.length != posParts.length) {
      System.err.println("removeStuff1FromTagWord2 fatal error-a");
      System.out.println(
        "wordStr=" + wordStr);
      System.out.println(
        "posStr=" + posStr);
      System.exit(-1);
    }

    if(glossParts.length != posParts.length) {
      System.err.print("removeStuff1FromTagWord2 warning b");
      System.out.print(" wordStr=" + wordStr);
      System.out.print(" posStr=" + posStr);
      System.out.println(" glossStr=" + glossStr);
    }

    // An empty vocNoCaseStr means nothing has been kept yet and decides whether a "+" is
    // prepended. Example: word "wa+kitAb+u" with POS "CONJ+NOUN+CASE_DEF_NOM" gives "wa+kitAb" and
    // "CONJ+NOUN", because the CASE segment reduces to null.
    String vocNoCaseStr = "";
    String posNoCaseStr = "";
    String glossNoCaseStr = "";
    for(int i=0;i<posParts.length;i++) {
      String rp = reducePart1(posParts[i]);
      if(rp != null) {
        if(vocNoCaseStr.equals("")) {
          vocNoCaseStr = vocParts[i];
          posNoCaseStr = rp;
          // The gloss may have fewer segments than the POS string, so its index is bounds-checked.
          if(i < glossParts.length) {
            glossNoCaseStr = glossParts[i];
          }
        } else {
          vocNoCaseStr = vocNoCaseStr + "+" + vocParts[i];
          posNoCaseStr = posNoCaseStr + "+" + rp;
          if(i < glossParts.length) {
            glossNoCaseStr = glossNoCaseStr + "+" + glossParts[i];
          }
        }
      }
    }
    Symbol vocNoCase = Symbol.get(vocNoCaseStr);
    Symbol posNoCase = Symbol.get(posNoCaseStr);

    PosVocBreakdown posVocBreakdown = new PosVocBreakdown();
    posVocBreakdown.voc = vocNoCase;
    posVocBreakdown.pos = posNoCase;

    posVocBreakdown.vocStr = vocNoCaseStr;
    posVocBreakdown.posStr = posNoCaseStr;
    posVocBreakdown.glossStr = glossNoCaseStr;

    // Re-splitting the joined strings gives index-aligned arrays. If every segment was dropped,
    // each string is "" and splits to a single empty element.
    posVocBreakdown.vocParts = posVocBreakdown.vocStr.split("\\+");
    posVocBreakdown.posParts = posVocBreakdown.posStr.split("\\+");
    posVocBreakdown.glossParts = posVocBreakdown.glossStr.split("\\+");
    if(posVocBreakdown.vocParts.length != posVocBreakdown.posParts.length) {
      System.err.println("removeStuff1FromTagWord fatal error 2");
      System.exit(-1);
    }

    return posVocBreakdown;
  }

  /**
   * Applies the same segment filtering as removeStuff1FromTagWord2 without glosses and returns
   * only the interned word/tag pair.
   */
  public static Word removeStuff1FromTagWord(String wordStr, String posStr) {
    String [] vocParts = wordStr.split("\\+");
    String [] posParts = posStr.split("\\+");
    if(vocParts.length != posParts.length) {
      System.err.println("removeStuff1FromTagWord fatal error");
      System.exit(-1);
    }

    String vocNoCaseStr = "";
    String posNoCaseStr = "";
    for(int i=0;i<posParts.length;i++) {
      String rp = reducePart1(posParts[i]);
      if(rp != null) {
        if(vocNoCaseStr.equals("")) {
          vocNoCaseStr = vocParts[i];
          posNoCaseStr = rp;
        } else {
          vocNoCaseStr = vocNoCaseStr + "+" + vocParts[i];
          posNoCaseStr = posNoCaseStr + "+" + rp;
        }
      }
    }
    Symbol vocNoCase = Symbol.get(vocNoCaseStr);
    Symbol posNoCase = Symbol.get(posNoCaseStr);
    return new Word(vocNoCase,posNoCase);
  }

  /**
   * Returns null for a segment to discard: any tag containing CASE or NSUFF, FUT, and the listed
   * IV person prefixes. It collapses pronoun tag families to a fixed prefix, so "PRON_3MS" becomes
   * "PRON". Mood markers are removed, and a tag left empty is discarded, so "IVSUFF_MOOD:I" yields
   * null.
   */
  static String reducePart1(String part) {
    // remove some of the complex morphological stuff from the tags

    if(part.indexOf("CASE") > -1) return(null);
    if(part.indexOf("NSUFF") > -1) return(null);

    if(part.startsWith("POSS_PRON")) return("POSS_PRON");
    if(part.startsWith("PVSUFF_SUBJ")) return("PVSUFF_SUBJ");
    if(part.startsWith("DEM_PRON")) return("DEM_PRON");
    if(part.startsWith("PRON_")) return("PRON");

    if(part.equals("IV1S")) return(null);
    if(part.equals("IV1P")) return(null);
    if(part.equals("IV2MS")) return(null);
    if(part.equals("IV2FS")) return(null);
    if(part.equals("IV2MP")) return(null);
    if(part.equals("IV2FP")) return(null);
    if(part.equals("IV3MS")) return(null);
    if(part.equals("IV3FS")) return(null);
    if(part.equals("IV3MP")) return(null);
    if(part.equals("IV3FD")) return(null);
    if(part.equals("IV3FS")) return(null);

    if(part.equals("FUT")) return(null);

    // replaceAll takes a regex, but these patterns contain no special characters and match
    // literally.
    part = part.replaceAll("IVSUFF_MOOD:I","");
    part = part.replaceAll("_MOOD:I","");
    part = part.replaceAll("IVSUFF_MOOD:J","");
    part = part.replaceAll("IVSUFF_MOOD:S","");

    if(part.equals("")) return(null);
    return(part);
  }

  /**
   * Expects the joined reduced tag. The NOUN forms must match exactly, while the pronoun families
   * match by prefix and any tag containing "_DO" counts.
   */
  public static boolean reducedTagIsNounLike(String tag) {
    if(tag.equals("NOUN")) return(true);
    if(tag.equals("DET+NOUN")) return(true);
    if(tag.equals("NOUN_PROP")) return(true);
    if(tag.equals("DET+NOUN_PROP")) return(true);
    if(tag.startsWith("DEM_PRON")) return(true);
    if(tag.startsWith("PRON")) return(true);
    if(tag.indexOf("_DO") > -1) return(true);
    if(tag.startsWith("POSS_PRON")) return(true);
    return(false);
  }

  /**
   * Only the exact strings "ADJ" and "DET+ADJ" qualify; any longer combination returns false.
   */
  public static boolean reducedTagIsAdjLike(String tag) {
    if(tag.equals("ADJ")) return(true);
    if(tag.equals("DET+ADJ")) return(true);
    return(false);
  }

}
