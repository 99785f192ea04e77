package dravezo.parser.lang;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;
import dravezo.parser.Settings;
import dravezo.parser.Training;
import dravezo.parser.Training2;

import java.util.Set;

/**
 * Additional basic functionality for concrete implementations of the
 * <code>Training</code> interface for a particular
 * language.
 */
public abstract class AbstractTraining2 extends AbstractTraining 
  implements Training2 {

  /**
   * This <code>Symbol</code> retains the constant "TOP", which is used by
   * parentAnnotation as the grandparent label of the root node.
   */
  private Symbol topSym = Symbol.add("TOP");

  // used by the parent-annotation methods
  private Nonterminal parentNonterminal = new Nonterminal();

  /**
   * Read once when the class loads, so a later change to the setting does not affect this flag.
   */
  protected static final boolean skipPostProcessing =
  Settings.getBoolean("parser.decoder.skipPostProcessing");

  private static final String className = Training.class.getName();
  
  /**
   * Scratch lists shared by every call on this instance and cleared before each use, so concurrent
   * calls on one instance would interfere.
   */
  private SexpList addToRaiseCode = new SexpList();
  private SexpList raiseCode = new SexpList();
  protected static Symbol CODE = Symbol.get("CODE");
  protected static final Symbol META = Symbol.get("META");
  /**
   * A preterminal tagged with one of these counts as code to raise; isMetaSymbol compares by
   * identity.
   */
  protected static final Symbol[] metaSymbols = new Symbol[] {
    CODE, META
  };

  private Nonterminal indexNonterminal = new Nonterminal();

  /** Does nothing. */
  public Set subcatSlots() { return null; }

  /** Undoes the base NPs, then strips argument augmentations and canonicalizes bases. */
  public void postProcess(Sexp tree) {
    super.postProcess(tree);
    stripArgAugAndCanonicalizeBases(tree);
  }
  
  /**
   * This method strips a leading and a trailing "$" off of all words in the
   * specified tree, for example, converting "($ $4.2$)" to "($ 4.2)".  The
   * tree itself is returned for convenience.
   *
   * @param tree the tree to strip "$"s from
   *
   * @return the tree itself strips of "$".
   */
  public Sexp stripDollarSigns(Sexp tree) {
    if(treebank.isPreterminal(tree)){
      Symbol word = tree.list().get(1).symbol();
      tree.list().set(1, stripDollarSigns(word));
      return tree;
    }
    for (int i = 1; i < tree.list().length(); i++) {
      stripDollarSigns(tree.list().get(i));
    }
    return tree;
  }



  /**
   * Removes at most one "$" from each end, so "$$5$$" becomes "$5$"; the same Symbol comes back
   * when nothing changed.
   */
  public Symbol stripDollarSigns(Symbol word){
    String wordStr = word.toString();
    boolean modified = false;

    // strip off a leading '$'
    if (wordStr.startsWith("$")) {
      wordStr = wordStr.substring(1);
      modified = true;
    }

    // strip off a trailing '$'
    if (wordStr.endsWith("$")) {
      wordStr = wordStr.substring(0, wordStr.length()-1);
      modified = true;
    }
    
    return (modified 
	      ? Symbol.add(wordStr) : word);
  }

  /**
   * This method recursively removes the default argument augmentation
   * from all nonterminal labels in the specified tree and replaces the
   * base of each label with its canonical form.
   *
   * @param tree the tree to strip argument augmentations and
   *        non-canonical bases from
   */
  protected void stripArgAugAndCanonicalizeBases(Sexp tree) {
    
    // Preterminal tags are left as they are; only phrase labels change.
    if (treebank.isPreterminal(tree))
      return;
  
    if (tree.isList()) {
      SexpList treeList = tree.list();
      Symbol currLabel = treeList.symbolAt(0);
      treeList.set(0, stripArgAugAndCanonicalizeBase(currLabel));
      int treeListLen = treeList.length();
      for (int i = 1; i < treeListLen; i++) {
        stripArgAugAndCanonicalizeBases(treeList.get(i));
      }
    }
  }	

  /**
   * This method removes the default argument augmentation
   * from the given label and replaces its base with the canonical form.
   *
   * @param label the label to strip argument augmentations and
   *        non-canonical bases from
   * @return the label without argument augmentations and
   *         with a canonical base
   */
  public Symbol stripArgAugAndCanonicalizeBase(Symbol label) {
    Symbol newLabel = removeDefaultArgAugmentation(label, new Nonterminal());
    Nonterminal parsedLabel = treebank.parseNonterminal(newLabel);
    parsedLabel.base = treebank.getCanonical(parsedLabel.base);
    return parsedLabel.toSymbol();
  }


  /**
   * Parses into the given nonterminal, overwriting it, and returns the original label when no
   * default argument augmentation is found.
   */
  protected Symbol removeDefaultArgAugmentation(Symbol label,
                                                Nonterminal nonterminal) {
    Nonterminal parsedLabel = treebank.parseNonterminal(label, nonterminal);
    boolean removedSomething = false;
    SexpList augmentations = parsedLabel.augmentations;
    for (int i = 0; i < augmentations.length(); i++) {
      if (defaultArgAugmentation 
          == augmentations.get(i)) {
        // remove the augmentation and the delimiter preceding it
        augmentations.remove(i--);
        // The second decrement steps back over the preceding delimiter, so nothing is skipped: in
        // [d0, a0, d1, a1] a match at 1 removes a0 and d0 and resumes on d1.
        augmentations.remove(i--);
        removedSomething = true;
      }
    }
    return (removedSomething ? parsedLabel.toSymbol() : label);
  }

  /**
   * First pass scans left to right and lifts CODE/META preterminals off right edges; second pass
   * scans right to left and lifts them off left edges. Whatever reaches the root goes back at its
   * end, then at its start, in tree order.
   */
  protected void raiseCodeNodes(Sexp tree) {
    raiseCode.clear();
    raiseCodeNodes(tree, raiseCode, false, true);
    if (raiseCode.size() > 0) {
      SexpList treeList = tree.list();
      for (int raiseIdx = 0; raiseIdx < raiseCode.length(); raiseIdx++) {
        int i = treeList.length(); // add at end
        System.out.println("raised out CODE left " + raiseIdx + ")" + raiseCode.get(raiseIdx) + " putting back in");
        treeList.add(i, raiseCode.get(raiseIdx));
      }
    }
    raiseCode.clear();
    raiseCodeNodes(tree, raiseCode, true, true);
    if (raiseCode.size() > 0) {
      SexpList treeList = tree.list();
      for (int raiseIdx = 0; raiseIdx < raiseCode.length(); raiseIdx++) {
        int i = 1; // add as first child
        System.out.println("raised out CODE right " + raiseIdx + ")" + raiseCode.get(raiseIdx) + " putting back in");
        treeList.add(i, raiseCode.get(raiseIdx));
      }
    }
  }
    
  /**
   * Codes raised out of a non-final child are reinserted beside that child, climbing one level
   * only; codes from the final child join this node's own edge codes and keep climbing.
   */
  private void raiseCodeNodes(Sexp tree, SexpList raise, boolean direction, boolean atTop) {
    if (tree.isSymbol()) return;
    if (treebank.isPreterminal(tree))
      return;
    // A node made only of codes is left whole so it never loses all its children.
    if (allChildrenCodeToRaise(tree)) {
      System.err.println(Training.class.getName() + ": warning: all children are CODE to raise\n\t" + tree);
      return;
    }
    
    if (tree.isList()) {
      SexpList treeList = tree.list();
      boolean leftToRight = !direction;
      int startIdx = leftToRight ? 1 : treeList.length()-1;
      int endIdx = leftToRight ? treeList.length()-1 : 1;
      int increment = leftToRight ? 1 : -1;
      for (int i = startIdx; (leftToRight && i <= endIdx) || (!leftToRight && i >= endIdx); i+=increment) {
        // Insertions and removals change the list length, so the end bound is recomputed every
        // step.
        startIdx = leftToRight ? 1 : treeList.length()-1;
        endIdx = leftToRight ? treeList.length()-1 : 1;
        Sexp currChild = treeList.get(i);
        raiseCodeNodes(currChild, raise, direction, false);
        if (i == endIdx) {
          addToRaiseCode.clear();
          while (treeList.length() > 1 && isCodeToRaise(treeList.get(endIdx))) {
            addToRaiseCode.add(treeList.remove(endIdx));
            endIdx = leftToRight ? treeList.length()-1 : 1;
          }
          // Codes were removed from the edge inward; reversing restores tree order before they are
          // passed up.
          if (raise.addAll(addToRaiseCode.reverse())) {
            // Jumping to the new edge ends the scan.
            i = endIdx;
          }
        } else if (raise.length() != 0) {
          // Left to right, codes go just after child i; right to left, at i, just before it. A
          // child at 2 with two codes puts them at 3 and 4, and the next child checked is at 5.
          int insertIncrement = (leftToRight ? increment : 0);
          i += insertIncrement;
          for (int raiseIdx = 0; raiseIdx < raise.length(); raiseIdx++) {
            treeList.add(i, raise.get(raiseIdx));
            if (leftToRight) {
              i += insertIncrement;
            }
          }
          endIdx = leftToRight ? treeList.length()-1 : 1;
          // Backs off one step so the loop increment lands on the first original child after the
          // inserted codes.
          i -= insertIncrement;
          raise.clear();
        }
      }
    }
  }

  /**
   * Also true for a node with no children.
   */
  private boolean allChildrenCodeToRaise(Sexp tree) {
    int treeLen = tree.list().length();
    for (int i = 1; i < treeLen; i++) {
      if (!isCodeToRaise(tree.list().get(i))) {
        return false;
      }
    }
    return true;
  }
    
  protected boolean isMetaSymbol(Symbol label) {
    for (int i = 0; i < metaSymbols.length; i++) {
      if (label == metaSymbols[i])
        return true;
    }
    return false;
  }
    
  public boolean isCodeToRaise(Sexp preterm) {
    return (treebank.isPreterminal(preterm)
            && isMetaSymbol(preterm.list().first().symbol()));
  }

  /**
   * Preterminal tags keep their indices.
   */
  public Sexp stripIndices(Sexp tree) {
    if(treebank.isPreterminal(tree)) return tree;
    
    if (tree.isList()) {
      Symbol label = tree.list().first().symbol();
      tree.list().set(0, treebank.stripIndex(label, indexNonterminal));
      int treeListLen = tree.list().length();
      for (int i = 1; i < treeListLen; i++) {
        stripIndices(tree.list().get(i));
      }
    }
    
    return tree;
  }

  /**
   * The root gets "^TOP": (S (NP ...)) becomes (S^TOP (NP^S ...)); preterminals are not annotated.
   */
  public Sexp parentAnnotation(Sexp tree){
    parentAnnotation(tree, topSym);
    return tree;
  }

  public void parentAnnotation(Sexp tree, Symbol grandParentLabel){
    if (treebank.isPreterminal(tree))
      return;

    // foreach child
    SexpList treeList = tree.list();
    int treeListLen = treeList.length();
    Sexp parent = treeList.get(0);
    Symbol strippedParentLabel = treebank.stripAugmentation(parent.symbol());
    for (int j = 1; j < treeListLen; j++) { // 1 to avoid parent node
      parentAnnotation(treeList.get(j), strippedParentLabel);
    }

    // parse the non-terminal and annotate with grandParent info.
    Nonterminal parsedParent = treebank.parseNonterminal(parent.symbol(), parentNonterminal);
    parsedParent.base = 
        Symbol.add(parsedParent.base.toString() + "^" + grandParentLabel);
    treeList.set(0, parsedParent.toSymbol());
  }
  /**
   * Cuts each phrase base at its first "^"; a base without one is kept, with a warning.
   */
  public void undoParentAnnotation(Sexp tree){
    if (treebank.isPreterminal(tree))
      return;

    SexpList treeList = tree.list();
    int treeListLen = treeList.length();
    Sexp parent = treeList.get(0);
    Nonterminal parsedParent = treebank.parseNonterminal(parent.symbol(), parentNonterminal);
    String parentBaseStr = parsedParent.base.toString();
    int index = parentBaseStr.indexOf("^");
    if(index == -1){
      System.out.println("warning: no ^ in " + tree);
    } else {
      parsedParent.base = Symbol.add(parentBaseStr.substring(0,index));
    }
    // remove the grandParent info from the non-terminal
    treeList.set(0, parsedParent.toSymbol());

    // foreach child
    for (int j = 1; j < treeListLen; j++) { // 1 to avoid parent node
      undoParentAnnotation(treeList.get(j));
    }
  }

}
