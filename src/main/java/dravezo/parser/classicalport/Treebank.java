/*
 * Supplies this treebank's label knowledge: which Symbols stand for NP, sentence (IP),
 * conjunction, punctuation, possessive and verb tags. It also defines how labels are
 * canonicalized. getCanonical strips augmentations and then maps the derived labels NPB and IPG
 * back to NP and IP. Static initializers fill that map and the punctuation and verb sets before
 * any instance is used. The predicates compare Symbols by identity, so they test against the
 * Symbols interned here.
 */
package dravezo.parser.classicalport;

import dravezo.lisp.Sexp;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;
import dravezo.parser.lang.AbstractTreebank;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class extends
 * <code>AbstractTreebank</code> with language-specific behavior.
 * The augmentation delimiter string is "-+".
 */
public class Treebank extends AbstractTreebank {

  /**
   * Returned by augmentationDelimiters for the inherited label parsing.
   */
  private static final String augmentationDelimStr = "-+";

  static final Symbol NP = Symbol.add ("NP");

  static final Symbol S = Symbol.add ("IP");

  /**
   * Built from NP's string form plus "B"; subjectlessS is built the same way from IP plus "G".
   */
  static final Symbol baseNP = Symbol.add (NP + "B");

  static final Symbol subjectlessS = Symbol.add (S + "G");

  static final Symbol subjectAugmentation = Symbol.add ("SBJ");

  static final Symbol WHNP = Symbol.add ("WHNP");

  static final Symbol CC = Symbol.add ("CONJ");

  static final Symbol comma = Symbol.add (",");

  static final Symbol openParen = Symbol.add ("OPEN");

  static final Symbol closeParen = Symbol.add ("CLOSE");

  static final Symbol nullElementPreterminal = Symbol.add ("-NONE-");

  static final Symbol possessivePos = Symbol.add ("POS");

  /**
   * Empty, so the exception loop in getCanonical never matches and every label is stripped.
   */
  static final Symbol [] nonterminalExceptionArr = new Symbol [0];
 
  /**
   * Each row maps a derived label to its canonical form and is copied into canonicalLabelMap by
   * the static block.
   */
  private static Symbol [][] canonicalLabelMapData = { 
    { baseNP, NP },
    { subjectlessS, S }
  };

  private static HashMap canonicalLabelMap =
    new HashMap (canonicalLabelMapData.length);

  /**
   * Installs the empty exception array into the inherited field that getCanonical scans.
   */
  public Treebank () {
    nonterminalExceptionSet = nonterminalExceptionArr;
  }
  
  /**
   * Determines if the specified tree is a preterminal, that is, a
   * list of exactly two symbols.
   *
   * @param tree the tree in question
   * @return true if <code>tree</code> is a preterminal or false otherwise
   */
  public final boolean isPreterminal (Sexp tree) {
    // A preterminal has the form (tag word), and both elements must be symbols.
    return tree.isList () &&
      tree.list ().length () == 2 &&
      tree.list ().get (0).isSymbol () &&
      tree.list ().get (1).isSymbol ();
  }

  public boolean isSentence (Symbol label) {
    return getCanonical (label) == S;
  }
  
  public Symbol sentenceLabel () {
    return S;
  }
  
  public Symbol subjectlessSentenceLabel () {
    return subjectlessS;
  }

  public Symbol subjectAugmentation () {
    return subjectAugmentation;
  }
  
  /**
   * A null element is a preterminal whose word starts with '*'.
   */
  public boolean isNullElementPreterminal (Sexp tree) {
    return isPreterminal (tree) &&
      tree.list ().get (1).symbol ().toString ().charAt (0) == '*';
  }

  private static String [] puncToRaiseElements =
    new String [] { ",", "."};

  private static Set puncToRaise = new HashSet ();

  static {
    for (int i = 0; i < canonicalLabelMapData.length; i++)
      canonicalLabelMap.put (canonicalLabelMapData[i][0],
			     canonicalLabelMapData[i][1]);
    for (int i = 0; i < puncToRaiseElements.length; i++)
      puncToRaise.add (Symbol.add (puncToRaiseElements[i]));
  }

  /**
   * Compares the preterminal's tag as is. isPunctuation strips augmentations first, so an
   * augmented "," counts there but not here.
   */
  public boolean isPuncToRaise (Sexp preterm) {
    return isPreterminal (preterm) &&
      puncToRaise.contains (preterm.list ().first ());
  }

  public boolean isPunctuation (Symbol tag) {
    return puncToRaise.contains (stripAugmentation (tag));
  }
  
  public boolean isPossessivePreterminal (Sexp tree) {
    return isPreterminal (tree) &&
      tree.list ().get (0).symbol () == possessivePos;
  }
  
  public boolean isNP (Symbol label) {
    return getCanonical (label) == NP;
  }

  public Symbol baseNPLabel () {
    return baseNP;
  }

  public boolean isWHNP (Symbol label) {
    return getCanonical (label) == WHNP;
  }

  public Symbol NPLabel () {
    return NP;
  }

  public boolean isConjunction (Symbol label) {
    return getCanonical (label) == CC;
  }

  private static String [] verbTagStrings = new String [] {
    "VB", "ET", "HB", "SR", "TR"
  };

  private static Set verbTags = new HashSet ();

  static {
    for (int i = 0; i < verbTagStrings.length; i++)
      verbTags.add (Symbol.add (verbTagStrings[i]));
  }
  
  /**
   * Reads the tag, the first element of the preterminal, and looks it up in the verb set.
   */
  public boolean isVerb (Sexp preterminal) {
    return isVerbTag (preterminal.list ().get (0).symbol ());
  }

  public boolean isVerbTag (Symbol tag) {
    return verbTags.contains (tag);
  }

  public boolean isComma (Symbol word) {
    return word == comma;
  }
  
  public boolean isLeftParen (Symbol word) {
    return word == openParen;
  }

  public boolean isRightParen (Symbol word) {
    return word == closeParen;
  }

  /**
   * Example: a label whose stripped form is NPB comes back as NP, while an unmapped stripped label
   * such as VP is returned as stripped.
   */
  public final Symbol getCanonical (Symbol label) {
    for (int i = 0; i < nonterminalExceptionSet.length; i++) {
      if (label == nonterminalExceptionSet[i])
	return label;
    }
    Symbol strippedLabel = stripAugmentation (label);
    Symbol mapEntry = (Symbol) 
      canonicalLabelMap.get (strippedLabel);
    return mapEntry == null ? strippedLabel : mapEntry;
  }

  /**
   * This method differs from <code>getCanonical (Symbol)</code>
   * in that the label passed in is not stripped of augmentations
   * if <code>stripAugmentations</code> is false.
   */
  public final Symbol getCanonical (Symbol label,
				     boolean stripAugmentations) {
    if (stripAugmentations)
      return getCanonical (label);
    // Without stripping, only an exact map key is converted, so plain NPB becomes NP but an
    // augmented NPB label is returned unchanged.
    Symbol mapEntry = (Symbol) canonicalLabelMap.get (label);
    return mapEntry == null ? label : mapEntry;
  }
  
  public Nonterminal parseNonterminal (Symbol label,
				       Nonterminal nonterminal) {
    // default behavior just does this:
    defaultParseNonterminal (label, nonterminal);
    // defaultParseNonterminal fills the caller's object, so the same instance comes back and its
    // earlier contents are overwritten.
    return nonterminal;
  }

  public String augmentationDelimiters () {
    return augmentationDelimStr;
  }
}
