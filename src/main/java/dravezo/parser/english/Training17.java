/*
 * Adds argument-augmentation stripping and base canonicalization after the inherited only-child
 * base-NP removal, printing the tree after each step.
 */
package dravezo.parser.english;

import dravezo.lisp.Sexp;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training17 extends Training16 {

  public Training17()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 17");
   }

  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
    stripArgAugAndCanonicalizeBases (tree);
    System.out.println("after strip = " + tree);
  }

}
