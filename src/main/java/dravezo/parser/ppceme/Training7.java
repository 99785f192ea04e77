package dravezo.parser.ppceme;

import dravezo.lisp.Sexp;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training7 extends Training {
  public Training7 ()
    throws java.io.FileNotFoundException, java.io.IOException {
    super();
    System.err.println("ppceme Training7 constructor"); 
  }

  /** Applies all active preprocessing operations to the specified parse tree. */
  public Sexp preProcess(Sexp tree) {         
        // Return values are discarded, so each step must change tree in place; stripAugmentations
        // runs last, after argument identification.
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
    // Prints to standard output before and after, mixed with anything else the caller writes
    // there.
    System.out.println("before stripArgAugAndCanonicalizeBases" + tree);
    stripArgAugAndCanonicalizeBases(tree);
    System.out.println("after stripArgAugAndCanonicalizeBases" + tree);
  }
}
