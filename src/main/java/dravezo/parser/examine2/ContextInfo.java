package dravezo.parser.examine2;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.arabic.PosVocBreakdown;
import dravezo.parser.arabic.Util;

/**
 * The children of one phrase node: element i of each array describes child
 * i+1. A preterminal is a child made of symbols only; a phrase child has
 * <code>(nt)</code> in the word columns and its label in the tag columns.
 */
public class ContextInfo {
  public Symbol parent;
  public boolean parentIsNP;
  public boolean siblingsAllPreterminals;
  public int childNum;
  public String filename;
  public int sentNum;
  public String[] words;
  public String[] reducedTags;
  public String[] fullTags;
  public String[] glosses;
  public String[] lemmas;
  public String[] vocalized;
  public String[] reducedWords;
  public String[] posShrunk;
  public String[] vocShrunk;

  private static final String[] verbParts = {"IV", "IV_PASS", "PV", "PV_PASS", "CV"};

  /** Fills the arrays from a node whose preterminals are <code>(TAG word)</code>. */
  public void fill(Sexp tree) {
    fill(tree, false);
  }

  /**
   * Fills the arrays from a node whose preterminals have the five columns
   * <code>(GOLDPOS GLOSS LEMMA VOCALIZED UNVOCALIZED)</code>; a shorter
   * preterminal uses its word for the missing columns.
   */
  public void fillFromCombinedATB(Sexp tree) {
    fill(tree, true);
  }

  private void fill(Sexp tree, boolean combined) {
    SexpList treeList = tree.list();
    int n = treeList.length() - 1;
    words = new String[n];
    reducedTags = new String[n];
    fullTags = new String[n];
    glosses = new String[n];
    lemmas = new String[n];
    vocalized = new String[n];
    reducedWords = new String[n];
    posShrunk = new String[n];
    vocShrunk = new String[n];
    parent = treeList.symbolAt(0);
    parentIsNP = Language.treebank().isNP(parent);
    siblingsAllPreterminals = true;
    for (int i = 0; i < n; i++) {
      Sexp child = treeList.get(i + 1);
      if (!child.list().isAllSymbols()) {
        siblingsAllPreterminals = false;
        String label = child.list().symbolAt(0).toString();
        reducedTags[i] = fullTags[i] = posShrunk[i] = label;
        words[i] = glosses[i] = lemmas[i] = vocalized[i] = reducedWords[i] = vocShrunk[i] = "(nt)";
      } else if (!combined) {
        String tag = column(child, 0);
        String word = column(child, 1);
        reducedTags[i] = fullTags[i] = posShrunk[i] = tag;
        words[i] = glosses[i] = lemmas[i] = vocalized[i] = reducedWords[i] = vocShrunk[i] = word;
      } else {
        fullTags[i] = column(child, 0);
        glosses[i] = column(child, 1);
        lemmas[i] = column(child, 2);
        vocalized[i] = column(child, 3);
        words[i] = column(child, 4);
        PosVocBreakdown breakdown =
          Util.removeStuff1FromTagWord2(vocalized[i], fullTags[i], glosses[i]);
        reducedTags[i] = posShrunk[i] = breakdown.posStr;
        reducedWords[i] = vocShrunk[i] = breakdown.vocStr;
      }
    }
  }

  /** Column j of a preterminal, or its last element when it is shorter. */
  private static String column(Sexp preterminal, int j) {
    SexpList list = preterminal.list();
    return list.symbolAt(Math.min(j, list.length() - 1)).toString();
  }

  /** The reduced tags joined by single spaces. */
  public String keyFromReducedTag() {
    return String.join(" ", reducedTags);
  }

  /** True if a "+"-part of some reduced tag is IV, IV_PASS, PV, PV_PASS or CV. */
  public boolean containsVerb() {
    for (int i = 0; i < reducedTags.length; i++)
      for (String part : reducedTags[i].split("\\+"))
        for (String verb : verbParts)
          if (part.equals(verb))
            return true;
    return false;
  }

  /** The tag before its first "-" augmentation: <code>MODAL-H</code> gives <code>MODAL</code>. */
  public static String stripAugmentation(String tag) {
    int index = tag.indexOf('-', 1);
    return tag.startsWith("-") || index == -1 ? tag : tag.substring(0, index);
  }
}
