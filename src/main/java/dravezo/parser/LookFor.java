package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This program reads trees from a file and prints every subtree whose
 * canonical label is <code>VP</code> or <code>NP</code> and that has a
 * child labeled <code>NP-TMP</code>.
 *
 */
public class LookFor {
  private static Training training = Language.training();
  private static Treebank treebank = Language.treebank();

  final static Symbol VP = Symbol.add("VP");
  final static String parent1 = "VP"; // top label of tree to consider
  final static String parent2 = "NP"; // top label of tree to consider
  final static String modifier = "NP-TMP"; // child label to look for
  final static String blanks =
    "                                   "; // 35 spaces

  /**
   * Constructs an un-initialized <code>LookFor</code> instance.
   */
  public LookFor() {}
  /**
   * Recursively process a tree.
   *
   * @param tree the tree to process
   */
  protected void process(Sexp tree) {
    // A preterminal has no phrase children to look at.
    if (treebank.isPreterminal(tree)) {
      return; // just pre-terminal, so return
    }

    SexpList treeList = tree.list();

    // The result is discarded, but the call throws if the tree's first element is not a symbol.
    treeList.symbolAt(0);

    boolean hasModifier = hasModifier(treeList);
    if (hasModifier) {
      // The parent test uses the canonical form of the label, while hasModifier compares the
      // child's raw label.
      boolean isParent1 =
	treebank.getCanonical(treeList.first().symbol()).
	toString().equals(parent1);

      boolean isParent2 =
	treebank.getCanonical(treeList.first().symbol()).toString().
	equals(parent2);

      if (isParent1) {
	System.out.println(parent1 + ">>" + modifier);
	System.out.println(Util.prettyPrint(tree));

      }
      else if (isParent2) {
	System.out.println(parent2 + ">>" + modifier);
	System.out.println(Util.prettyPrint(tree));
      }
    }


    // now, recurse to process children
    for (int i = 1; i < treeList.length(); i++) {
      process(treeList.get(i));
    }
  }

  /**
   * Returns <code>true</code> if any child of the specified tree is
   * labeled with the modifier label.
   *
   * @param treeList the tree to examine
   * @return <code>true</code> if any child of the specified tree is
   * labeled with the modifier label
   */
  boolean hasModifier(SexpList treeList) {

    for (int i = 1; i < treeList.length(); i++) {
      Sexp child = treeList.get(i);

      // Exact string match, so a child label must be exactly "NP-TMP". Each child must be a list,
      // which holds below a non-preterminal node.
      if (child.list().symbolAt(0).toString().equals(modifier))
	return true;
    }

    return false;
  }

  /**
   * This method creates a left-justified string in a <code>len</code>-sized
   * field.
   * @param len the length of the field
   * @param t the string to left justify
   * @return the string in a <code>len</code>-sized field, left-justified
   */
  static String leftJustify(int len, String t) {
    // Strings longer than len come back without padding or truncation.
    if (t.length() > len)
      return t;
    // The padding comes from a 35-space string, so len must not exceed 35 when t is shorter, or
    // substring throws.
    return t + blanks.substring(0, len - t.length());
  }

  /**
   * This method creates a left-justified string in a <code>len</code>-sized
   * field.
   * @param len the length of the field
   * @param num the int to left justify
   * @return the int as a string in a <code>len</code>-sized field,
   * left-justified
   */
  static String leftJustify(int len, int num) {
    return leftJustify(len, num + "");
  }

  protected String getNewTags(SexpList treeList)
  {

    String ret = "";
    String key ="";

    for (int i = 1; i < treeList.length(); i++) {
      Sexp child = treeList.get(i);

      // Returns null as soon as any child is not a preterminal, discarding whatever was built so
      // far.
      if (!treebank.isPreterminal(child))
	return null;

      if (ret.equals("")) {
	ret = getNewTag(child.list().symbolAt(0).toString());
	key = getOldTagKey(child.list().symbolAt(0).toString());
	}
      else {
	ret = ret + "&" + getNewTag(child.list().symbolAt(0).toString());
	key = key + "&" + getOldTagKey(child.list().symbolAt(0).toString());
	}
    }
    // Produces "key&&tags". For example, children tagged "A+CASE1[X]" and "B[Y]" give "A&B&&X&Y".
    return key + "&&" + ret;
  }

  protected String getNewTag(String tag)
  {
    // Takes the text between the first "[" and the last character. With no "[", index is -1 and
    // this yields the whole tag minus its last character.
    int index = tag.indexOf("[");
    String newTag = tag.substring(index+1,tag.length()-1);
    return newTag;
  }

  protected String getOldTagKey(String tag)
  {
    // The tag must contain "[", or substring(0, -1) throws.
    int index = tag.indexOf("[");
    String oldTag = tag.substring(0,index);
    String parts[] = oldTag.split("\\+");
    String key = "";

    for (int i = 0; i < parts.length; i++) {
      // Drops any "+"-separated part starting with CASE or NSUFF. For example "A+CASE1+B" gives
      // the key "A+B".
      if ( (!parts[i].startsWith("CASE")) && (!parts[i].startsWith("NSUFF")) )
      if (key.equals(""))
	key = parts[i];
      else
	key = key+"+"+parts[i];
    }
    return key;
  }

  /**
   * Processes the trees found in the file with the specified filename.
   *
   * @param filename the name of the file whose trees are to be processed
   */
  public void process(String filename) {
    try {
      SexpTokenizer tok =
	new SexpTokenizer(filename, Language.encoding(), 8192 * 10);
      Sexp curr = null;
      // read trees from file
      while ((curr = Sexp.read(tok)) != null) {
	process(curr);
      }
      tok.close();
    }
    catch (UnsupportedEncodingException uee) {
      System.err.println(uee);
    }
    catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    }
    catch (IOException ioe) {
      System.err.println(ioe);
    }
  }

  /**
   * <code>main</code> method that processes the trees in the file named
   * by the first command line argument.
   *
   * @param args command line arguments
   */
  public static void main(String[] args) {
    String filename = null;
    // read in required, mandatory args

    filename = args[0];

    LookFor lookFor = new LookFor();

    lookFor.process(filename);
  }
}
