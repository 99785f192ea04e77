/*
 * Rewrites files of Arabic parse trees, one s-expression per tree, and writes each modified tree
 * to a matching path under a new directory. main reads the two mode numbers and the input and
 * output roots. The constructor turns the modes into the doPos* and doTreeChange* flags, and
 * process(List) runs process(String) on every file before printing counts of each kind of change.
 * For each node, the recursive process(Sexp) first retags punctuation children, then retags
 * quantifier, ordinal and elative words, and only then builds a ContextInfo, so processVP,
 * processBaseNP and processADVP see the new tags. The counter arrays accumulate over all files and
 * are reported only at the end.
 */
package dravezo.parser.examine2;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;
import dravezo.parser.arabic.AnalyzeWord;
import dravezo.parser.arabic.Elatives;
import dravezo.parser.arabic.Ordinals;
import dravezo.parser.arabic.Quantifiers;
import dravezo.parser.util.SKUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModifyUnifiedATB extends ExamineATB {

    /**
     * Input root. main replaces it with its third argument, and process(String) uses it as a
     * regular-expression pattern that is swapped for newDir to derive each output path.
     */
    static String oldDir = "/data/parsing/iaa/run18/modified/annotator/";

    /**
     * Output root. main sets it from its fourth argument, then the constructor appends
     * combined-revision-<posMode>-<treeMode>/, so /out/ with modes 3 and 1 becomes
     * /out/combined-revision-3-1/. Being static, it is appended to once per constructed instance.
     */
    static String newDir = "/data/parsing/iaa/run18/modified/annotator/";

    // INDICES INTO ATB COLUMN DATA
    static final int goldPosIndex = 0;
    /**
     * Layout of a preterminal list: position 0 is the POS label itself, and positions 1 to 4 hold
     * the gloss, lemma, vocalized and unvocalized forms of the word.
     */
    static final int glossIndex = 1;
    static final int lemmaIndex = 2;
    static final int vocIndex = 3;
    static final int unvocIndex = 4;

    // mode for pos  changes. increasing mode means doing all changes from
    // lower modes plus more changes
    int posMode;
    // mode for tree changes. increasing mode means doing all changes from
    // lower modes plus more changes
    int treeMode;

    // which classes of POS tags have been specified to change to different POS
    // tags
    // 1 change pucnuation
    boolean doPosChangePunc = false;
    // 2verbcomplements of layos, other verb classes
    boolean doPosChangeDV = false;
    // 3quantifier,  ordinal numbers, elatives
    boolean doPosChangeQuant = false;
    /**
     * Comp gates elative retagging to ADJ_COMP and Ordinal gates ordinal retagging to ADJ_NUM.
     * Both are set together with Quant in posModes 3 and 4.
     */
    boolean doPosChangeComp = false;
    boolean doPosChangeOrdinal = false;

    // which tree changes
    boolean doTreeChangeAms = false;
    /**
     * treeMode 1 turns on all four. They gate the ADVP rewrite in processADVP and the three NP
     * wrappings in processBaseNP.
     */
    boolean doTreeChangePronComplementIdafa = false;
    boolean doTreeChangeNumIdafa = false;
    boolean doTreeChangeQuantIdafa = false;

    /**
     * Three collectors that process(List) sorts and writes to outputDir as elativies0.txt through
     * elativies2.txt.
     */
    CollectResults[] elatives = new CollectResults[3];


    /**
     * Slots of numTreeChanges. Each one matches the description at the same position in
     * treeChangesNames.
     */
    public static final int treeChangeAms = 0;
    public static final int treeChangePronComplementTrueIdafa = 1;
    public static final int treeChangeNumTreeIdafa = 2;
    public static final int treeChangeQuantTreeIdafa = 3;

    String[] treeChangesNames = {"(ADVP >ams) -> (NP-TMP >ams)", 
				      "(NP 1:NOUN 2:POSS_PRON) -> (NP 1 (NP 2))", 
				      "(NP 1:NUM 2:NOUN|DET+NOUN)* -> (NP 1 (NP 2))", 
				      "(NP 1:NOUN_QUANT (2:NOUN|DET+NOUN)*) -> (NP 1 (NP 2))"};
    /**
     * Sized from treeChangesNames so that showResultsForTreeChanges prints one aligned line per
     * change.
     */
    int[] numTreeChanges = new int[treeChangesNames.length];

    /**
     * Requires newDir to hold the output root already, because it appends the mode subdirectory to
     * it. That subdirectory must exist before any file is written, since FileOutputStream does not
     * create directories.
     */
    public ModifyUnifiedATB(int posMode, int treeMode) {
	
	newDir += "combined-revision-"+posMode+"-"+treeMode+"/";
	System.out.println("newDir=" + newDir);
	this.posMode = posMode;
	this.treeMode = treeMode;

	// posMode 1 retags punctuation and 2 adds headless-VP repair. 3 adds quantifier, elative and
	// ordinal retagging, and 4 does only those last three. Any other posMode leaves every POS flag
	// false, and any treeMode other than 1 enables no tree change.
	if (this.posMode == 1) {
	    doPosChangePunc = true;
	} else if (this.posMode == 2) {
	    doPosChangePunc = true;
	    doPosChangeDV = true;
	} else if (this.posMode == 3) {
	    doPosChangePunc = true;
	    doPosChangeDV = true;
	    doPosChangeQuant = true;
	    doPosChangeComp = true;
	    doPosChangeOrdinal = true;
	} else if (this.posMode == 4){
	    doPosChangePunc = false;
	    doPosChangeDV = false;
	    doPosChangeQuant = true;
	    doPosChangeComp = true;
	    doPosChangeOrdinal = true;
	}

	if (this.treeMode == 1) {
	    doTreeChangeAms = true;
	    doTreeChangePronComplementIdafa = true;
	    doTreeChangeNumIdafa = true;
	    doTreeChangeQuantIdafa = true;
	}

	System.out.println("posMode=" + posMode);
	System.out.println("treeMode=" + treeMode);

	System.out.println("doPosChangePunc " + doPosChangePunc);
	System.out.println("doPosChangeDV " + doPosChangeDV);
	System.out.println("doPosChangeQuant " + doPosChangeQuant);
	System.out.println("doPosChangeComp " + doPosChangeComp);
	System.out.println("doPosChangeOrdinal " + doPosChangeOrdinal);
	
	System.out.println("doTreeChangeAms " + doTreeChangeAms);
	System.out.println("doTreeChangePronComplementIdafa " + doTreeChangePronComplementIdafa);
	System.out.println("doTreeChangeNumIdafaIdafa " + doTreeChangeNumIdafa);
	System.out.println("doTreeChangeQuantIdafa " + doTreeChangeQuantIdafa);

	for (int i = 0; i < elatives.length; i++) 
	    elatives[i] = new CollectResults("Arabic", "elative");
    }




    // INSTANCE VARIABLES
    // counts of headless VP fixes
    int numLayosCase = 0;
    /**
     * Incremented by processVP when it relabels a layos form or a deverbal head.
     */
    int numDVCase = 0;


    private static final Symbol punc = Symbol.get("PUNC");

    private static final String nounadvStr = "NADV";
    private static final Symbol nounadv = Symbol.get("NADV");
    private static final String npUnderNpadvStr = "NP-ADV2";
    /**
     * Label that processNPADV gives a one-child NP sitting before a PP.
     */
    private static final Symbol npUnderNpadv = Symbol.get("NP-ADV2");

    private static final Symbol np = Symbol.get("NP");
    private static final Symbol nptmp = Symbol.get("NP-TMP");

    private static final Symbol period = Symbol.get(".");
    private static final Symbol questionMark = Symbol.get("?");
    private static final Symbol exclamationMark = Symbol.get("!");
    private static final Symbol doubleQuote = Symbol.get("\"");
    private static final Symbol comma = Symbol.get(",");
    private static final Symbol colon = Symbol.get(":");
    private static final Symbol dash = Symbol.get("-");
    private static final Symbol semicolon = Symbol.get(";");
    private static final Symbol lrb = Symbol.get("-LRB-");
    private static final Symbol rrb = Symbol.get("-RRB-");
    private static final Symbol underscore = Symbol.get("_");
    private static final Symbol nullp = Symbol.get("nullp");

    /**
     * Compares the word by Symbol identity. ., ? and ! all yield the . tag, and :, - and ; all
     * yield :. The double quote, comma, -LRB- and -RRB- map to themselves. Any other word yields
     * null, so the caller keeps the old tag.
     */
    protected Symbol checkForNewPuncTag(Symbol goldPos, Symbol unvocalizedWord) {

	if (unvocalizedWord == period  ||
	    unvocalizedWord == questionMark ||
	    unvocalizedWord == exclamationMark) {
	    return period;
	}

	if (unvocalizedWord == doubleQuote) {
	    return doubleQuote;
	} 

	if (unvocalizedWord == comma) {
	    return comma;
	}
	
	// Reached only when the text is a comma but the Symbol is a different object from comma, a
	// case the identity test above misses; the message makes it visible.
	if (unvocalizedWord.toString().equals(",")) {
	    System.out.println("unvoalized word " + unvocalizedWord + "but not == comma!");
	}

	if (unvocalizedWord ==  colon ||
	    unvocalizedWord == dash ||
	    unvocalizedWord ==  semicolon) {	    
	    return colon;
	} 

	if (unvocalizedWord ==  lrb) {
	    return lrb;
	} 

	if (unvocalizedWord ==  rrb) {
	    return rrb;
	} 

	return null;
    }



    Symbol NOUN = Symbol.add("NOUN");
    Symbol DETNOUN = Symbol.add("DET+NOUN");
    /**
     * Its text, NOUN_QUANT, is the exact first reduced tag that isQuantIdafa requires.
     */
    Symbol QUANT = Symbol.add("NOUN_QUANT");
    Symbol DETQUANT = Symbol.add("DET+NOUN_QUANT");

    /**
     * Rows follow Quantifiers.quantifierLemmasElements and are indexed by
     * analyzeWord.quantifierIndex. Columns are the four quantifierWas* slots below.
     */
    int[][] numQuantifierChanges =
	new int[Quantifiers.quantifierLemmasElements.length][4];
    static final int quantifierWasNoun = 0;
    static final int quantifierWasAdj = 1;
    static final int quantifierWasPrep = 2;
    static final int quantifierWasOther = 3;

    /**
     * Acts only when the label lacks NOUN_QUANT. changeLabel replaces every NOUN or ADJ, so
     * DET+NOUN becomes DET+NOUN_QUANT. PREP and other labels keep their tag and are only counted,
     * yet the result is still true.
     */
    public boolean convertPosPreterminalQuantifier(Sexp tree,
						    AnalyzeWord analyzeWord) {
	boolean changedPos = false;

	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();

	if (labelStr.indexOf("NOUN_QUANT") == -1) {
	    
	    // Worked case: NOUN_PROP is refused here by changeLabel's proper-noun guard, contains no
	    // ADJ and is not PREP, so it is counted as Other and left unchanged.
	    if (changeLabel(tree, "NOUN", "NOUN_QUANT")) {
		numQuantifierChanges[analyzeWord.quantifierIndex][quantifierWasNoun]++;
	    } else if (changeLabel(tree, "ADJ", "NOUN_QUANT")) {
		numQuantifierChanges[analyzeWord.quantifierIndex][quantifierWasAdj]++;
	    } else if (labelIsPrep(tree)) {
		numQuantifierChanges[analyzeWord.quantifierIndex][quantifierWasPrep]++;
	    } else {
		numQuantifierChanges[analyzeWord.quantifierIndex][quantifierWasOther]++;
		// do nothing for now
	    }

	    changedPos = true;

	}

	

	return changedPos;
    }


    int[][] numOrdinalChanges = new int[Ordinals.ordinalLemmasElements.length][4];

    /**
     * Same scheme for ordinals, skipped when ADJ_NUM is already present. Columns 0 to 3 mean NOUN,
     * ADJ, PREP and OTHER, as printed by showResultsForLemmaChanges.
     */
    public boolean convertPosPreterminalOrdinal(Sexp tree,
						AnalyzeWord analyzeWord) {
	boolean changedPos = false;

	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();

	if (labelStr.indexOf("ADJ_NUM") == -1) {
	    
	    if (changeLabel(tree, "NOUN", "ADJ_NUM")) {
		numOrdinalChanges[analyzeWord.ordinalIndex][0]++;
	    } else if (changeLabel(tree, "ADJ", "ADJ_NUM")) {
		numOrdinalChanges[analyzeWord.ordinalIndex][1]++;
	    } else if (labelIsPrep(tree)) {
		numOrdinalChanges[analyzeWord.ordinalIndex][2]++;
	    } else {
		numOrdinalChanges[analyzeWord.ordinalIndex][3]++;
		// do nothing for now
	    }

	    changedPos = true;

	}

	

	return changedPos;
    }

    int[][] numElativeChanges = new int[Elatives.elativeLemmasElements.length][4];

    /**
     * Elative version, skipped when the label contains COMP anywhere. Otherwise NOUN or ADJ
     * becomes ADJ_COMP, so DET+ADJ gives DET+ADJ_COMP, with the same four counting columns.
     */
    public boolean convertPosPreterminalElative(Sexp tree,
						AnalyzeWord analyzeWord) {
	boolean changedPos = false;

	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();

	if (labelStr.indexOf("COMP") == -1) {
	    
	    if (changeLabel(tree, "NOUN", "ADJ_COMP")) {
		numElativeChanges[analyzeWord.elativeIndex][0]++;
	    } else if (changeLabel(tree, "ADJ", "ADJ_COMP")) {
		numElativeChanges[analyzeWord.elativeIndex][1]++;
	    } else if (labelIsPrep(tree)) {
		numElativeChanges[analyzeWord.elativeIndex][2]++;
	    } else {
		numElativeChanges[analyzeWord.elativeIndex][3]++;
		// do nothing for now
	    }

	    changedPos = true;

	}    

	return changedPos;
    }



    /**
     * The strings are turned into Symbols once in the static block, so membership tests compare
     * against the lemma Symbols read from trees.
     */
    static String[] adverbToNounLemmasElements = 
    {"[>amosi_1]"
    };
    static Set adverbToNounLemmas = new HashSet();
    static {
	for (int i = 0; i < adverbToNounLemmasElements.length; i++)
	    adverbToNounLemmas.add(Symbol.add(adverbToNounLemmasElements[i]));
    }
    boolean lemmaIsAdverbToNoun(Symbol lemma) {return adverbToNounLemmas.contains(lemma);}
    /**
     * Returns true whenever the lemma matches, and prints a notice if the label has no ADV to
     * rewrite.
     */
    public boolean convertAdverbToNoun(Sexp tree) {
	boolean changedPos = false;

	SexpList treeList = tree.list();
	Symbol lemma = treeList.get(lemmaIndex).symbol();

	if (lemmaIsAdverbToNoun(lemma)) {
	    if (!changeLabel(tree, "ADV", "NOUN"))
		System.out.println("unable to change adverb to noune" + tree);
	    changedPos = true;
	}

	return changedPos;
    }


    /**
     * A recognized punctuation word replaces the label at position 0. Otherwise, a PRON-prefixed
     * label whose unvocalized word is _ gets that word column set to nullp. The casts require both
     * columns to be Symbols.
     */
    public boolean convertPosPreterminalPunctuation(Sexp tree) {
	boolean changedPos = false;

	SexpList treeList = tree.list();
	Symbol goldPos = (Symbol)treeList.get(goldPosIndex);
	Symbol unvocalizedWord = (Symbol)treeList.get(unvocIndex);
	Symbol newTag = checkForNewPuncTag(goldPos, unvocalizedWord);
	if (newTag != null) { // set punctuation tag
	    treeList.set(goldPosIndex, newTag);
	    changedPos = true;
	} else if (goldPos.toString().startsWith("PRON") && 
		   unvocalizedWord == underscore) { // set unvocalized word to nullp
	    treeList.set(unvocIndex, nullp);
	    changedPos = true;
	}

	return changedPos;
    }


    /**
     * Applies at most one retagging, tried in the order quantifier, ordinal, elative, each gated
     * by its flag. A word matching quantifier while doPosChangeQuant is off can still fall through
     * to the ordinal branch.
     */
    public void convertPosPreterminal(Sexp tree) {
	SexpList treeList = tree.list();
	Symbol lemma = (Symbol)treeList.get(lemmaIndex);
	Symbol label = treeList.get(goldPosIndex).symbol();
	Symbol vocalized = (Symbol)treeList.get(vocIndex);
	Symbol gloss = (Symbol)treeList.get(glossIndex);
	AnalyzeWord analyzeWord = new AnalyzeWord(label, lemma, vocalized, gloss);

	if (analyzeWord.matchesQuant && doPosChangeQuant) {
	    convertPosPreterminalQuantifier(tree, analyzeWord);
	} else if (analyzeWord.matchesOrdinal && doPosChangeOrdinal) {
	    convertPosPreterminalOrdinal(tree, analyzeWord);
	} else if (analyzeWord.matchesElative && doPosChangeComp) {
	    convertPosPreterminalElative(tree, analyzeWord);
	} 
    }

    Nonterminal nonterminal = new Nonterminal();

    // SIMPLE TREE PROCESSING ROUTINES


    public boolean isNOUN(Sexp tree) {
	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();
	return labelStr.indexOf("NOUN") > -1;
    }

    public boolean isDETNOUN(Sexp tree) {
	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();
	return labelStr.indexOf("DET+NOUN") > -1;
    }

    public boolean isDETADJ(Sexp tree) {
	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();
	return labelStr.indexOf("DET+ADJ") > -1;
    }

    /**
     * For exactly two DET+NOUN children, the second becomes DET+ADJ. A DET+NOUN_PROP second child
     * stays as it is, because changeLabel refuses NOUN_PROP.
     */
    public void fixDETNOUN_DETNOUN(Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 3)
	    return;
	if (isDETNOUN(treeList.get(1)) && isDETNOUN(treeList.get(2))) {

	    changeLabel(treeList.get(2), "NOUN", "ADJ");
	}
    }

    /**
     * For two DET+ADJ children the first becomes a noun. A pair just rewritten by
     * fixDETNOUN_DETNOUN reads DET+NOUN DET+ADJ and does not match here.
     */
    public void fixDETADJ_DETADJ(Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 3)
	    return;
	if (isDETADJ(treeList.get(1)) && isDETADJ(treeList.get(2))) {
	    changeLabel(treeList.get(1), "ADJ", "NOUN");
	}
    }




    public boolean labelIsPrep(Sexp tree) {
	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();
	return labelStr.startsWith("PREP");
    }
    

    /**
     * Uses String.replaceAll, so from is a regular expression and every occurrence is replaced,
     * and the new label is stored via Symbol.add. Returns false without changing anything when
     * from is absent, or when from is NOUN and the label contains NOUN_PROP.
     */
    public boolean changeLabel(Sexp tree, String from, String to) {
	SexpList treeList = tree.list();
	Symbol label = treeList.get(0).symbol();
	String labelStr = label.toString();
	if (from.equals("NOUN") && labelStr.indexOf("NOUN_PROP") > -1) // for quants
	    return false;
	if (labelStr.indexOf(from) > -1) {
	    labelStr = labelStr.replaceAll(from, to);
	    treeList.set(0,Symbol.add(labelStr));
	    return true;}
	return false;
    }

    /**
     * True when every child is a preterminal whose label contains ADJ or CONJ, as in ADJ CONJ
     * DET+ADJ. A node with no children also gives true, which is why fixAllADJinNP first requires
     * at least two.
     */
    boolean allADJ(Sexp tree) {
	SexpList treeList = tree.list();

	for (int i = 1; i < treeList.length(); i++) {
	    Sexp child = treeList.get(i);
	    if (!Language.treebank().isPreterminal(child))
		return false;
	    Symbol label = child.list().get(0).symbol();
	    String labelStr = label.toString();
	    if (labelStr.indexOf("ADJ") == -1 && labelStr.indexOf("CONJ") == -1)
		return false;

	}
	return true;
    }

    void fixAllADJinNP(Sexp tree) {
	if (tree.list().length() < 3) { 
	    return;
	}

	if (allADJ(tree)) {
	    SexpList treeList = tree.list();
	    treeList.set(0, Symbol.get("ADJP"));

	}
    }

    /**
     * The two pair fixes run before the all-adjective test, so that test sees their rewritten
     * labels and may then relabel the NP as ADJP.
     */
    void modifyBaseNP(Sexp tree) {
	fixDETNOUN_DETNOUN(tree);
	fixDETADJ_DETADJ(tree);
	fixAllADJinNP(tree);
    }


    // IDAFA 
    boolean isNumIdafa(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 3)
	    return false;

	if (!contextInfo.reducedTags[0].equals("NUM"))
	    return false;
	
	if (!(contextInfo.reducedTags[1].startsWith("NOUN") || contextInfo.reducedTags[1].startsWith("DET+NOUN")))
	    return false;

	SexpList newNP = new SexpList(2);
	newNP.add(np);
	Sexp idafaComplement = treeList.get(2);
	newNP.add(idafaComplement);
	treeList.set(2,newNP);

	numTreeChanges[treeChangeNumTreeIdafa]++;

	return true;

    }
    /**
     * The same wrapping for an exact NOUN_QUANT head, the tag that convertPosPreterminalQuantifier
     * set before ContextInfo was built. DET+NOUN_QUANT does not qualify.
     */
    boolean isQuantIdafa(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 3)
	    return false;

	if (!contextInfo.reducedTags[0].equals(QUANT.toString()))
	    return false;
	
	if (!(contextInfo.reducedTags[1].startsWith("NOUN") || contextInfo.reducedTags[1].startsWith("DET+NOUN")))
	    return false;

	SexpList newNP = new SexpList(2);
	newNP.add(np);
	Sexp idafaComplement = treeList.get(2);
	newNP.add(idafaComplement);
	treeList.set(2,newNP);

	numTreeChanges[treeChangeQuantTreeIdafa]++;

	return true;

    }

    /**
     * The same wrapping when a NOUN-prefixed head is followed by a POSS_PRON-prefixed second
     * child. Its second-tag test excludes the NOUN-or-DET+NOUN test of the number and quantifier
     * rules, so at most one of the three fires.
     */
    boolean isPronComplementOfIdafa(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 3)
	    return false;

	if (!contextInfo.reducedTags[0].startsWith("NOUN"))
	    return false;
	
	if (!contextInfo.reducedTags[1].startsWith("POSS_PRON"))
	    return false;

	SexpList newNP = new SexpList(2);
	newNP.add(np);
	Sexp idafaComplement = treeList.get(2);
	newNP.add(idafaComplement);
	treeList.set(2,newNP);

	numTreeChanges[treeChangePronComplementTrueIdafa]++;

	return true;

    }


    // TIME EXPRESSIONS
    boolean isADVPWithams(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	if (treeList.length() != 2) {
	    return false;
	}
	Sexp child = treeList.get(1);	if (!Language.treebank().isPreterminal(child)) {
	    return false;
	}


	String lemmaStr = child.list().get(lemmaIndex).toString();
	if (lemmaStr.equals("[>amosi_1]")) {
	    if (!(treeList.first().symbol()).toString().equals("ADVP") &&
		!(treeList.first().symbol()).toString().equals("ADVP-TMP"))
		System.out.println("WARNING: ADVP not just simple " + (treeList.first().symbol()).toString());
	    treeList.set(0,nptmp);
	    numTreeChanges[treeChangeAms]++;

	}
	return true;
    }  



    // process routines which get called for particular arrangements
    // of the child constituents of a tree
    @Override
    void processADVP(ContextInfo contextInfo, Sexp tree) {

	if (doTreeChangeAms) {
	    if (isADVPWithams(contextInfo, tree)) {
		return;
	    }
	}

    }

    @Override
    void processBaseNP(ContextInfo contextInfo, Sexp tree) {
	// The first rewrite that fires ends the method.
	if (doTreeChangeNumIdafa) {
	    if (isNumIdafa(contextInfo, tree)) 
		return;
	}

	if (doTreeChangePronComplementIdafa) {
	    if (isPronComplementOfIdafa(contextInfo, tree)) {
		return;
	    }
	}

	if (doTreeChangeQuantIdafa) {
	    if (isQuantIdafa(contextInfo, tree))
		return;
	}

    }

    // main recursive function
    @Override
    protected void process(Sexp tree)
    {
	// Both kinds of preterminal are left alone here; their labels are changed only by their
	// parent's loops.
	if (Language.treebank().isNullElementPreterminal(tree))
	    return;

 	SexpList treeList = null;

	// preterminals are handled from their parent
	if (Language.treebank().isPreterminal(tree)) {
	    return;
	} 


	if (tree.isList())
	{
	    treeList = tree.list();	   

	    // first, go through the list for punctuation....
	    for (int i = 1; i < treeList.length(); i++) {
		Sexp child = treeList.get(i);
		if ((Language.treebank().isPreterminal(child)) && 
		    (!Language.treebank().isNullElementPreterminal(child)) && doPosChangePunc) {
		    convertPosPreterminalPunctuation(child);
		}
	    }


	    //SIMPLE PROPERTIES OF THIS CONTEXT
	    ContextInfo contextInfo = null;
	    String parentStr = (treeList.symbolAt(0)).toString();
	    boolean isNP = Language.treebank().isNP(treeList.first().symbol());
	    boolean isVP = parentStr.startsWith("VP");
	    boolean isADVP = parentStr.startsWith("ADVP");
	    isNP = Language.treebank().isNP(treeList.first().symbol());

	    boolean hasOnePreterminalBesidesPunc = hasOnePreterminalBesidesPunc(treeList);

	    // Runs before fillFromCombinedATB, so the reduced tags in contextInfo carry the new
	    // NOUN_QUANT, ADJ_NUM and ADJ_COMP labels.
	    for (int i = 1; i < treeList.length(); i++) {
		Sexp child = treeList.get(i);
		if ((Language.treebank().isPreterminal(child)) && 
		    (!Language.treebank().isNullElementPreterminal(child))) {
		    convertPosPreterminal(child);
		}
	    }


	    // now collect context
	    contextInfo = new ContextInfo();
	    contextInfo.fillFromCombinedATB(tree);
	    contextInfo.filename = currentFilename;
	    contextInfo.sentNum = currentSentNum;

	    // Structural rewrites need hasOnePreterminalBesidesPunc. Beyond that, VP repair needs
	    // doPosChangeDV and base-NP wrapping needs every sibling to be a preterminal.
	    if (hasOnePreterminalBesidesPunc) {
	       if (isVP & doPosChangeDV) {
		   processVP(contextInfo, treeList);
	       }

		if (isNP && contextInfo.siblingsAllPreterminals) {
		    processBaseNP(contextInfo, tree);

		}

		if (isADVP) {
		    processADVP(contextInfo, tree);
		}
	    }

	    if (isNP) 
		processNP(contextInfo, tree);

	    // now recurse to all children
	    for (int i = 1; i < treeList.length(); i++) {
		process(treeList.get(i));
	    }
	} else {
	    System.err.print("not list or preterminal" + tree);
	}
    }

    /**
     * Examines reduced tag childX, which is list position childX+1. A NEG_PART+PVSUFF_SUBJ word
     * vocalized as layos+a gets NEG_PART replaced in its full label, giving PV+PVSUFF_SUBJ. The
     * same tag with another vocalization prints an error and is left unchanged.
     */
    boolean isLayosCase(ContextInfo contextInfo, Sexp tree, int childX) {

	// relabel a layos+a child from NEG_PART to PV
	int layosI = childX;
	if (!contextInfo.reducedTags[layosI].equals("NEG_PART+PVSUFF_SUBJ"))
	    return false;
	if (!contextInfo.vocalized[layosI].endsWith("layos+a")) {
	    System.err.println("NEG_PART+PVSUFF_SUBJ but not layos+a");
	    return false;
	}

	Sexp grandChildOfParentX = tree.list().get(layosI+1);
	String grandChildOfParentNewGoldStr = 
	    (grandChildOfParentX.list().symbolAt(0).toString()).replaceAll("NEG_PART","PV");
	grandChildOfParentX.list().set(0, Symbol.add(grandChildOfParentNewGoldStr));

	return true;
    }

    /**
     * Replaces the whole label with DV when the reduced tag equals one of the five listed tags or
     * starts with one of the six listed prefixes; any other tag returns false unchanged.
     */
    boolean firstWordIsDeverbal(ContextInfo contextInfo, Sexp tree, int X) {

	// DEVERBALS: relabel the child as DV
	if (!(contextInfo.reducedTags[X].equals("NOUN") || 
	      contextInfo.reducedTags[X].equals("ADJ") ||
	      contextInfo.reducedTags[X].equals("NO_FUNC") ||
	      contextInfo.reducedTags[X].equals("DET+ADJ") ||
	      contextInfo.reducedTags[X].equals("DET+NOUN") ||
	      contextInfo.reducedTags[X].startsWith("PVSUFF_DO") ||
	      contextInfo.reducedTags[X].startsWith("IVSUFF_DO") ||
	      contextInfo.reducedTags[X].startsWith("NOUN_PROP") ||
	      contextInfo.reducedTags[X].startsWith("PREP") ||
	      contextInfo.reducedTags[X].startsWith("PART") ||
	      contextInfo.reducedTags[X].startsWith("ADV")
	      ))
	    return false;


	
	Sexp grandChildOfParentX = tree.list().get(X+1);
	grandChildOfParentX.list().set(0, Symbol.add("DV"));

	return true;

    }

    /**
     * True only for exactly two children labeled NP and PP, in that order.
     */
    boolean adjunctionStructure(SexpList treeList) {
	if (treeList.length() != 3)
	    return false;
	Sexp child1 = treeList.get(1);
	Sexp child2 = treeList.get(2);
	
	String child1Label = child1.list().get(0).symbol().toString();
	String child2Label = child2.list().get(0).symbol().toString();
	return child1Label.equals("NP") && child2Label.equals("PP");
    }

    boolean singleChild(SexpList treeList) {
	if (treeList.length() != 2)
	    return false;
	Sexp child = treeList.get(1);
	return Language.treebank().isPreterminal(child) && !Language.treebank().isNullElementPreterminal(child);
    }

    /**
     * True for exactly one child that is neither an ordinary nor a null-element preterminal.
     */
    boolean extraUnary(SexpList treeList) {
	if (treeList.length() != 2)
	    return false;
	Sexp child = treeList.get(1);

	if (Language.treebank().isPreterminal(child) || 
	    Language.treebank().isNullElementPreterminal(child))
	    return false;
	
	return true;
    }


    /**
     * Slots are named by the advWas* constants and printed alongside advChangesNames in the same
     * order.
     */
    int[] numNPADVChanges = new int[8];

    static final int advWasADV = 0;
    static final int advWasADJ_NUM = 1;
    static final int advWasADJ_COMP = 2;
    static final int advWasNOUN_QUANT = 3;
    static final int advWasNOUN = 4;
    static final int advWasADJ = 5;
    static final int advWasNOFUNC = 6;
    static final int advWasOther = 7;

    String[] advChangesNames = {"ADV", "ADJ_NUM", "ADJ_COMP", "NOUN_QUANT", 
			       "NOUN", "ADJ", "NO_FUNC", "OTHER"};

    /**
     * Longer tags come before the tags they contain, because changeLabel matches substrings:
     * trying ADJ first would turn ADJ_NUM into NADV_NUM. NOUN_PROP matches none of the options,
     * because of the NOUN guard, so it is printed and counted as OTHER.
     */
    void changePosToAdv(Sexp tree) {
	if (changeLabel(tree, "ADV", "NADV"))
	    numNPADVChanges[advWasADV]++;
	else if (changeLabel(tree, "ADJ_NUM", "NADV")) 
	    numNPADVChanges[advWasADJ_NUM]++;
	else if (changeLabel(tree, "ADJ_COMP", "NADV"))
	    numNPADVChanges[advWasADJ_COMP]++;
	else if (changeLabel(tree, "NOUN_QUANT", "NADV"))
	    numNPADVChanges[advWasNOUN_QUANT]++;
	else if (changeLabel(tree, "NOUN", "NADV"))
	    numNPADVChanges[advWasNOUN]++;
	else if (changeLabel(tree, "ADJ", "NADV"))
	    numNPADVChanges[advWasADJ]++;
	else if (changeLabel(tree, "NO_FUNC", "NADV"))
	    numNPADVChanges[advWasNOFUNC]++;
	else {
	    System.out.println("unable to change pos to adv " + tree);
	    numNPADVChanges[advWasOther]++;
	}


    }

    /**
     * Converts a lone preterminal child whose unvocalized word ends in A or AF. It also handles an
     * NP PP pair whose NP has exactly one child: that NP is relabeled NP-ADV2 first, and its child
     * is converted only for an A or AF ending. The new label stays even when the method returns
     * false.
     */
    boolean processNPADV(ContextInfo contextInfo, Sexp tree)  {
	SexpList treeList = tree.list();

	if (extraUnary(treeList)) {
	    System.out.println("extra unary " + tree);
	}

	// a single preterminal whose unvocalized word ends in A or AF becomes an adverb
	if (singleChild(treeList)) {
	    Sexp child = treeList.get(1);
	    String unvocalizedWordStr = ((Symbol)child.list().get(unvocIndex)).toString();
	    if (unvocalizedWordStr.endsWith("A") ||
		unvocalizedWordStr.endsWith("AF") ) {
		changePosToAdv(child);
		return true;
	    }
	} 

	if (!adjunctionStructure(treeList)) {
	    return false;
	}

	Sexp child1 = treeList.get(1);
	SexpList child1TreeList = child1.list();
	if (child1TreeList.length() == 2) {
	    child1TreeList.set(0, npUnderNpadv);
	    Sexp grandChild = child1TreeList.get(1);
	    String unvocalizedWordStr = ((Symbol)grandChild.list().get(unvocIndex)).toString();
	    if (unvocalizedWordStr.endsWith("A") ||
		unvocalizedWordStr.endsWith("AF") ) {
		changePosToAdv(grandChild);
		return true;
	    }

	}

	return false;
    }

    @Override
    void processNP(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	String treeStr = tree.toString();
	boolean isNPADV = contextInfo.parent.toString().equals("NP-ADV");
    }
    

    @Override
    void processVP(ContextInfo contextInfo, Sexp tree) {
	SexpList treeList = tree.list();
	if (contextInfo.containsVerb())
	    return;
	String key = contextInfo.keyFromReducedTag();
	if (key.indexOf("CONJ") > -1)
	    return;

	// find the child to examine, skipping leading PRT, ADVP, PUNC or VERB_PART
	int childX = 0;
	if (contextInfo.reducedTags[0].equals("PRT")) {
	    childX = 1;
	    if (contextInfo.reducedTags[1].equals("PRT")) 
		childX = 2;
	} else if (contextInfo.reducedTags[0].equals("ADVP")) {
	    childX = 1;
	} else if (contextInfo.reducedTags[0].equals("PUNC")) {
	    childX = 1;
	    if (contextInfo.reducedTags[1].equals("PRT")) 
		childX = 2;
	} else if (contextInfo.reducedTags[0].equals("VERB_PART")) {
	    childX = 1;
	}

	if (isLayosCase(contextInfo, tree, childX)) {
	    numLayosCase++;
	    return;
	} 

	if (firstWordIsDeverbal(contextInfo, tree, childX)) {
	    numDVCase++;
	    return;
	} 

	System.err.println("remaining headless  " + getKeyForHeadlessVP(contextInfo, treeList)
			   + "\n   " + tree);

    }


    /**
     * Counters are never reset, so the tables printed after the loop cover every file in the list.
     */
    @Override
    public void process(List files)
	throws FileNotFoundException, IOException
    {
	int i = 0;
	for (Iterator fileIter = files.iterator(); fileIter.hasNext(); ) {
	    String filename = (String)fileIter.next();

	    // i is incremented after the modulo test, so progress prints 1, 51, 101 and so on.
	    if (i++ % 50 == 0)
		System.err.println(i);
	    process(filename);
	}
	System.out.println("numLayosCase=" + numLayosCase);
	System.out.println("numDVCase=" + numDVCase);

	showResultsForLemmaChanges(Quantifiers.quantifierLemmasElements, numQuantifierChanges, "quantifer");
	
	showResultsForLemmaChanges(Elatives.elativeLemmasElements, numElativeChanges, "comp");

	showResultsForLemmaChanges(Ordinals.ordinalLemmasElements, numOrdinalChanges, "ordinals");

	showResultsForNPADVChanges(numNPADVChanges);

	showResultsForTreeChanges();

	for (int j = 0; j < elatives.length; j++)
	    elatives[j].sortResults();

	for (int j = 0; j < elatives.length; j++) {
	    // Writes one file per collector into the inherited outputDir.
	    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputDir + "elativies" +  j+ ".txt")));
	    elatives[j].showResults(out, false);
	    out.close();
	}

    }


    /**
     * Prints one row per lemma with its NOUN, ADJ, PREP and OTHER counts, names padded to 25 and
     * counts to 7, then a row of column totals. lemmaElements needs at least as many entries as
     * numChanges has rows.
     */
    void showResultsForLemmaChanges(String[] lemmaElements, int[][] numChanges, String type) throws IOException {
	System.out.println("===============");
	System.out.println(type + " changes");
	System.out.println("===============");

	int[] totals = new int[4];

	System.out.println(SKUtil.leftJustify(25, type) + " " + SKUtil.rightJustify(7, "NOUN") + " " +
			   SKUtil.rightJustify(7, "ADJ") + " " + SKUtil.rightJustify(7, "PREP") + " " +
			   SKUtil.rightJustify(7, "OTHER") 
			   );
	for (int j = 0; j < numChanges.length; j++) {
	    System.out.println(SKUtil.leftJustify(25, lemmaElements[j]) + " " + SKUtil.rightJustify(7, numChanges[j][0]) + " " +
			       SKUtil.rightJustify(7, numChanges[j][1]) + " "+ SKUtil.rightJustify(7,numChanges[j][2]) + " " +
			       SKUtil.rightJustify(7,numChanges[j][3]));
	    totals[0] += numChanges[j][0];
	    totals[1] += numChanges[j][1];
	    totals[2] += numChanges[j][2];
	    totals[3] += numChanges[j][3];
	}
	System.out.println("totals");

	System.out.println(SKUtil.leftJustify(25, "total") + " " + 
			   SKUtil.rightJustify(7, totals[0]) + " " +
			   SKUtil.rightJustify(7, totals[1]) + " "+ 
			   SKUtil.rightJustify(7,totals[2]) + " " +
			   SKUtil.rightJustify(7,totals[3])
			   );
    }

    void showResultsForNPADVChanges(int[] numChanges) throws IOException {
	System.out.println("===============");
	System.out.println("ADV changes");
	System.out.println("===============");

	for (int i = 0; i < 8; i++) {
	    System.out.println(advChangesNames[i] + " " + numNPADVChanges[i]);
	}

    }
	    
    void showResultsForTreeChanges() throws IOException {
	System.out.println("===============");
	System.out.println("Tree Changes");
	System.out.println("===============");

	for (int i = 0; i < numTreeChanges.length; i++) {
	    System.out.println(treeChangesNames[i] + " " + numTreeChanges[i]);
	}

    }
	    
    
    /**
     * Trees are processed and written one at a time, so memory holds one tree.
     */
    @Override
    public void process(String filename)
	throws FileNotFoundException, IOException
    {
	
	System.err.println("reading file" + filename);



	// currentFilename keeps the part after the last slash, or the whole name when there is none.
	// currentSentNum numbers the trees from 0 for ContextInfo.
	int index = filename.lastIndexOf("/");
	currentFilename = filename.substring(index+1);
	currentSentNum = 0;

	// With oldDir /in/ and newDir /out/combined-revision-3-1/, the file /in/a.tree is written to
	// /out/combined-revision-3-1/a.tree.
	String outFilename = filename.replaceAll(oldDir, newDir); 
	BufferedWriter outWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFilename), Language.encoding())); 

	try {
	    SexpTokenizer tok = new SexpTokenizer(filename,
						  Language.encoding(),
						  20*4096); // 80K
	    Sexp curr = null;
	    // Each tree is changed in place and then written on its own line, so the output keeps the
	    // input's trees in their order.
	    while ((curr = Sexp.read(tok)) != null) {
		process(curr);
		outWriter.write(curr + "\n");
		currentSentNum++;
	    }
	    outWriter.close();
	} catch (UnsupportedEncodingException uee) {
	    System.err.println(uee);
	    // just return for now
	}
    }

    /**
     * Expects four arguments: posMode, treeMode, input directory and output directory. The output
     * root is set before the constructor appends the mode subdirectory. Input files are those that
     * SKUtil.expandDirectories finds for defaultExtension.
     */
    public static void main(String[] args)
    {

	ArrayList dir = new ArrayList();

	int posMode = Integer.parseInt(args[0]);
	int treeMode = Integer.parseInt(args[1]);

	System.err.print("using posMode" + posMode);
	System.err.print("using treeMode" + treeMode);

	oldDir = args[2];
	newDir = args[3];
	System.err.println("using oldDir=" + oldDir);
	System.err.println("using newDir=" + newDir);


	dir.add(new File(oldDir));



	List files = SKUtil.expandDirectories(dir, defaultExtension, false, false);

	try {

	    ModifyUnifiedATB modifyUnifiedATB = new ModifyUnifiedATB(posMode, treeMode);
	    modifyUnifiedATB.process(files);
	} catch (FileNotFoundException fnfe) {
	    System.err.println(fnfe);
	} catch (IOException ioe) {
	    System.err.println(ioe);
	}
    }
}
