/*
 * Supplies the treebank-specific label knowledge used by the ppceme training code: which symbols
 * are sentences, noun phrases, base NPs, verbs, conjunctions, punctuation and null elements, and
 * how a label is reduced to its canonical form. Canonicalization strips augmentations, then maps
 * the base-NP and subject-less sentence labels onto NP and IP through a static table. Label tests
 * compare Symbol objects with ==, so they depend on Symbol.add returning one instance per name.
 */
package dravezo.parser.ppceme;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;
import dravezo.parser.lang.AbstractTreebank2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Treebank extends AbstractTreebank2 {

  static final Symbol IP = Symbol.add("IP");
  public boolean isIP(Symbol label) {
    return getCanonical(label) == IP;
  }
  
	static final Symbol NP = Symbol.add("NP");
	/**
	 * The sentence label is the same IP symbol, so isSentence and isIP give the same answer.
	 */
	static final Symbol S = Symbol.add("IP");
	/**
	 * Built from NP's string form plus B; baseNPArg appends -A to that, and subjectlessS appends G
	 * to the sentence label.
	 */
	static final Symbol baseNP = Symbol.add(NP + "B");
	static final Symbol baseNPArg = Symbol.add(baseNP + "-A"); 
	static final Symbol subjectlessS = Symbol.add(S + "G");
	static final Symbol subjectAugmentation = Symbol.add("SBJ");
	static final Symbol WHNP = Symbol.add("WHNP");
	static final Symbol CC = Symbol.add("CONJ");
   	
	static final Symbol comma = Symbol.add(",");
	
	static final Symbol openParen = Symbol.add("OPEN");
	static final Symbol closeParen = Symbol.add("CLOSE");
	
	static final Symbol nullElementPreterminal = Symbol.add("-NONE-");
	static final Symbol possessivePos = Symbol.add("POS");
	
	
	/**
	 * Empty, so getCanonical exempts no label from canonicalization.
	 */
	static final Symbol[] nonterminalExceptionArr = new Symbol[] {};
	
  /**
   * Characters separating a base label from its augmentations, returned by augmentationDelimiters.
   */
  private static final String augmentationDelimStr = "-=+";  
	/**
	 * Pairs of label and canonical form, loaded into canonicalLabelMap by the static block below.
	 */
	private static Symbol[][] canonicalLabelMapData = new Symbol[][] {
  { baseNP, NP },
  { subjectlessS, S },  // map subject-less Ss to S
	};
  private static HashMap canonicalLabelMap = new HashMap(canonicalLabelMapData.length);
  /**
   * Comma and colon tags; this one set serves both isPuncToRaise and isPunctuation.
   */
  private static String[] puncToRaiseElements = new String[] { ",", ":" };
  private static Set puncToRaise = new HashSet();
  static {
	  for (int i = 0; i < canonicalLabelMapData.length; i++)
	    canonicalLabelMap.put(canonicalLabelMapData[i][0], canonicalLabelMapData[i][1]);
	                    
    for (int i = 0; i < puncToRaiseElements.length; i++)
    	puncToRaise.add(Symbol.add(puncToRaiseElements[i]));  
  }

  /**
   * Tags that isVerb and isVerbTag treat as verbs; matching is on the exact tag, with no
   * canonicalization.
   */
  private static String[] verbTagStrings = new String[] { 
			"BAG", "BE", "BED", "BEI", "BEN", "BEP", "DAG", "DAN", "DO", 
			"DOD", "DOI", "DON", "DOP", "HAG", "HAN", "HV", "HVD", "HVI",
			"HVN", "HVP", "VAG", "VAN", "VB", "VBD", "VBI", "VBN", "VBP" 
	};
  private static Set verbTags = new HashSet();
  static {
    for (int i = 0; i < verbTagStrings.length; i++)
    	verbTags.add(Symbol.add(verbTagStrings[i]));
  }
    
  public Treebank() {
  	nonterminalExceptionSet = nonterminalExceptionArr;
  }
  
	/**
	 * A preterminal is exactly a two-element list of symbols, (tag word); a list in either
	 * position makes the node a phrase.
	 */
	public final boolean isPreterminal(Sexp tree) {
		return tree.isList() && tree.list().length() == 2 &&
			tree.list().get(0).isSymbol() && tree.list().get(1).isSymbol();
	}
  public boolean isSentence(Symbol label) {
    return getCanonical(label) == S;
  }

  public Symbol sentenceLabel() {
    return S;
  }
  
  public Symbol subjectlessSentenceLabel() {
    return subjectlessS;
  }

  public Symbol subjectAugmentation() {
    return subjectAugmentation; 
  }
  
  public boolean isNullElementPreterminal(Sexp tree) {
  	return isPreterminal(tree) && tree.list().get(0).symbol() == nullElementPreterminal;
  }
  
  /**
   * Tests the tag, which is the first element of the (tag word) pair.
   */
  public boolean isPuncToRaise(Sexp preterm) {
  	return isPreterminal(preterm) && puncToRaise.contains(preterm.list().first());
  }
  public boolean isPunctuation(Symbol tag) {
  	return puncToRaise.contains(tag);
  }
  public boolean isPossessivePreterminal(Sexp tree) {
  	return isPreterminal(tree) && tree.list().get(0).symbol() == possessivePos;
  }
  
  public boolean isNP(Symbol label) {
  	return getCanonical(label) == NP;
  }

  /**
   * Exact identity only: baseNP and baseNPArg count, any other augmented form of the base-NP label
   * does not.
   */
  public boolean isBaseNP(Symbol label) {
    // consider baseNPArg to be a base NP, too
    return label == baseNP || label == baseNPArg; 
  }

  public Symbol baseNPLabel() {
    return baseNP;
  }
  public boolean isWHNP(Symbol label) {
  	return getCanonical(label) == WHNP;
  }
  public Symbol NPLabel() {
    return NP;
  }
  
  public boolean isConjunction(Symbol label) {
    return label == CC;
  }
  
  /**
   * Prefix test on the label text, so any label beginning with CONJP matches, while CONJ alone
   * does not.
   */
  public boolean isConjunctionPhrase(Symbol label) {
    return label.toString().startsWith("CONJP");
  }
  public boolean isVerb(Sexp preterminal) {
    return isVerbTag(preterminal.list().get(0).symbol());
  }
	public boolean isVerbTag(Symbol tag) {
		return verbTags.contains(tag);
	}
  public boolean isComma(Symbol word) {
    return word == comma;
  }
  
  public boolean isLeftParen(Symbol word) {
    return word == openParen;
  }
  public boolean isRightParen(Symbol word) {
    return word == closeParen;
  }
  
  
	/**
	 * The map lookup uses the label after stripAugmentation; labels with no table entry come back
	 * stripped but otherwise unchanged.
	 */
	public final Symbol getCanonical(Symbol label) {
		for (int i = 0; i < nonterminalExceptionSet.length; i++)
			if (label == nonterminalExceptionSet[i])
				return label;
	  Symbol strippedLabel = stripAugmentation(label);
	  
	  Symbol mapEntry = (Symbol)canonicalLabelMap.get(strippedLabel);
	  return mapEntry == null ? strippedLabel : mapEntry;
	}
	
	/**
	 * With stripAugmentations false the whole label is looked up, so only a label exactly equal to
	 * a table key is mapped and anything else is returned as is.
	 */
	public final Symbol getCanonical(Symbol label, boolean stripAugmentations) {
	  if ( stripAugmentations )
	    return getCanonical(label);
	  Symbol mapEntry = (Symbol)canonicalLabelMap.get(label);
	  return mapEntry == null ? label : mapEntry;
	}
	/**
	 * Fills and returns the caller's Nonterminal rather than a new one; Training9 relies on this
	 * by editing its shared scratch object after parsing.
	 */
	public Nonterminal parseNonterminal(Symbol label, Nonterminal nonterminal) {
  	defaultParseNonterminal(label, nonterminal);
  	return nonterminal;
	}

	public String augmentationDelimiters() {
		return augmentationDelimStr;
	}
	
}
