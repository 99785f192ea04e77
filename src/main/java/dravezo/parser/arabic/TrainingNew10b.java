/*
 * Builds a canonical argument label. Argument status is read from the label as given, before
 * stripAugmentation. The stripped label is parsed into the caller's nonterminal, gets
 * defaultArgAugmentation back if it was an argument, and has its base canonicalized.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;

public class TrainingNew10b extends TrainingNew10 {

  public TrainingNew10b() throws FileNotFoundException, IOException {

    System.err.println("in arabic Training New 10b");
  }


public Symbol getCanonicalArg(Symbol label, Nonterminal nonterminal) {
  boolean isArgument = isArgumentFast(label);
  Symbol strippedLabel = treebank.stripAugmentation(label);
  Nonterminal parsedLabel = treebank.parseNonterminal(strippedLabel,
      nonterminal);

  if (isArgument)
    treebank.addAugmentation(parsedLabel, defaultArgAugmentation);
  // now rewrite the base field
  parsedLabel.base = treebank.getCanonical(parsedLabel.base);
  return parsedLabel.toSymbol();
}

}
