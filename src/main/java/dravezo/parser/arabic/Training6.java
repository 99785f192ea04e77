/*
 * Prepares training trees and relabels chains of nested NPs with depth-numbered labels. preProcess
 * runs tag transformation, pruning, NP numbering, base-NP marking, null removal, punctuation
 * raising, argument identification and augmentation stripping in that order, printing the tree
 * along the way. main applies any subset of these steps, chosen by flags, to each tree in one
 * file.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;
import dravezo.parser.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This is a subclass of <code>dravezo.parser.arabic.Training2</code> that is
 * basically a large grab-bag of test methods.
 */
public class Training6 extends Training2 {
   
    protected Treebank3 treebank = (Treebank3) Language.treebank();

    /**
     * Must stay below treebank, because field initializers run in declaration order and this one
     * reads treebank.
     */
    protected final Symbol NP = treebank.NPLabel();
    protected final Symbol PP = Symbol.add("PP");
   

	/**
	 * Scratch object reused by every parseNonterminal call in addNPNumbers.
	 */
	private Nonterminal nonterminal = new Nonterminal();
	
	/**
	 * Prints the canonical forms of NPB, NP1 and NPA as a check of the treebank's label mapping.
	 */
	public Training6() throws FileNotFoundException, IOException {
		super();
		System.err.println("in arabic Training 6");
		System.out.println("getCanonical NPB=" + treebank.getCanonical(Symbol.get("NPB")));
		
		System.out.println("getCanonical NP1=" + treebank.getCanonical(Symbol.get("NP1")));
		System.out.println("getCanonical NPA=" + treebank.getCanonical(Symbol.get("NPA")));
		
	}
	
	public Sexp preProcess(Sexp tree) {
		// transform pos tags to new tagset
		transformTags(tree);
		// prune punctuation and null elements
		prune(tree);
		
		System.out.println("before addNPNumbers\n    " + Util.prettyPrint(tree));		
		addNPNumbers(tree);
		System.out.println("after addNPNumbers  \n    " + Util.prettyPrint(tree));
		
		addBaseNPs(tree);
		removeNullElements(tree);
		// raises punctuation to flatten hierarchical structure
		raisePunctuation(tree);
		// identify arguments
		identifyArguments(tree);
		// strip augmentations
		stripAugmentations(tree);
		System.out.println("after strip  \n    " + Util.prettyPrint(tree));
		
		return tree;
	}
	protected Sexp addNPNumbers(Sexp tree) {
		addNPNumbers(tree, 0);
		return tree;
	}
	/**
	 * Works top-down: an NP with exactly one NP child is relabeled for its level, and that child
	 * is visited at level+1, while every other child restarts at 0. Example: (NP (NP (NP (N x))
	 * (PP p)) (ADJ y)) becomes NP0 over NP1 over an unchanged innermost NP, which has no NP child.
	 */
	protected void addNPNumbers(Sexp tree, int level) {
		if (treebank.isPreterminal(tree)) 
			return;
		
	    SexpList treeList = tree.list();
	    Symbol parent = treeList.first().symbol();
		  int treeListLen = treeList.length();
 
		// Symbols are compared by identity (==) after stripping augmentations.
		boolean parentIsNP = (treebank.stripAugmentation(parent)==NP);
		int NPchild = -1;
		int numNPChildren = 0;
		if (parentIsNP) {
			for (int i = 1, n = treeListLen; i < n; i ++) {
				Sexp child = treeList.get(i);
				Symbol childLabel = child.list().first().symbol();
				
				if (treebank.stripAugmentation(childLabel) == NP) {
					numNPChildren++;
					if (NPchild == -1) {
						NPchild = i;
					}
				}
			}
			// with more than one NP child, no child advances the level
			if (numNPChildren > 1)
				NPchild = -1;
			// Only the base is replaced; the parsed label is rebuilt with toSymbol and written
			// back at index 0.
			if (numNPChildren == 1) {
				if (NPchild == -1) {
					System.out.println("impossible situation");
					System.out.println("numNPChildren=" + numNPChildren);
					System.out.println("NPchild=" + NPchild);
					System.out.println("tree=" + tree);
					// Prints diagnostics and ends the whole JVM with status -1.
					System.exit(-1);
				}
			    Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
				parsedParent.base = getNPSymbol(level);
				treeList.set(0, parsedParent.toSymbol());
			} else if (numNPChildren == (treeListLen - 1)) {
				Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
				parsedParent.base = treebank.NPALabel();
				treeList.set(0, parsedParent.toSymbol());
			}
		}
		// Because non-chain children get level 0, numbering restarts inside any NP found below a
		// non-NP node or below an NP with several NP children.
		for (int i = 1, n = treeListLen; i < n; i++) {
			if (i==NPchild) {
				addNPNumbers(treeList.get(i), level+1);
			} else {
				addNPNumbers(treeList.get(i), 0);
			}
		}
		return;
	}
	
