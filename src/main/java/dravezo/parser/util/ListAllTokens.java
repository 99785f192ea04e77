package dravezo.parser.util;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;
import dravezo.parser.Word;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the first tag of every tagged word in the ".tree" files directly under d to all-tags.txt,
 * one per line.
 */
public class ListAllTokens {
 private static final int bufSize = 80*1024;
static String oldExt = ".parsed.nn";

 int count = 0;

 public void process(Sexp treeSexp) throws IOException {
	// get words as sexplist
	SexpList treeList = treeSexp.list();
	SexpList words = getWordsFromTree(treeList);

      SexpList parsedTags = getTagListsFromTree(treeList);

	// just tags, one per line
	for (int i=0; i<parsedTags.length(); i++) {
	    // outTags must already be open; processDir opens it before any file is read.
	    outTags.write(parsedTags.get(i).list().symbolAt(0)+"\n");
	}
 }

    /**
     * Returns a <code>SexpList</code> of all the terminal symbols in the
     * given tree, skipping null elements. The terminal symbols are returned
     * in a sequence according to an in fix traversal of the tree. If the tree
     * has no terminal symbols, this method returns an empty
     * <code>SexpList</code>.
     *
     * @param tree the tree from which to extract the terminal symbols.
     *
     * @return a <code>SexpList</code> of all the terminal symbols in the
     * given tree.
     */
    protected SexpList getWordsFromTree(Sexp tree) 
    {
	return getWordsFromTree(new SexpList(), tree);
    }

    /**
     * Returns the given <code>SexpList</code> with all the terminals of
     * the given tree added to <code>wordList</code>.
     *
     * @param wordList the <code>SexpList</code> to which terminal symbols
     * will be added.
     * @param tree the tree from which to extract terminal symbols.
     *
     * @return the given <code>wordList</code> with all the terminals of
     * the given tree added to it.
     */
    protected SexpList getWordsFromTree(SexpList wordList, Sexp tree) 
    {
	// Tested before isPreterminal so that null-element preterminals are skipped and not added as
	// words.
	if (Language.treebank().isNullElementPreterminal(tree)) {
	    //skip this node
	}else if (Language.treebank().isPreterminal(tree)) {
	    Word word = Language.treebank().makeWord(tree);
	    wordList.add(word.word());

	}else {
       SexpList treeList = tree.list();
       int treeListLen = treeList.length();
       // Starts at 1 because child 0 is the node label.
       for (int i = 1; i < treeListLen; i++)
		getWordsFromTree(wordList, treeList.get(i));
	}
	return wordList;
    }

  SexpList getTagListsFromTree(Sexp tree) {
    Sexp taggedSentence = Util.collectTaggedWords(tree);
    return getTagLists(taggedSentence.list());
     }

  protected SexpList getTagLists(SexpList sent) {
     int size = sent.size();
     SexpList tagLists = new SexpList(size);
     for (int i=0; i<size; i++) {
	Sexp wordTag = sent.get(i); // (word (tag))
	// Element 1 of each (word (tag)) item is the whole list of tags for that word.
	tagLists.add(wordTag.list().get(1));
     }

     return tagLists;
  }

 public void process(InputStream inStream) throws IOException {
  	Sexp tree = null;

    // Input is read in the platform default encoding, while all-tags.txt is written as UTF-8.
    String enc = System.getProperty("file.encoding");
    SexpTokenizer tok = new SexpTokenizer(inStream, enc, bufSize);
    while ((tree = Sexp.read(tok)) != null) {
		process(tree);
      }

	  // Each stream is closed here once its trees are read, so the caller only opens it.
	  inStream.close();

 }

 public void process(List files) throws IOException {
     Iterator fileIter = files.iterator();
        while (fileIter.hasNext()) {
	    String fileName = (String)fileIter.next();
	    // A marker line before each file's tags shows where that file begins in all-tags.txt.
	    outTags.write("inFileName="+fileName+"\n");

	    InputStream inStream = new FileInputStream(fileName);
	    process(inStream);
	}
  }

String d = "/Users/someuser/work/arabic/ttsets/atb3a-v2.6/R5-modified-4/data/";
	   BufferedWriter outTags = null;

    public void processDir(){
        try {
		outTags =
		new BufferedWriter(new OutputStreamWriter(new FileOutputStream(d+"all-tags.txt"), "UTF-8"));
        } catch (Exception e) {
            System.out.println("exception"+e);
	    // Without the output file nothing can be written, so the program ends with status -1.
	    System.exit(-1);
        }

	ArrayList dir = new ArrayList();
	 dir.add(new File(d));
System.out.println(d);
		// Only ".tree" files directly in d are read; subdirectories are not entered.
		List files = SKUtil.expandDirectories(dir, ".tree", false, false);

            try {
		count = 0;
		
		process(files);
		// outTags is closed only after every file; an exception ends the program before it is
		// closed.
		outTags.close();
		
            } catch (Exception e) {
		System.err.println(e);
		System.exit(-1);
            }
    }

  public static void main(String[] args)	{

	ListAllTokens  countTokens = new ListAllTokens();
	countTokens.processDir();

    }

}
