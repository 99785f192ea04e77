package dravezo.parser.util;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.parser.Language;
import dravezo.parser.Treebank;
import dravezo.parser.Word;

import java.util.ArrayList;

/**
 * Tree helpers the tools share.
 */
public class Util {
  private Util() {}

  /**
   * The tree indented, one phrase a line; a preterminal stays on the line
   * of its parent.
   */
  public static String prettyPrint(Sexp tree) {
    StringBuilder sb = new StringBuilder();
    prettyPrint(tree, 0, sb);
    return sb.toString();
  }

  private static void prettyPrint(Sexp tree, int indent, StringBuilder sb) {
    if (tree.isSymbol() || tree.list().isAllSymbols()) {
      sb.append(tree);
      return;
    }
    SexpList treeList = tree.list();
    sb.append('(').append(treeList.get(0));
    for (int i = 1; i < treeList.length(); i++) {
      Sexp child = treeList.get(i);
      if (child.isList() && !child.list().isAllSymbols()) {
        sb.append('\n');
        for (int j = 0; j < indent + 2; j++)
          sb.append(' ');
        prettyPrint(child, indent + 2, sb);
      } else {
        sb.append(' ').append(child);
      }
    }
    sb.append(')');
  }

  /**
   * The words of the tree as a list of <code>(word (tag))</code>, null
   * elements left out.
   */
  public static SexpList collectTaggedWords(Sexp tree) {
    ArrayList words = collectWordObjects(tree);
    SexpList tagged = new SexpList(words.size());
    for (int i = 0; i < words.size(); i++) {
      Word word = (Word)words.get(i);
      tagged.add(new SexpList(2).add(word.word()).add(new SexpList(1).add(word.tag())));
    }
    return tagged;
  }

  /**
   * The {@link Word}s of the tree, made by the treebank's <code>makeWord</code>,
   * null elements left out.
   */
  public static ArrayList collectWordObjects(Sexp tree) {
    ArrayList words = new ArrayList();
    collectWordObjects(tree, Language.treebank(), words);
    return words;
  }

  private static void collectWordObjects(Sexp tree, Treebank treebank, ArrayList words) {
    if (tree.isSymbol() || treebank.isNullElementPreterminal(tree))
      return;
    if (treebank.isPreterminal(tree)) {
      words.add(treebank.makeWord(tree));
      return;
    }
    SexpList treeList = tree.list();
    for (int i = 1; i < treeList.length(); i++)
      collectWordObjects(treeList.get(i), treebank, words);
  }
}
