/*
 * Records one labeled constituent span, tied to its ParseTreeNode, with a printable form showing
 * the span and label.
 */
package dravezo.parser.parsedebug;

import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;

class Bracket  {
  int leftIdx;
  int rightIdx;
  Symbol label;
  Symbol labelWithFuncTags;
  Symbol strippedLabel;
  Symbol normalizedLabel;
  int result;
  ParseTreeNode node;
  Nonterminal nonterminal = null;
  boolean allChildrenPreterminals = false;

  /**
   * Sets only the node, label, span and preterminal flag; the other label forms and nonterminal
   * stay null after construction.
   */
  public Bracket(ParseTreeNode node, Symbol label, int leftIdx, int rightIdx,
                 boolean allChildrenPreterminals) {

    this.node = node;
    this.label = label;
    this.leftIdx = leftIdx;
    this.rightIdx = rightIdx;
    result = 9;
    this.allChildrenPreterminals = allChildrenPreterminals;
  }
  
  public String toString() {
    return "bracket [" + leftIdx + "," + rightIdx 
           + "]" + "(" + label + ")";
  }
}
