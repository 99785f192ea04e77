/*
 * Reads bracketed trees one by one from an input file, cleans each tree and sorts it: usable trees
 * go to train, dev or test files, and rejected trees go to numbered skip files. process drives the
 * loop: checkTree runs the structural checks, removeID, regularizeNullElements, removeCODE and the
 * validity check in that order, and returns a reason string or null. checkSkip maps that string to
 * a skip-file slot. The static writers are shared state, so init must run before any write and
 * close runs in process's finally block.
 */
package dravezo.parser.historical;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Settings;
import dravezo.parser.Training;
import dravezo.parser.lang.AbstractTraining2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * Reads a file of trees, checks and cleans each one, and splits the
 * usable trees into training, development and test files, writing the
 * skipped trees to separate files by skip reason.
 */
public class PrepareData extends AbstractTraining2 {

    private static final String className = Training.class.getName();

    static final Symbol nullElementPreterminal = Symbol.add("-NONE-");
	
    /**
     * Constructs a new <code>PrepareData</code> object, reading the training
     * metadata for the language given in the settings.
     */
    public PrepareData ()
	   throws FileNotFoundException, IOException 
    {
		// The metadata resource name comes from the setting "parser.training.metadata." plus the
		// language, and is looked up relative to the class of the language's training object.
		String language = Settings.get("parser.language");
		System.out.println("language=" + language);
		String metadataResource =
		    Settings.get("parser.training.metadata." + language);
		System.out.println("metadataResource=" + metadataResource);
		Class cl = Language.training().getClass();
		System.out.println("cl=" + cl);
		InputStream is =
		    Settings.getFileOrResourceAsStream(cl, metadataResource);
		System.out.println("got is");
		int bufferSize = 81920;
		SexpTokenizer metadataTok =
		    new SexpTokenizer(is, Language.encoding(), bufferSize);
		readMetadata(metadataTok);

    }

    
    // make sure the tree object parsed properly
    protected String checkTree(Sexp tree) 
    {  
		// The shape checks come before removeID, which assumes two nested lists. Each reason's
		// prefix ("case1", "case2", "case3") is what checkSkip uses to choose the skip file.
		if (!tree.isList()) {
			return "case1 not a list";
		}

		if (tree.list().length() != 2) {
			return "case2 not two lists";
		}

		if (!tree.list().get(0).isList() || !tree.list().get(1).isList()) {
			return "case2 not two lists";
		}


		// remove sentence ID
		tree = removeID(tree);

		// After unwrapping, a tree whose root label is a meta symbol is rejected whole; removeCODE
		// only removes meta-labelled children further down.
		if (tree.list().get(0).isSymbol() && 
			isMetaSymbol(tree.list().get(0).symbol())) 
		{
			return "case3 tree is a " + tree.list().get(0).symbol();
		}


		// do some preprocessing -- not the regular stuff
		tree = regularizeNullElements(tree);
		tree = removeCODE(tree);

		// test to ensure tree is well-formed
		String report = isValidTreeInternalStringReport(tree);
		// A non-null report is the text of the first malformed subtree found, and checkSkip files
		// it under slot 5.
		if (report != null) {
			// parse is no good
			return report;
		}
		  
		// prune nodes
		// at this point tree is no longer doubly wrapped, so don't
		// need to get() first
		if (isAllNodesToPrune(tree)) {
			System.out.println("allnodespruned true");
			return "all nodes pruned";
		}
		
		return null;
    }
	

    protected Sexp removeID(Sexp tree)
    {
		// Both wrapped lists are removed, then the first list's items are appended to the
		// now-empty outer list. The second list is discarded, and the tree is no longer doubly
		// wrapped.
		Sexp sentence = tree.list().get(0);
		tree.list().remove(1);
		tree.list().remove(0);
		
		SexpList sentenceList = sentence.list();
		for (int i = 0; i < sentenceList.length(); i++) {
			tree.list().add(sentenceList.list().get(i));
		}

		return tree;
    }

    protected Sexp removeCODE(Sexp tree)
    {
		if (Language.treebank().isPreterminal(tree)) {
			return tree;
		}

		if (tree.isList()) {
			SexpList t = tree.list();
			// The loop starts at 1 because element 0 is the node's label.
			for (int i = 1;i < t.length(); i++) {
				if (t.get(i).isSymbol()) {
					// should never get here
					System.out.println("removeCode - what is this?" + tree);
				} else {
					Symbol childLabel = t.getChildLabel(i);
					if (isMetaSymbol(childLabel)) {

						int index = i;
						// Stepping i back keeps the child that shifts into the removed slot from
						// being skipped. For children (A, META, B), removing META at i=2 leaves B
						// at index 2, and B is examined next.
						i--;
						t.remove(index);

					} else {
						removeCODE(t.get(i));
					}
				}
			}
		}
		return tree;
    }

