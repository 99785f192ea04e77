package dravezo.parser.lang;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;
import dravezo.parser.Treebank;
import dravezo.parser.Word;
import dravezo.parser.Words;

/**
 * Label parsing and the other behaviour that concrete treebanks share.
 */
public abstract class AbstractTreebank implements Treebank {
  /** Labels that are never parsed into base and augmentations. */
  protected Symbol[] nonterminalExceptionSet = new Symbol[0];

  /** The characters that separate a label's base, augmentations and index. */
  public abstract String augmentationDelimiters();

  public abstract Symbol getCanonical(Symbol label);

  /**
   * Splits <code>label</code> at the delimiters of
   * {@link #augmentationDelimiters()}: <code>NP-SBJ-1</code> is base
   * <code>NP</code>, augmentations <code>- SBJ</code> and index 1. A label
   * that starts with a delimiter, such as <code>-NONE-</code>, or that is in
   * the exception set, is all base.
   */
  protected void defaultParseNonterminal(Symbol label, Nonterminal nonterminal) {
    nonterminal.augmentations.clear();
    nonterminal.index = -1;
    nonterminal.indexDelimiter = '-';
    String str = label.toString();
    String delims = augmentationDelimiters();
    boolean exception = str.length() == 0 || delims.indexOf(str.charAt(0)) != -1;
    for (int i = 0; i < nonterminalExceptionSet.length; i++)
      exception |= label == nonterminalExceptionSet[i];
    int end = exception ? str.length() : nextDelimiter(str, 0, delims);
    nonterminal.base = Symbol.add(str.substring(0, end));
    while (end < str.length()) {
      int start = end + 1;
      end = nextDelimiter(str, start, delims);
      String part = str.substring(start, end);
      if (end == str.length() && part.length() > 0 && part.chars().allMatch(Character::isDigit)) {
        nonterminal.indexDelimiter = str.charAt(start - 1);
        nonterminal.index = Integer.parseInt(part);
      } else {
        nonterminal.augmentations.add(Symbol.add(str.substring(start - 1, start)));
        nonterminal.augmentations.add(Symbol.add(part));
      }
    }
  }

  private static int nextDelimiter(String str, int from, String delims) {
    for (int i = from; i < str.length(); i++)
      if (delims.indexOf(str.charAt(i)) != -1)
        return i;
    return str.length();
  }

  public Nonterminal parseNonterminal(Symbol label) {
    return parseNonterminal(label, new Nonterminal());
  }

  public Symbol stripAugmentation(Symbol label) {
    return parseNonterminal(label).base;
  }

  public Symbol stripIndex(Symbol label, Nonterminal nonterminal) {
    parseNonterminal(label, nonterminal);
    if (nonterminal.index == -1)
      return label;
    nonterminal.index = -1;
    return nonterminal.toSymbol();
  }

  public Nonterminal addAugmentation(Nonterminal nonterminal, Symbol augmentation) {
    nonterminal.augmentations.add(Symbol.add(augmentationDelimiters().substring(0, 1)));
    nonterminal.augmentations.add(augmentation);
    return nonterminal;
  }

  public boolean removeAugmentation(Nonterminal nonterminal, Symbol augmentation) {
    SexpList augmentations = nonterminal.augmentations;
    for (int i = 1; i < augmentations.length(); i += 2) {
      if (augmentations.get(i) == augmentation) {
        augmentations.remove(i);
        augmentations.remove(i - 1);
        return true;
      }
    }
    return false;
  }

  /** A label whose base is the base-NP label. */
  public boolean isBaseNP(Symbol label) {
    return stripAugmentation(label) == baseNPLabel();
  }

  /** The preterminal's word is element 1, its tag element 0. */
  public Word makeWord(Sexp preterminal) {
    SexpList list = preterminal.list();
    return Words.get(list.symbolAt(1), list.symbolAt(0));
  }

  public Sexp constructPreterminal(Word word) {
    return new SexpList(2).add(word.tag()).add(word.word());
  }
}
