/*
 * Collects one sentence's evaluation input: its original tree, its ParseTreeNode, and two lists
 * each of brackets and terminals, one of each named All.
 */
package dravezo.parser.parsedebug;

import dravezo.lisp.Sexp;
import dravezo.parser.CountsTable;
import dravezo.parser.CountsTableImpl;

import java.util.ArrayList;

/**
 * Holds input info of one sentence in a treebank
 */
public class SentenceInfo{

  int numBracketsAfterDeletion = 0;
  protected CountsTable numNormalizedLabels = null;
  ArrayList terminalsAll = null;
  ArrayList terminals = null;
  ArrayList /*<bracket>*/ bracketsAll = null;
  ArrayList /*<bracket>*/ brackets = null;

  Sexp originalTree = null;
  ParseTreeNode parseTreeNode = null;

  /**
   * Replaces every null field default with an empty list or counts table, so callers can add to
   * them without null checks; the bracket count restarts at zero.
   */
  public SentenceInfo(
    Sexp originalTree,
    ParseTreeNode parseTreeNode){

    this.originalTree = originalTree;
    this.parseTreeNode = parseTreeNode;

    numBracketsAfterDeletion = 0;
    bracketsAll = new ArrayList();
    terminalsAll = new ArrayList();
    brackets = new ArrayList();
    terminals = new ArrayList();
    numNormalizedLabels = new CountsTableImpl();
  }
}
