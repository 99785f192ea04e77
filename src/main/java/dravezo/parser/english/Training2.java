/*
 * A training variant built on Training. It runs the same preprocessing chain as the other variants
 * and redefines stripIndices. It removes extra kinds of words: tags ".", CODE and SU, any tag
 * starting with "DISFL-", and the words '"' and "/.".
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

public class Training2 extends Training {
  
  /**
   * A scratch object shared by every stripIndices call on this instance.
   */
  private Nonterminal nonterminal = new Nonterminal();
  static Symbol codeSymbol = Symbol.add("CODE");
  static Symbol suSymbol = Symbol.add("SU");
  static Symbol periodSymbol = Symbol.add(".");

  public Training2()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 2");
   }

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

  /**
   * Preterminals are returned untouched, so tags and words keep any index. Other lists get their
   * label replaced through stripIndex, and then each child from position 1 is processed
   * recursively. Atoms come back unchanged.
   */
  public Sexp stripIndices(Sexp tree) {
    if (treebank.isPreterminal (tree)) 
      return tree;
    else if (tree.isList ()) {
      Symbol label = tree.list ().first ().symbol ();
      tree.list ().set (0, treebank.stripIndex (label, nonterminal));
      int treeListLen = tree.list ().length ();
      for (int i = 1 ; i < treeListLen; i++)
	stripIndices (tree.list ().get (i));
    } 
    return tree;
  }


  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
  }

  public boolean removeWord(Symbol word, Symbol tag, int idx,
			    SexpList sentence, SexpList tags, SexpList originalTags,
			    Set prunedPretermsPosSet, Map prunedPretermsPosMap) {
    // Tag checks compare interned Symbols by identity, and the DISFL and word checks compare
    // strings. Only when none matches does the superclass decide.
    if(tag == periodSymbol) return(true);
    if(tag == codeSymbol) return(true);
    if(tag == suSymbol) return(true);
    String tagStr = tag.toString();
    if(tagStr.startsWith("DISFL-")) return(true);
    String wordStr = word.toString();
    if(wordStr.equals("\"")) return(true);
    if(wordStr.equals("/.")) return(true);
    return(super.removeWord(word,tag,idx,sentence,tags,originalTags,prunedPretermsPosSet,prunedPretermsPosMap));
  }

}
