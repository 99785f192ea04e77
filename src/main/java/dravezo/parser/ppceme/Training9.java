/*
 * Converts parse trees between a form where PRN is an augmentation on a node's label and a form
 * where PRN is a separate wrapper node, and drives the training-side tree transformations.
 * preProcess wraps PRN-augmented nodes in their own PRN parent before the inherited
 * transformations run. postProcess folds each PRN wrapper back into its child's label, then
 * applies the inherited cleanup steps. Both rewrites recurse top-down and edit the tree in place
 * through one Nonterminal scratch object shared by every label parse. main applies selected
 * transformations to each tree in a file and prints the results.
 */
package dravezo.parser.ppceme;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Training9 extends Training8 {

	/**
	 * Scratch object that treebank.parseNonterminal fills and returns, so each parse overwrites
	 * it; callers read or edit the parsed label before parsing another.
	 */
	private Nonterminal nonterminal = new Nonterminal();
	protected Symbol PRNAugmentation = Symbol.add("PRN");
	
  public Training9() throws FileNotFoundException, IOException {
  	super();
  	System.err.println("ppceme Training9 constructor");
  }
  
  /**
   * The PRN split runs before the inherited steps, so they see each PRN as a wrapper node rather
   * than as a label augmentation.
   */
  public Sexp preProcess(Sexp tree) {
  	separateFuncTags(tree, true);
  	convertCONJP(tree);
	  stripDollarSigns(tree);
	  prune(tree);
	  removeNullElements(tree);
	  raisePunctuation(tree);
	  identifyArguments(tree);
	  stripAugmentations(tree);
    return tree;
  }
  /**
   * Reverses the preprocessing shape: fixCONJP runs first, then PRN wrappers are folded back into
   * labels before code nodes are raised and labels canonicalized; each intermediate tree is
   * printed to standard output.
   */
  public void postProcess(Sexp tree) {
    if (skipPostProcessing)
      return;
  	
  	System.out.println("before fixCONJP = " + tree);
  	fixCONJP(tree);
  	System.out.println("after fixCONJP = " + tree);
  	
  	combineFuncTags(tree, true);
  	
  	System.out.println("after combineFuncTags = " + tree);
  	
  	raiseCodeNodes(tree);
  	
  	System.out.println("after raiseCodeNodes " + tree);
  	
  	stripArgAugAndCanonicalizeBases(tree);
  	
  	System.out.println("after stripArgAugAndCanonicalizeBases" + tree);
  }

  public Sexp separateFuncTags(Sexp tree, boolean justPRN) {
  	return separateFuncTags(null, -1, tree, justPRN);
  }
  /**
   * Top-down walk that, for each non-preterminal whose label carries a PRN augmentation, removes
   * the augmentation and inserts a new PRN node above it, e.g. (IP (NP-PRN (N x))) becomes (IP
   * (PRN (NP (N x)))). grandparent and parentIdx locate the current node inside its parent so it
   * can be replaced there; the public overload starts at the root with null and -1.
   */
  public Sexp separateFuncTags(Sexp grandparent, int parentIdx, Sexp tree,
  		boolean justPRN) {
  	// Preterminals are never wrapped; a PRN augmentation on one is only reported on standard error
  	// and left in place.
  	if (treebank.isPreterminal(tree)) {
  		SexpList treeList = tree.list();
  		Symbol parent = treeList.first().symbol();
  		Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
  		boolean isPRN = parsedParent.augmentations.contains(PRNAugmentation);
  		if (isPRN)
  			System.err.println("warning: PRN on preterminal" + tree + 
  					" grandparent=" + grandparent);
  		return tree;
  	} else if (tree.isList()) {
  		SexpList treeList = tree.list();
   		int treeListLen = treeList.length();
   		if (tree.list().first().isList()) 
   			System.err.println("error: tree " + tree + 
							" has bad format");
   		Symbol parent = treeList.first().symbol();
   		Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
   		boolean isPRN = parsedParent.augmentations.contains(PRNAugmentation);
    	if(isPRN) {
    		// parsedParent is this same scratch nonterminal, so removing the augmentation from it
    		// yields the stripped label.
    		treebank.removeAugmentation(nonterminal, PRNAugmentation);
    		Symbol parentWithoutPRN = nonterminal.toSymbol();
    		// Usual case: the node object keeps its children under the stripped label, and a
    		// two-element list (PRN node) takes its slot in the grandparent.
    		if (grandparent != null) {
    			SexpList newParent = new SexpList(2);
        	treeList.set(0, parentWithoutPRN);
        	newParent.add(PRNAugmentation).add(tree);
        	grandparent.list().set(parentIdx, newParent);
    		} else {
    			System.out.println("grandParent is null, not sure what to do");
      		System.out.println("tree=" + tree);
        	treeList.set(0, PRNAugmentation);
        	SexpList newNode = new SexpList(treeListLen);
        	newNode.add(parentWithoutPRN);
        	for(int j = 1; j < treeListLen; j++)
        		newNode.add(treeList.get(j));
    			for (int j = treeListLen - 1; j >= 1; j--)
    				treeList.remove(j);
    			treeList.add(newNode);
    		}
    	}
    					
  		// Recursion passes the current tree as grandparent; after a root split its only child is
  		// the new node, so the walk continues inside it.
  		for (int i = 1; i < treeList.length(); i++)
  			separateFuncTags(tree, i, treeList.get(i), true);
  	}
  	return tree;
  }
  
  protected void combineFuncTags(Sexp tree, boolean justPRN) {
  	System.out.println("combineFuncTags start=\n" + tree);
  	combineFuncTags(null, -1, tree, justPRN);
  	System.out.println("combineFuncTags end=\n" + tree);
  }
  /**
   * Inverse of separateFuncTags: each node whose label is exactly PRN is replaced by its child at
   * index 1, whose label gains the PRN augmentation, e.g. (IP (PRN (NP x))) becomes (IP (NP-PRN
   * x)).
   */
  protected void combineFuncTags(Sexp grandparent, int parentIdx,
      Sexp tree, boolean justPRN) {
    if (treebank.isPreterminal(tree)) {
    	return;
    } else if (tree.isList()) {
      SexpList treeList = tree.list();
      int treeListLen = treeList.length();
      Symbol parent = treeList.first().symbol();
			// Equality with the bare PRN symbol rather than an augmentation check, so a label such
			// as NP-PRN does not match.
			boolean isPRN = parent.equals(PRNAugmentation);
			if(isPRN) {
				if (treeListLen != 2)
					System.err.println("something's wrong: PRN with non-only child");
				Sexp child = treeList.get(1);
				Symbol childSymbol = child.list().first().symbol();
				Nonterminal parsedChild = treebank.parseNonterminal(childSymbol, nonterminal);
				treebank.addAugmentation(parsedChild, PRNAugmentation);
				Symbol parsedChildWithPRN = parsedChild.toSymbol();
				// The child object moves up into the grandparent's slot; the loop below still
				// walks the detached PRN node, which reaches that same child object and its
				// subtrees.
				if (grandparent != null) {
					 child.list().set(0, parsedChildWithPRN);
					 grandparent.list().set(parentIdx, child);
				} else {
					System.out.println("grandParent is null, not sure what to do");
					System.out.println("tree=" + tree);
				  // At the root the node object is kept and takes the child's augmented label and
				  // the child's children: (PRN (NP a b)) becomes (NP-PRN a b).
				  treeList.set(0, parsedChildWithPRN);
				  treeList.remove(1);
				  for (int j = 1; j < child.list().length(); j++) {
				    treeList.add(child.list().get(j));
				  }
				}
			}
			for (int i = 1; i < treeList.length(); i++)
				combineFuncTags(tree, i, treeList.get(i), true);
    }
  }
  
  /**
   * Command-line driver. Flag letters may be grouped in one argument (e.g. -np sets prune and
   * removeNullElements). Any argument not starting with '-' is the treebank file, and the last
   * such argument wins. Transformations run in the fixed order below, whatever order the flags are
   * given in.
   */
  public static void main(String[] args) {
    String filename = null;
    // Starts true, so PRN splitting runs on every tree whether or not 'e' is given.
    boolean splitPRN = true;
    boolean convertConj = false;
    boolean stripDollarSigns = false;
    boolean prune = false;
    boolean removeNullElements = false;
    boolean raisePunc = false;
    boolean idArgs = false;
    boolean stripAug = false;
    boolean combineTransformations = false;  // if true, print only output of all transformations
                                             // to be applied
    
    for (int i = 0; i < args.length; i++) {
      if (args[i].charAt(0) == '-') {
    	if (args[i].equals("-combine"))
    		combineTransformations = true;
    	else {
	        for (int charIdx = 1; charIdx < args[i].length(); charIdx++) {
	          char curr = args[i].charAt(charIdx);
	          switch (curr) {
	            case 'a':
	              stripAug = true;
	              break;
	            case 'd':
	              convertConj = true;
	              break;
	            case 'e':
	              splitPRN = true;
	              break;
	            case 'i':
	              idArgs = true;
	              break;
	            case 'n':
	              removeNullElements = true;
	              break;
	            case 'p':
	              prune = true;
	              break;
	            case 'r':
	              raisePunc = true;
	              break;
	            case 't':
	              stripDollarSigns = true;
	              break;
	            default:
	              System.err.println("illegal flag: " + curr);
	              usage();
	          }
	        }
      	}
      } else {
        filename = args[i];
      }
    }
    if (filename == null) // no treebank filename supplied
      usage();
    // The configured language's training object must be a Training9, or this cast throws
    // ClassCastException.
    Training9 training = (Training9)Language.training();
    try {
      SexpTokenizer tok = new SexpTokenizer(filename,
                                            Language.encoding(),
                                            80*1024);
      Sexp curr = null;
      int sentNum = 0;
      while ((curr = Sexp.read(tok)) != null) {
        // A non-null result is the reason for skipping; skipped trees are reported with a 1-based
        // number and are not transformed.
        String skipStr = training.skip(curr);
        if (skipStr != null) { // we're skipping this sentence
          System.err.println(": skipping tree No. " + (sentNum + 1) +
                             ": " + skipStr + " tree=" + curr);
        } else {
          // With -combine only the input and the final tree are printed for each sentence;
          // otherwise each enabled step's result is printed after it runs.
          System.out.println("----------------------------");
          System.out.println(curr);
          if (splitPRN) {
            curr = training.separateFuncTags(curr, true);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (convertConj) {
            curr = training.convertCONJP(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (stripDollarSigns) {
	          curr = training.stripDollarSigns(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (prune) {
	          curr = training.prune(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (removeNullElements) {
	          curr = training.removeNullElements(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (raisePunc) {
	          curr = training.raisePunctuation(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (idArgs) {
	          curr = training.identifyArguments(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (stripAug) {
	          curr = training.stripAugmentations(curr);
            if (!combineTransformations)
              System.out.println(curr);
          }
          if (combineTransformations)
            System.out.println(curr);
        }
        // Counts skipped trees too, so reported numbers match positions in the file.
        ++sentNum;
      }
      System.out.println("----------------------------");
    } catch (UnsupportedEncodingException uee) {
      // Any of these exceptions leaves the read loop, so processing of the file stops after the
      // exception is printed.
      System.err.println(uee);
    } catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    } catch (IOException ioe) {
      System.err.println(ioe);
    }
  }
    
}
