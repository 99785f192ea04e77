/*
 * Preprocesses training trees with a fixed sequence of inherited steps, inserting and then
 * repairing base NPs right after pruning and before null elements are removed, punctuation is
 * raised and arguments are identified.
 */
package dravezo.parser.ppceme;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training25 extends Training {

  private Nonterminal nonterminal = new Nonterminal();
  protected Symbol PRNAugmentation = Symbol.add("PRN");

  public Training25 ()
    throws java.io.FileNotFoundException, java.io.IOException {
    super();
    System.err.println("ppceme Training25 constructor"); 
  }

  /** Applies all active preprocessing operations to the specified parse tree. */
  public Sexp preProcess(Sexp tree) {         
        // Return values are discarded, so each step is relied on to change the given tree in
        // place.
        stripDollarSigns(tree);
        prune(tree);
        addBaseNPs(tree);
        repairBaseNPs(tree);
        removeNullElements(tree);
        raisePunctuation(tree);
        identifyArguments(tree);
        stripIndices(tree);
    return tree;  
  }

}
