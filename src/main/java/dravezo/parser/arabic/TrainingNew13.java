/*
 * Preprocesses training trees by mapping tags, pruning, adding base NPs, removing null elements,
 * raising punctuation and identifying arguments, then stripping indices.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;

import java.io.FileNotFoundException;
import java.io.IOException;

public class TrainingNew13 extends TrainingNew12 {

  public TrainingNew13() throws FileNotFoundException, IOException {
    System.err.println("in arabic Training New 13");
  }

  public Sexp preProcess(Sexp tree) {
    transformTags(tree);
    prune(tree);
    addBaseNPs(tree);
    removeNullElements(tree);
    raisePunctuation(tree);
    identifyArguments(tree);
    stripIndices(tree);
    return tree;
  }
}
