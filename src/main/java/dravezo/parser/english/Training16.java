/*
 * Repeats Training12's preprocessing chain and CODE-word removal directly on Training1. It also
 * redefines getCanonicalArg: all augmentations are stripped, and only the default argument
 * augmentation is restored, and only for arguments. postProcess just removes only-child base NPs
 * and prints the tree.
 */
package dravezo.parser.english;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class Training16 extends Training1 {
  
  private Nonterminal nonterminal = new Nonterminal();
  static Symbol codeSymbol = Symbol.add("CODE");

  public Training16()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 16");
   }

  /**
   * Modifies the tree in place and returns it; each step works on the previous step's output.
   */
  public Sexp preProcess(Sexp tree) {
    prune(tree);
    addBaseNPs(tree);
    repairBaseNPs(tree);
    addGapInformation(tree);
    relabelSubjectlessSentences(tree);
    removeNullElements(tree);
    raisePunctuation(tree);
    identifyArguments(tree);
    stripIndices(tree); 
    fixSubjectlessSentences(tree);
    return tree;
  }

  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
  }

  /**
   * removes words with part-of-speech tag "CODE"
   */
  public boolean removeWord(Symbol word, Symbol tag, int idx,
			    SexpList sentence, SexpList tags, SexpList originalTags,
			    Set prunedPretermsPosSet, Map prunedPretermsPosMap) {
    if(tag == codeSymbol) return(true);
    return(super.removeWord(word,tag,idx,sentence,tags,originalTags,prunedPretermsPosSet,prunedPretermsPosMap));
  }

  public Symbol getCanonicalArg (Symbol label, Nonterminal nonterminal) {
    // Must be computed on the unstripped label: the result decides whether defaultArgAugmentation
    // is added back after stripping.
    boolean isArgument = isArgumentFast(label);
    Symbol strippedLabel = treebank.stripAugmentation(label);
    // parseNonterminal fills the passed-in nonterminal, so that object's earlier contents are
    // overwritten.
    Nonterminal parsedLabel = treebank.parseNonterminal(strippedLabel, nonterminal);
    if (isArgument)
      treebank.addAugmentation(parsedLabel, defaultArgAugmentation);
    parsedLabel.base = treebank.getCanonical(parsedLabel.base);
    return parsedLabel.toSymbol();
  }


}
