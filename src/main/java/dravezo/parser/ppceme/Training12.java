/*
 * Moves PRN augmentations out of node labels into separate PRN wrapper nodes before the inherited
 * preprocessing steps, and folds those wrappers back into their child's label during
 * postprocessing. separateFuncTags and combineFuncTags are mirror-image recursive walks that pass
 * down the node above the current one and the current node's index in it, so the current node can
 * be swapped out of that list. At the root, where there is no node above, the root's own list is
 * rewritten instead. Both walks parse labels through one shared scratch nonterminal, and a main
 * method applies chosen steps to a file of trees and prints the results.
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

/** Variant of Training9 that moves PRN augmentations into separate PRN nodes
    during preprocessing and folds them back into their child nodes during
    postprocessing.
 */      

public class Training12 extends Training9 {

  /**
   * Scratch object that treebank.parseNonterminal fills on every label parse and that is then
   * edited through removeAugmentation or addAugmentation; each recursive call overwrites it, so a
   * caller must finish with it before recursing into children.
   */
  private Nonterminal nonterminal = new Nonterminal();
  /**
   * Serves both as the augmentation looked for in parsed labels and as the whole label of the
   * wrapper nodes that separateFuncTags creates and combineFuncTags removes.
   */
  protected Symbol PRNAugmentation = Symbol.add("PRN");

  public Training12 ()
    throws java.io.FileNotFoundException, java.io.IOException {
    super();
    System.err.println("ppceme Training12 constructor"); 
  }


  /** Applies all active preprocessing operations to the specified parse tree. */
  public Sexp preProcess(Sexp tree) {         
     
        
        // Return values are discarded, so these steps are relied on to change the given tree
        // object; separateFuncTags does so even for a PRN on the root, by rewriting the root's own
        // list instead of replacing it.
        separateFuncTags(tree, true);
        convertCONJP(tree); 
        stripDollarSigns(tree);
        prune(tree);
        removeNullElements(tree);
        raisePunctuation(tree);
        identifyArguments(tree);
        stripIndices(tree);
        
   
    return tree;  
  }


  /** Applies all active postprocessing operations to the specified parse tree. */
  public void postProcess(Sexp tree) {
    if (skipPostProcessing) return;
   
    System.out.println("before fixCONJP = " + tree);
    fixCONJP(tree);
    System.out.println("after fixCONJP = " + tree);
    // Undoes the wrapping from preprocessing, turning each PRN wrapper back into a PRN
    // augmentation on its single child.
    combineFuncTags(tree, true);
    System.out.println("after combineFuncTags = " + tree);
    raiseCodeNodes(tree);
    System.out.println("after raiseCodeNodes " + tree);
    stripArgAugAndCanonicalizeBases(tree);
    System.out.println("after stripArgAugAndCanonicalizeBases" + tree);
    
    
  }  
  
  
  /** Removes PRN augmentations from nonterminals and wraps each such node
      in a new parent node labelled PRN. */
  
   public Sexp separateFuncTags(Sexp tree, boolean justPRN) {
    // A null grandparent marks the root call, and the index of -1 is then never read.
    return separateFuncTags(null, -1, tree, justPRN);
  
   }
   
   public Sexp separateFuncTags(Sexp grandparent, int parentIdx, Sexp tree, boolean 
         justPRN) {
         // A preterminal is never wrapped, even when its label carries PRN; that case is only
         // warned about and the tree comes back unchanged.
         if (treebank.isPreterminal (tree)) {
            	SexpList treeList = tree.list();
            	Symbol parent =  treeList.first().symbol();
            	Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
    			boolean isPRN = parsedParent.augmentations.contains(PRNAugmentation);
    			if (isPRN)
    	    		System.err.println("warning: PRN on preterminal" + tree 
    	      		+ " grandparent=" + grandparent);
    			return tree;
    	}
   	
        if (tree.isList()) {
   	    	SexpList treeList = tree.list();
   	    	int treeListLen = treeList.length();
   	    	
   	    	if (tree.list().first().isList()) {
            	System.err.println("error: tree " + tree + " has bad format");
            }
            Symbol parent = treeList.first().symbol();
    		Nonterminal parsedParent = treebank.parseNonterminal(parent, nonterminal);
    		boolean isPRN = parsedParent.augmentations.contains(PRNAugmentation);
    		if (isPRN) {
    			// The new label is built from the scratch nonterminal here, before the recursion
    			// below parses other labels into the same object.
    			treebank.removeAugmentation(nonterminal, PRNAugmentation); 
    			Symbol parentWithoutPRN = nonterminal.toSymbol();
    		    if (grandparent != null) {	
        	    	// For a node at index 2 whose label is X with PRN, the node keeps its own list
        	    	// but is relabelled X, and slot 2 of the node above now holds (PRN (X ...)).
        	    	SexpList newParent = new SexpList(2);
        	    	treeList.set(0, parentWithoutPRN);
        	    	newParent.add(PRNAugmentation).add(tree);
       			 	grandparent.list().set(parentIdx, newParent);
       			 }
       			 else {
       			      //not sure how to deal with PRN under root node @ this point
       			      System.out.println("grandParent is null, not sure what to do");
       			      System.out.println("tree=" + tree);
       		          // With no list above to change, the root list itself becomes the wrapper:
       		          // for a root labelled X with PRN and children a and b, its label becomes
       		          // PRN, a new node (X a b) is built from its children, and the root ends up
       		          // as (PRN (X a b)).
       		          treeList.set(0, PRNAugmentation);
       		          SexpList newNode = new SexpList(treeListLen);
       		          newNode.add(parentWithoutPRN);
       		          for (int j = 1; j < treeListLen; j++) 
       		         	 newNode.add(treeList.get(j));
       		          	// Children are removed from the last index down so the indices still to be
       		          	// removed do not shift; they were added to the new node first.
       		          	for (int j = treeListLen-1; j >= 1; j--) 
		            		treeList.remove(j);
				  	treeList.add(newNode);	
		    	}
       		 }
       			 
        
       		 // Recursion walks the node's current children, so each replacement lands in that
       		 // node's list; at the root that is the new node holding the original children.
       		 for (int i = 1; i < treeList.length(); i++)
       			 separateFuncTags(tree, i, treeList.get(i), true);
       	return tree;
       }
   	return tree;
   }
   
