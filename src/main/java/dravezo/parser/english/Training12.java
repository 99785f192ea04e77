/*
 * A training variant that runs a fixed chain of inherited tree transformations in preProcess. It
 * drops words tagged CODE before deferring to the inherited removal rules. postProcess only
 * removes only-child base NPs and prints the result.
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

public class Training12 extends Training1 {
  
  private Nonterminal nonterminal = new Nonterminal();
  static Symbol codeSymbol = Symbol.add("CODE");

  public Training12()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 12");
   }

  /**
   * The tree is changed in place and the same object returned. Each step sees the output of the
   * previous one, so moving a step changes what later steps receive.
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
    // The tag is compared by identity with the interned CODE Symbol; any other tag is decided by
    // the superclass.
    if(tag == codeSymbol) return(true);
    return(super.removeWord(word,tag,idx,sentence,tags,originalTags,prunedPretermsPosSet,prunedPretermsPosMap));
  }

}