	/**
	 * Levels 0 to 8 map to the NP0 through NP8 labels; a deeper chain prints the level and exits
	 * with status -1, so the trailing return null is never reached.
	 */
	protected Symbol getNPSymbol(int level) {
		if (level == 0)
			return treebank.NP0Label();
		else if (level == 1)
			return treebank.NP1Label();
		else if (level == 2)
			return treebank.NP2Label();
		else if (level == 3)
			return treebank.NP3Label();
		else if (level == 4)
			return treebank.NP4Label();
		else if (level == 5)
			return treebank.NP5Label();
		else if (level == 6)
			return treebank.NP6Label();
		else if (level == 7)
			return treebank.NP7Label();
		else if (level == 8)
			return treebank.NP8Label();
		else {
			System.out.println("reached level" + level);
			System.exit(-1);
			return null;
		}
	}
    ////////////////////////////////////////////////////////////////////////////
    // main method
    ////////////////////////////////////////////////////////////////////////////
    private static final String[] usageMsg = {
	"usage: [-tpnria] [-combine] <filename>",
	"where",
	"\t-t: transform tags",
	"\t-p: prune trees",
	"\t-z: add NPrenumbering",
	"\t-b: add/relabel base NPs",
	"\t-n: remove null elements",
	"\t-r: raise punctuation",
	"\t-i: identify arguments",
	"\t-a: strip augmentations",
	"\t-combine: by default, the tree will be printed to System.out after each",
	"\t\ttransformation; if this flag is present, all transformations will be",
	"\t\tapplied and only the final, fully-transformed tree will be printed"
    };

    /**
     * Exits with status 1 after printing the usage text to standard error, so callers need not
     * return afterwards.
     */
    private static void usage() {
	for (int i = 0; i < usageMsg.length; i++) {
	    System.err.println(usageMsg[i]);
	}
	System.exit(1);
    }

    /**
     * Letters after one "-" can be combined, as in "-tpz"; "-combine" is matched whole, any other
     * letter ends in usage(), and a non-flag argument is the filename, with the last one winning.
     */
    public static void main(String[] args) {
	String filename = null;

	boolean transformTags = false;
	boolean npRenumbering = false;
	boolean prune = false;
	boolean addBaseNPs = false;
	boolean removeNullElements = false;
	boolean raisePunc = false;
	boolean idArgs = false;
	boolean stripAug = false;

	boolean combineTransformations = false;

	// process arguments
	for (int i = 0; i < args.length; i++) {
	    if (args[i].charAt(0) == '-') {
		// then assume it's a flag
		if (args[i].equals("-combine")) {
		    combineTransformations = true;
		} else {
		    // then assume that the argument is a string of just flag characters
		    for (int charIdx = 1; charIdx < args[i].length(); charIdx++) {
			char curr = args[i].charAt(charIdx);
			switch (curr) {
			case 't':
			    transformTags = true;
			    break;
			case 'p':
			    prune = true;
			    break;
				case 'z':
				    npRenumbering = true;
				    break;
			case 'b':
			    addBaseNPs = true;
			    break;
			case 'n':
			    removeNullElements = true;
			    break;
			case 'r':
			    raisePunc = true;
			    break;
			case 'i':
			    idArgs = true;
			    break;
			case 'a':
			    stripAug = true;
			    break;
			default:
			    System.err.println("illegal flag: " + curr);
			    usage();
			}
		    }
		}
	    } else {
		// assume that it's the filename
		filename = args[i];
	    }
	}

	if (filename == null) {
	    usage();
	}

	// The configured training object must be a Training6 or a subclass, or the cast throws
	// ClassCastException.
	Training6 training = (Training6)Language.training();
	try {
	    SexpTokenizer tok =
		new SexpTokenizer(filename, Language.encoding(), 80 * 1024);
	    Sexp curr = null;
	    // Steps run in the fixed order t, p, z, b, n, r, i, a whatever the flag order; without
	    // -combine the tree is printed after each chosen step, and with it only once at the end.
	    while ((curr = Sexp.read(tok)) != null) {
		if (transformTags) {
		    curr = training.transformTags(curr);
		    if (!combineTransformations) {
			System.out.println(curr); 
		    }
		}
		if (prune) {
		    curr = training.prune(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (npRenumbering) {
			curr = training.addNPNumbers(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		
		if (addBaseNPs) {
		    curr = training.addBaseNPs(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (removeNullElements) {
		    curr = training.removeNullElements(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (raisePunc) {
		    curr = training.raisePunctuation(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (idArgs) {
		    curr = training.identifyArguments(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (stripAug) {
		    curr = training.stripAugmentations(curr);
		    if (!combineTransformations) {
			System.out.println(curr);
		    }
		}
		if (combineTransformations) {
		    System.out.println(curr);
		}
	    }
	} catch (UnsupportedEncodingException uee) {
	    System.err.println(uee);
	} catch (FileNotFoundException fnfe) {
	    System.err.println(fnfe);
	} catch (IOException ioe) {
	    System.err.println(ioe);
	}

    }

}