    /**
     * Wraps null-element symbols (those starting with '*', and "0") in
     * <code>-NONE-</code> preterminals.
     *
     * @param tree the tree to transform.
     */
    protected Sexp regularizeNullElements(Sexp tree) {
		if (tree.isList()) {
			SexpList t = tree.list();
			int tlen = t.length();
			Symbol nullElementTag = nullElementPreterminal;
			SexpList newChild = null;
			Sexp currChild = null;
			// A flat node of three symbols whose second symbol starts with '*' loses that symbol,
			// so (X *a b) becomes (X b).
			if (t.isAllSymbols() && tlen==3 && (t.get(1).toString().charAt(0) == '*')) {
				System.out.println("regularize special case " + tree);
				// make it into a flat tree
				t.remove(1);
			} else {
				for (int i = 1; i < tlen; i++) {
					currChild = t.get(i);
					if (t.get(0) != nullElementTag &&
						currChild.isSymbol() && 
						currChild.symbol().toString().charAt(0) == '*') 
					{
						// A bare null symbol under a non -NONE- parent is wrapped in its own
						// preterminal, so (NP *T*) becomes (NP (-NONE- *T*)).
						newChild =
							new SexpList(2).add(nullElementTag).add(currChild);
						t.set(i, newChild);
					} else if (t.get(0) != nullElementTag &&
							currChild.isSymbol() &&
							currChild.symbol().toString().equals("0")) 
					{
						newChild =
							new SexpList(2).add(nullElementTag).add(currChild);
						t.set(i, newChild);
						String label = t.get(0).symbol().toString();
						// Wrapping "0" is only reported when the parent label is neither C nor
						// starts with W.
						if (!label.equals("C") && 
								!label.startsWith("W")) {
							System.out.println(
								"warning : changed 0 to null for " + tree);
						}
					} else if (currChild.isList()) {
						regularizeNullElements(currChild);
					}
				}
			}
		}
		return tree;
    }

	
    // returns null if no problem, else a string reason why to skip
    String isValidTreeInternalStringReport(Sexp tree) {
		if (tree.isSymbol()) {
			return tree + " is  Symbol";
		}
		
		// Preterminals are accepted without further checks. Other lists need a symbol label and at
		// least one child, and the first failing child's report is returned.
		if (treebank.isPreterminal(tree)) {
			return null;
		}

		if (tree.isList()) {
			SexpList t = tree.list();
			if (!t.first().isSymbol()) {
				return t.first() + " is not symbol";
			}
			int tlen = t.length();
			if (tlen==1) {
				return t + " has length 1";
			}	
			for (int i = 1; i < tlen; i++) {
				String report = isValidTreeInternalStringReport(t.get(i));
				if (report != null) {
					return report;
				}
			}
		}
		return null;
	}

    static BufferedWriter skipFiles[] = new BufferedWriter[7]; //slot 6 reserved for skipping reason
    static BufferedWriter train = null, dev=null, test=null;
	static int devIndex = -1, testIndex = -1;

    public static void init(String outputDir) 
	throws IOException
    {
		System.out.println("outputDir=" + outputDir);
		for (int i=0; i<6; i++) {
	    	skipFiles[i] = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputDir + "/skipped" + i + ".txt")), Language.encoding()));
		}
		train = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputDir + "/train.txt")), Language.encoding()));
		dev = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputDir + "/dev.txt")), Language.encoding()));
		test = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputDir + "/test.txt")), Language.encoding()));
    }
    
    public static void close() 
	throws IOException
    {
		for (int i=0; i<6; i++) {
			skipFiles[i].close();
		}
		train.close(); dev.close(); test.close();
    }
    

    
    
    public static int checkSkip( String skipStr)
    {
		// Slots: null gives 0 (kept), case1 gives 1, case2 gives 2, case3 gives 3, pruned gives 4,
		// and any other report from the validity check gives 5.
		if ( skipStr == null) return 0;
		if ( skipStr.startsWith( "case1")) return 1;
		if ( skipStr.startsWith( "case2")) return 2;
		if ( skipStr.startsWith( "case3")) return 3;
		if ( skipStr.startsWith( "all nodes pruned")) {
			return 4;
		}
		return 5;
    }

    
    
    public void process( String filename, String outputDir)
	throws IOException
    {
		printMetadata();
		init(outputDir);
		
		int sentNum = 0;
		int realSentNum = 0;
		SexpTokenizer tok = new SexpTokenizer( filename, Language.encoding(), 81920);
		Sexp tree = null;
		try {
		while ((tree=Sexp.read(tok)) != null) {

			// preserve tree before cleaning
			Sexp treeCopy = tree.deepCopy();

			String skipStr = checkTree( tree);
			int skipNum = checkSkip( skipStr);
			
			if ((sentNum % 1000) == 0) {
	    		System.out.println( "sentNum=" + sentNum);
			}
			

			// write out reason for skip numbers above 2
			if (skipNum > 2) {
				skipFiles[skipNum].write(skipStr + "\n");
			}



			skipFiles[skipNum].write("tree # " + (sentNum+1) + " before skip = " + treeCopy + "\n");
			skipFiles[skipNum].write("tree # " + (sentNum+1) + " after skip = " + tree + "\n");
			
			if (skipNum == 0) {
				realSentNum++;
				
				skipFiles[0].write("realSentNum = " + realSentNum + "\n");
				// writing out to test and dev data as well
				if((realSentNum % 10) == devIndex) {
					dev.write( tree + "\n");
				} else if ((realSentNum % 10) == testIndex) {
					test.write( tree + "\n");
				} else {
					train.write( tree + "\n");
				}
				
			}
			if (skipNum == 6) {
	    		skipFiles[6].write( "skip reason = " + skipStr + "\n");
			}
			sentNum++;
	    
		} // while
		} finally {
			// The writers are closed even if reading fails partway, so the output files keep what
			// was written up to that point.
			tok.close();
			close();
		}
    }
    
    public static void main( String[] args)
    {
		// The arguments are the input file, the output directory, the dev remainder and the test
		// remainder, each remainder being compared with the kept-tree count modulo 10.
		String   filename = args[0];
		String   outputDir = args[1];
		devIndex = Integer.parseInt(args[2]);
		testIndex = Integer.parseInt(args[3]);
		System.out.println( "filename=" + filename);
		System.out.println( "outputDir=" + outputDir);

		try {
		    PrepareData prepareData = new PrepareData();
		    prepareData.process( filename, outputDir);

		} catch( IOException e) {
	    	System.out.println("exception" + e);
		}
    }
}
