/*
 * Stores one terminal's word, label, position and node for evaluation scoring.
 */
package dravezo.parser.parsedebug;

import dravezo.lisp.Symbol;

/**
 * temporarily stores terminalSymbol and POS for evaluation
 */
class Terminal  {
  ParseTreeNode node;
  Symbol text;
  Symbol label;
  int result;
  int index;

  /**
   * The result field starts at 9 rather than the int default of 0.
   */
  public Terminal(ParseTreeNode node, Symbol text, Symbol label, int index){
    this.node = node;
    this.text = text;
    this.label = label;
    this.index = index;
    result = 9;;
  }
  
  public String toString(){
    return "terminal [" + index + "]" + "(" + label + "," + text + ")";
  }
}
