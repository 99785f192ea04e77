package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.parser.Language;
import dravezo.parser.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This is a subclass of <code>dravezo.parser.arabic.Training6</code> that is
 * basically a large grab-bag of test methods.
 */
public class Training7 extends Training6 {
	/**
	 * This hides Training6's field. Both are taken from Language.treebank().
	 */
	protected Treebank3 treebank = (Treebank3) Language.treebank();
	public Training7() throws FileNotFoundException, IOException {
		super();
		System.err.println("in arabic Training 7");
		
	}
	
	/**
	 * Same sequence as Training6.preProcess, except that base NPs are not added.
	 */
	public Sexp preProcess(Sexp tree) {
		// transform pos tags to new tagset
		transformTags(tree);
		// prune punctuation and null elements
		prune(tree);
		System.out.println("before addNPNumbers\n    " + Util.prettyPrint(tree));		
		addNPNumbers(tree);
		System.out.println("after addNPNumbers  \n    " + Util.prettyPrint(tree));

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

    /**
     * Only strips argument augmentation and canonicalizes bases.
     */
    public void postProcess(Sexp tree) {
	// strip argument augmentation and canonicalize
	stripArgAugAndCanonicalizeBases(tree);
    }

}
