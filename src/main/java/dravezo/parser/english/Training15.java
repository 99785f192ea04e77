/*
 * Uses Training14's subcat-slot handling, but postProcess also strips argument augmentations and
 * canonicalizes bases, printing the tree after each step.
 */
package dravezo.parser.english;

import dravezo.lisp.Sexp;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training15 extends Training14 {

  public Training15()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 15");
   }

  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
    stripArgAugAndCanonicalizeBases (tree);
    System.out.println("after strip = " + tree);
  }

}
