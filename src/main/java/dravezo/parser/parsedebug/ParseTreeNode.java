package dravezo.parser.parsedebug;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Treebank;
import dravezo.util.IntCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Augments the <code>Sexp</code> data structure for evaluation, to include
 * span indices and child nodes.
 */
class ParseTreeNode {
  /** the treebank to use for preterminal checks */
  private static Treebank treebank = Language.treebank();
  private static final String className = ParseTreeNode.class.getName();

 
  public Symbol label;
  public Symbol text;
  public int leftIdx;
  public int rightIdx;
  /**
   * Like leftIdx and rightIdx, but counting only words whose tag is not in deleteLabels.
   */
  public int leftIdxDeleted;
  public int rightIdxDeleted;
  Sexp nodeInOriginalTree;
  boolean deleted; // true if it's a deleted terminal
  boolean allChildrenPreterminals = false;
  public List children;
  /**
   * Must be set before any tree is built; every preterminal is checked against it.
   */
  static ArrayList deleteLabels;

  public static void setDeleteLabels(ArrayList deleteLabelList){
    deleteLabels = deleteLabelList;
    System.out.println("ParseTreeNode:deleteLabels:");
    for(int i=0;i<deleteLabels.size();++i){
      System.out.println(i + ") " + deleteLabels.get(i));
    }
  }
  

  /**
   * Creates a new ParseTreeNode that is the top node of
   * the node tree built from the specified parse tree.
   *
   * @param tree the Sexp tree to augment for it's evaluation
   */
  public ParseTreeNode(Sexp tree) {
    // Fresh counters, so word indices start at 0 for this tree.
    this(tree, new IntCounter(), new IntCounter());
  }

  /**
   * Spans are half-open word indices: the word at position 3 gets leftIdx 3 and rightIdx 4, and a
   * phrase ends one past its last word.
   */
  private ParseTreeNode(Sexp tree, 
      IntCounter wordCounter, IntCounter wordCounterDeleted) {

    if (tree.isSymbol()) { 
      throw new IllegalArgumentException(className + ": constructor"
        + " argument " + "\"" + tree + "\" is of wrong type: " 
        + tree.getClass().getName());
    }

    nodeInOriginalTree = tree;
    leftIdx = wordCounter.get();
    leftIdxDeleted = wordCounterDeleted.get();

    if (treebank.isPreterminal(tree)) {
      children = Collections.EMPTY_LIST;
      text = tree.list().get(1).symbol();
      label = tree.list().get(0).symbol();
      wordCounter.increment();
      rightIdx = wordCounter.get();
     
      // deleted terminals are not counted by wordCounterDeleted
      if(!deleteLabels.contains(label)){  
        wordCounterDeleted.increment();
        rightIdxDeleted = wordCounterDeleted.get();
        deleted = false;
      } else {
        // A deleted word takes no position in the deleted count; leftIdxDeleted still holds the
        // count so far.
        rightIdxDeleted = -1;
        deleted = true;
      }

      return;
    }

    // not a terminal node
    if (tree.isList()) {
      SexpList treeList = tree.list();

      int treeListLen = treeList.length();
      int firstIndex = 1; // 1 is first child usually
      if(treeList.get(0).isSymbol()){
        children = new ArrayList(treeListLen-1);
        label = treeList.get(0).symbol();
      } else {
        // With no symbol at the head, every element, including the first, becomes a child under a
        // placeholder label.
        System.err.println("WARNING: first element not symbol" + treeList.get(0) + " treeListLen=" + treeListLen);
        label = Symbol.add("");
        firstIndex = 0;
        children = new ArrayList(treeListLen);
      }
      text = null;
      deleted = false;
      allChildrenPreterminals = true;
      for (int i = firstIndex; i < treeListLen; i++) {
        if(!treebank.isPreterminal(treeList.get(i)))
          allChildrenPreterminals = false;
        ParseTreeNode child 
          = new ParseTreeNode(treeList.get(i), wordCounter, wordCounterDeleted);
        children.add(child);
      }
      // right index for this bracket is last word idx seen + 1
      rightIdx = wordCounter.get();
      // don't count deleted nodes
      rightIdxDeleted = wordCounterDeleted.get();

      return;
    }

    // Reached only for a Sexp that is neither a symbol nor a list.
    System.err.println(className + ":"
        + " something very bad happened");
  }

  /**
   * Only preterminals hold Collections.EMPTY_LIST; a phrase with no children gets its own empty
   * list and is not a preterminal.
   */
  public boolean isPreterminal(){
    return children == Collections.EMPTY_LIST;
  }


  public String toString(){
    StringBuffer    sb = new StringBuffer();

    sb.append("[" + leftIdx + "," + rightIdx + "]" + "[" 
        + leftIdxDeleted + "," + rightIdxDeleted + "]");
    if(isPreterminal()){
      sb.append(" (" + label + " " + text + ")");
    } else {
      sb.append(" (" + label + "#children="+children.size());
    }
    return sb.toString();
  }
}