  protected void combineFuncTags(Sexp tree, boolean justPRN) {
   	System.out.println("combineFuncTags start=\n" + tree);
   	combineFuncTags(null, -1, tree, justPRN);
   	System.out.println("combineFuncTags end=\n" + tree);
   }


protected void combineFuncTags(Sexp grandparent, int parentIdx, Sexp tree, boolean justPRN) {
    if (treebank.isPreterminal(tree))
       return;

    if (tree.isList()) {
      SexpList treeList = tree.list();
      int treeListLen = treeList.length();
      Symbol parent = treeList.first().symbol();   
      // Matches only a label that is exactly PRN, as separateFuncTags makes it, not a label that
      // merely carries the PRN augmentation.
      boolean isPRN = parent.equals(PRNAugmentation);
      if (isPRN) {
      	// A wrapper is expected to hold exactly one child; other counts are only reported, and the
      	// first child is the one used.
      	if (treeListLen != 2)
    		System.err.println("something's wrong: PRN with non-only child");
    	Sexp child = treeList.get(1);
	  	Symbol childSymbol = child.list().first().symbol(); 
	  	Nonterminal parsedChild = treebank.parseNonterminal(childSymbol, nonterminal);
	  	treebank.addAugmentation(parsedChild, PRNAugmentation);
      	Symbol parsedChildWithPRN = parsedChild.toSymbol();     	 
    	if (grandparent != null) {
    	// The wrapper is dropped: in (S a (PRN (X b c))) slot 2 of S now holds the child,
    	// relabelled X with PRN; the loop below still walks the wrapper's list, so that child's
    	// own children are visited next.
    	child.list().set(0, parsedChildWithPRN);
    	grandparent.list().set(parentIdx, child);
    	}
    	else { //not sure how to deal with PRN under root node @ this point
       		System.out.println("grandParent is null, not sure what to do");
       		System.out.println("tree=" + tree);
       		// At the root, (PRN (X a b)) turns into a root labelled X with PRN and children a and
       		// b: the root takes the augmented label, the child is removed and its children
       		// appended, the local variable keeping the child reachable meanwhile.
       		treeList.set(0, parsedChildWithPRN);
       		treeList.remove(1);
       		for (int j = 1; j < child.list().length(); j++)
       			treeList.add(child.list().get(j));
       	} 
      }
       
      // The length is read again, so at a root wrapper the loop visits every moved child.
      for (int i = 1; i < treeList.length(); i++) 
        combineFuncTags(tree, i, treeList.get(i), true);

    }



  }  

 
  

  // just a way to test functionality
  public static void main(String[] args) {
    String filename = null;
    boolean splitPRN = true;
    boolean convertConj = false;
    boolean stripDollarSigns = false;
    boolean prune = false;
    boolean removeNullElements = false;
    boolean raisePunc = false;
    boolean idArgs = false;
    boolean stripAug = false;
    boolean combineTransformations = false;

    int i, charIdx;
    for (i = 0; i < args.length; i++) {
      // An argument starting with a dash is either -combine or a cluster of one-letter flags such
      // as -pnr; any other argument is taken as the file name, the last one winning.
      if (args[i].charAt(0) == '-') {
        if (args[i].equals("-combine"))
          combineTransformations = true;
        else
          for (charIdx = 1; charIdx < args[i].length(); charIdx++) {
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
      else
        filename = args[i];
    }
    if (filename == null)
      usage();
    // The configured training object is cast to Training9, so a ClassCastException is thrown if
    // the language is set up with a class outside that hierarchy.
    Training9 training = (Training9)Language.training();
    try {
      SexpTokenizer tok =
        new SexpTokenizer(filename, Language.encoding(), 80 * 1024);
      Sexp curr = null;
      for (int sentNum = 0; 
           (curr = Sexp.read(tok)) != null; 
           sentNum++) {
        String skipStr = training.skip(curr);
        if (skipStr != null) {
          System.err.println(": skipping tree No. " + (sentNum + 1) + 
                             ": " + skipStr + " tree=" + curr);
        } else {
          System.out.println("----------------------------");
          System.out.println(curr);
          // Steps run in this fixed order whatever order the flags came in; without -combine the
          // tree is printed after each step, with it only once at the end.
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
      }
      System.out.println("----------------------------");
    } catch (UnsupportedEncodingException uee) {
      System.err.println(uee);
    } catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    } catch (IOException ioe) {
      System.err.println(ioe);
    }
  }

}
