/*
 * Adds a reversible relabelling of conjunction phrases to the Training7 steps. convertCONJP, run
 * first in preProcess, renames a CONJP node that follows a first child of the parent's own
 * category so that its base label also names that category; fixCONJP in postProcess turns any such
 * name back into plain CONJP before the inherited canonicalization. adjunctStructure and isCONJPXP
 * are the tests convertCONJP uses, and verifyCONJP only prints reports about CONJP nodes. A main
 * method applies chosen steps to a file of trees for testing.
 */
package dravezo.parser.ppceme;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Training8 extends Training7 {

  static final String CONJPString = "CONJP";
  /**
   * Symbol for the plain CONJP label; isCONJP compares against this reference, and fixCONJP
   * restores it as a whole label.
   */
  static final Symbol CONJP = Symbol.add(CONJPString);
  /**
   * Scratch nonterminal filled by treebank.parseNonterminal in convertCONJP and edited in place
   * before being turned back into a symbol.
   */
  private Nonterminal nonterminal = new Nonterminal();

  public Training8 ()
    throws java.io.FileNotFoundException, java.io.IOException {
    super();
    System.err.println("ppceme Training8 constructor"); 
  }

  /** Applies all active preprocessing operations to the specified parse tree. */
  public Sexp preProcess(Sexp tree) {         
        convertCONJP(tree); 
        stripDollarSigns(tree);
        prune(tree);
        removeNullElements(tree);
        raisePunctuation(tree);
        identifyArguments(tree);
        stripAugmentations(tree);
   
    return tree;  
  }

  /** Applies all active postprocessing operations to the specified parse tree. */
  public void postProcess(Sexp tree) {
    System.out.println("before fixCONJP = " + tree);
	// Reverses the renaming convertCONJP does in preProcess, so output labels such as CONJPNP
	// become CONJP again.
	fixCONJP(tree);
	System.out.println("after fixCONJP = " + tree);
    stripArgAugAndCanonicalizeBases(tree);
    System.out.println("after stripArgAugAndCanonicalizeBases" + tree);
  }

  public boolean isCONJP(Symbol label) {
    // Compares references, not strings, so it holds only for the Symbol object that CONJP refers
    // to.
    return label == CONJP;
  }

  /** Returns true if the first child in treeList is a list whose label,
      stripped of augmentations, is grandparentLabel.
  */
  public boolean adjunctStructure(SexpList treeList, Symbol grandparentLabel) {
    // Reads the element at index 1, so treeList needs at least one child; a first child that is
    // not a list gives false.
    if (!treeList.get(1).isList())
      return false;
    Symbol firstChildLabel = treebank.stripAugmentation(treeList.get(1).list().first().symbol());
    return grandparentLabel == firstChildLabel;
  }

  /** Returns true if the specified Sexp tree is a node whose root label,
      stripped of augmentations, is <tt>CONJP</tt>, that has at least two
      children, and whose first child is a conjunction; the children after
      the first can be anything. */
  public boolean isCONJPXP(Sexp tree, Symbol parentLabel) {
    if (!tree.isList())
      return false;
    SexpList treeList = tree.list();
    if (!isCONJP(treebank.stripAugmentation(treeList.symbolAt(0))))
      return false;
    int treeListLen = treeList.length();
    // The list holds the label too, so a length below 3 means fewer than two children; (CONJP (CC
    // and)) has length 2 and is rejected.
    if (treeListLen < 3)
      return false; 
    // The first child is read as a list, and its first element is the label tested for being a
    // conjunction.
    if (!treebank.isConjunction(treeList.get(1).list().first().symbol()))
      return false;
    return true;
  }

  /**
   * Walks the whole tree and prints a line for each CONJP node with fewer than two children or a
   * first child that is not a conjunction; the tree itself is left unchanged.
   */
  public void verifyCONJP(Sexp tree) {
    if (treebank.isPreterminal(tree))
      return;
    if (tree.isList()) {
      SexpList treeList = tree.list();
      int treeListLen = treeList.length();
      Symbol parentLabel = treebank.stripAugmentation(treeList.symbolAt(0));     
      if (isCONJP(parentLabel)) {
        if (treeListLen < 3)
          System.out.println("CONJP with <2 children" + tree);
        if (!treebank.isConjunction(treeList.get(1).list().first().symbol()))
          System.out.println("CONJP with left child not CONJ " + tree);
      }
      for (int j = 1; j < treeListLen; j++)
        verifyCONJP(treeList.get(j));
    }
  }

  /** In every adjunct structure (see {@link #adjunctStructure}), relabels
      each non-first child satisfying {@link #isCONJPXP} so that its base
      label is <tt>CONJP</tt> followed by the parent's label. */
  public Sexp convertCONJP(Sexp tree) {
    if (treebank.isPreterminal(tree))
      return tree;
    if (tree.isList()) {
      SexpList treeList = tree.list();
      int treeListLen = treeList.length();
      // Children are converted before their parent is tested, so the tree is relabelled bottom up;
      // the length read above stays valid because only labels change.
      for (int j = 1; j < treeListLen; j++) {
        convertCONJP(treeList.get(j));
      }
      Symbol parentLabel = treebank.stripAugmentation(treeList.symbolAt(0));     
      // Example: (NP (NP ...) (CONJP (CC and) (NP ...))) has a first child labelled NP like its
      // parent, so, if the treebank counts CC as a conjunction, the CONJP child at index 2 is
      // renamed CONJPNP; index 1 is skipped because it is the child that defines the structure.
      if (adjunctStructure(treeList, parentLabel)) {
        for (int j = 2; j < treeListLen; j++) {
          Sexp child = treeList.get(j);
          if (isCONJPXP(child, parentLabel)) {
            SexpList childList = child.list();
            Nonterminal parsedChild = 
              treebank.parseNonterminal(childList.symbolAt(0), nonterminal); 
            // Only the base is replaced, so augmentations parsed from the child's label stay on
            // the new label.
            parsedChild.base = Symbol.add(CONJPString + parentLabel.toString());
            childList.set(0, parsedChild.toSymbol());
          }
        }
      }      
    }
    return tree;
  }

  public void fixCONJP(Sexp tree) {
    if (treebank.isPreterminal(tree))
      return;
    
    if (tree.isList()) {
      SexpList treeList = tree.list();
      int treeListLen = treeList.length();
      
      String parentString = treeList.symbolAt(0).toString();
      // Any label that begins with CONJP and is longer, such as CONJPNP with 7 characters against
      // 5, is replaced by the bare CONJP symbol, which also drops any augmentations it had; a
      // plain CONJP label fails the length test and is left alone.
      if (parentString.startsWith(CONJPString) &&
          parentString.length() > CONJPString.length())
        treeList.set(0, CONJP);
      
      
      for (int j = 1; j < treeListLen; j++) {
        fixCONJP(treeList.get(j));
      }
    }
    return;
  }

  /**
   * Test driver that reads trees from the named file and applies the steps whose flag letters are
   * given, printing the results.
   */
  public static void main(String[] args) {
    String filename = null;
    boolean convertConj = false;
    boolean stripDollarSigns = false;
    boolean prune = false;
    boolean addBaseNPs = false;
    boolean repairBaseNPs = false;
    boolean removeNullElements = false;
    boolean raisePunc = false;
    boolean idArgs = false;
    boolean stripAug = false;
    boolean combineTransformations = false;

    int i, charIdx;
    for (i = 0; i < args.length; i++) {
      // Flags come as clusters of letters after a dash, and -combine alone makes only the final
      // tree print; b and c turn on adding and repairing base NPs.
      if (args[i].charAt(0) == '-') {
        if (args[i].equals("-combine"))
          combineTransformations = true;
        else
          for (charIdx = 1; charIdx < args[i].length(); charIdx++) {
            char curr = args[i].charAt(charIdx);
            switch (curr) {
              case 'a':
                stripAug = true;
                break;
              case 'b':
                addBaseNPs = true;
                break;
              case 'c':
                repairBaseNPs = true;
                break;
              case 'd':
                convertConj = true;
                break;
              case 'i':
                idArgs = true;
                break;
              case 'n':
                removeNullElements = true;
                break;
              case 'p':
                prune = true;
                break;
              case 'r':
                raisePunc = true;
                break;
              case 't':
                stripDollarSigns = true;
                break;
              default:
                System.err.println("illegal flag: " + curr);
                usage();
            }
          }
      }
      else
        filename = args[i];
    }
    if (filename == null)
      usage();
    // The configured training object must be a Training8 or a subclass of it, or the cast throws
    // ClassCastException.
    Training8 training = (Training8)Language.training();
    try {
      SexpTokenizer tok =
        new SexpTokenizer(filename, Language.encoding(), 80 * 1024);
      Sexp curr = null;
      for (int sentNum = 0; 
           (curr = Sexp.read(tok)) != null; 
           sentNum++) {
        // skip gives a reason string for a tree to leave out, or null to keep it; skipped trees
        // are reported with a 1-based number.
        String skipStr = training.skip(curr);
        if (skipStr != null) {
          System.err.println(": skipping tree No. " + (sentNum + 1) + 
                             ": " + skipStr + " tree=" + curr);
        } else {
          // Here stripDollarSigns runs before convertCONJP, the reverse of preProcess, and this
          // order holds whatever order the flags came in.
          if (stripDollarSigns) {
            curr = training.stripDollarSigns(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (convertConj) {
            curr = training.convertCONJP(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (prune) {
            curr = training.prune(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (addBaseNPs) {
            curr = training.addBaseNPs(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (repairBaseNPs) {
            curr = training.repairBaseNPs(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (removeNullElements) {
            curr = training.removeNullElements(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (raisePunc) {
            curr = training.raisePunctuation(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (idArgs) {
            curr = training.identifyArguments(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (stripAug) {
            curr = training.stripAugmentations(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }            
          if (combineTransformations)
            System.out.println(curr);
        }
      }
    } catch (UnsupportedEncodingException uee) {
      System.err.println(uee);
    } catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    } catch (IOException ioe) {
      System.err.println(ioe);
    }
  }
}
