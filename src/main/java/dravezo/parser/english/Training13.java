/*
 * Adds argument-augmentation stripping and base canonicalization after the inherited only-child
 * base-NP removal, printing the tree after each step.
 */
package dravezo.parser.english;

import dravezo.lisp.Sexp;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training13 extends Training12 {

  public Training13()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 13");
   }

  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
    stripArgAugAndCanonicalizeBases (tree);
    System.out.println("after strip = " + tree);
  }

}
