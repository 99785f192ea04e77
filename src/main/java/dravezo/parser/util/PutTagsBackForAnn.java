package dravezo.parser.util;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Treebank;
import dravezo.parser.Word;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * Reads preparsed sentences and parsed trees in step and writes each parsed tree with the original
 * words restored and any "DISFL-" prefix removed from the original tags.
 */
public class PutTagsBackForAnn {
 private static final int bufSize = 80*1024;

    // these are global so we don't have to keep passing them
    SexpList originalWords = null; // original words list from the preparse
    /**
     * Both lists are replaced for each sentence in process, before restoreOriginalWordsTags reads
     * them by word index.
     */
    SexpList originalTags = null;  // original tags list from the preparse

 void process(SexpList preparse, Sexp parsed, BufferedWriter out) throws IOException {
	SexpList parsedList = parsed.list();

	// make sure preparse looks OK! -- just check it should contain all words/lists of words
	if (!sentContainsWordsAndTags(preparse)) {
	   System.out.println("not words/tags "+preparse);
           System.exit(-1);
	}

	originalWords = getWords(preparse);
	originalTags = getTagLists(preparse);

	if (originalWords.size()!=originalTags.size()) {
	    System.out.println("unequal size");
		System.exit(-1);
	}
		
	// get words, tags from new parsed output
	SexpList parsedWords = getWordsFromTree(parsedList);
	getTagListsFromTree(parsedList);

	// Null elements are not counted in the parse, so the counts match only if the preparse has one
	// item per real word.
	if (parsedWords.size()!=originalWords.size()) {
	    System.out.println("preparsed words.size="+originalWords.size() + " parsedwords.size="+parsedWords.size());
	    for (int i=0; i<originalWords.size(); i++)
		System.out.println("words "+i+" )"+originalWords.get(i));
	    for (int i=0; i<parsedWords.size(); i++)	  
		System.out.println("parsed words "+i+" )"+parsedWords.get(i));
	    // Both word lists are printed before exiting so that the mismatch can be seen.
	    System.exit(-1);
	}

	// number equal; restore the original tags into the parsed tree
	restoreOriginalWordsTags(parsed, 0);

	// write out tree
	out.write(parsed+"\n");
 }

protected SexpList getWords(SexpList sent) {
     int size = sent.size();
     SexpList wordList = new SexpList(size);
     for (int i=0; i<size; i++) {
	Sexp wordTag = sent.get(i); // (word (tag))
	//return just the word
	wordList.add(wordTag.list().get(0));
     }
     return wordList;
  }

    // each item in list should be a word with its list of tags
    protected boolean sentContainsWordsAndTags(SexpList sent) {
	int size = sent.size();
	for (int i=0; i<size; i++) {
	    if (!wordTagList(sent.get(i))) {
		System.out.println("not a wordtaglist "+sent.get(i));
		return false;
		}
	}
	return true;
    }

   // check that this is a list of a word symbol and a list of tag symbols
    protected boolean wordTagList(Sexp sexp) {
	if (sexp.isSymbol())
	    return false;
	SexpList list = sexp.list();
	// Accepts exactly two elements, a word symbol then a list of tag symbols, e.g. (dog (NN)).
	return (list.size() == 2)
	    && (list.get(0).isSymbol()) && list.get(1).isList() && (list.get(1).list().isAllSymbols());
    }

  protected SexpList getTagLists(SexpList sent) {
     int size = sent.size();
     SexpList tagLists = new SexpList(size);
     for (int i=0; i<size; i++) {
	Sexp wordTag = sent.get(i); // (word (tag))
	tagLists.add(wordTag.list().get(1));
     }

     return tagLists;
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
	if (Language.treebank().isNullElementPreterminal(tree)) {
	    //skip this node
	}else if (Language.treebank().isPreterminal(tree)) {
	    Word word = Language.treebank().makeWord(tree);
	    wordList.add(word.word());

	}else {
       SexpList treeList = tree.list();
       int treeListLen = treeList.length();
       for (int i = 1; i < treeListLen; i++)
		getWordsFromTree(wordList, treeList.get(i));
	}
	return wordList;
    }

  SexpList getTagListsFromTree(Sexp tree) {
    Sexp taggedSentence = Util.collectTaggedWords(tree);
    return getTagLists(taggedSentence.list());
     }

    // for each preterminal whose original tag starts with "DISFL-",
    // replace its tag with the original tag without that prefix
    protected int restoreOriginalWordsTags(Sexp tree, int wordIdx) { // tree is list: (S ...)
	// Returns the index of the next unused preparse word; words are used left to right in the same
	// order as getWordsFromTree, so the check on counts keeps the index in range.
	Treebank treebank = Language.treebank();

	// Preterminals and leaves are not entered; their parent rewrites them through treeList.set.
	if (Language.treebank().isNullElementPreterminal(tree) || treebank.isPreterminal(tree) || (!tree.isList())) {
		return wordIdx; // dont processs
	}

	SexpList treeList = tree.list();
	int treeListLen = treeList.length();

	for (int i = 1; i < treeListLen; i++) {

	    Sexp currChild = treeList.get(i);

	    // Null-element preterminals use no preparse index, matching getWordsFromTree.
	    if (treebank.isPreterminal(currChild) && !treebank.isNullElementPreterminal(currChild)) { // found part that needs fixing: restore tag
		Word word = treebank.makeWord(currChild);
		word.setWord(originalWords.symbolAt(wordIdx));

		// original tag that we got from preparse		
		Symbol oldTag = originalTags.get(wordIdx++).list().symbolAt(0);
		String oldTagStr = oldTag.toString();
		
		// may be a tag with extra info added; remove if it's in this form
		if (oldTagStr.startsWith("DISFL-")) {
		    // substring(6) removes the 6 characters of "DISFL-", e.g. "DISFL-NNP" gives "NNP".
		    String newTagStr = oldTagStr.substring(6); // NNP-, say, from DISFL-NNP-
		    Symbol newTag = Symbol.add(newTagStr);
		    word.setTag(newTag);
		}
		// replace node with the original word (and tag)
		treeList.set(i, treebank.constructPreterminal(word));
		} else
		    wordIdx = restoreOriginalWordsTags(currChild, wordIdx);
	}

	return wordIdx;
    }


 void process(String preparseFile, String parsedFile, String outFile) throws IOException {
	System.out.println("preparseFile="+preparseFile);
	System.out.println("parsedFile="+parsedFile);
	System.out.println("outFile="+outFile);

	InputStream preparseStream = null;
	InputStream parsedStream = null;
	BufferedWriter out = null;

	preparseStream = new FileInputStream(preparseFile);
	parsedStream = new FileInputStream(parsedFile); 
	out = new BufferedWriter(new
		 OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));

  	Sexp preparse = null;
  	Sexp parsed = null;

    String enc = System.getProperty("file.encoding");
	// The platform encoding is overridden: both inputs are read as ISO-8859-1 while the output is
	// UTF-8.
	enc = "ISO-8859-1";
    SexpTokenizer tokPreparse = new SexpTokenizer(preparseStream, enc, bufSize);
    SexpTokenizer tokParsed = new SexpTokenizer(parsedStream, enc, bufSize);

    // The parsed file drives the loop; a parsed tree with no preparse ends the run, and extra
    // preparse sentences are ignored.
    while ((parsed = Sexp.read(tokParsed)) != null) {
	if ((preparse = Sexp.read(tokPreparse)) == null) {
	    System.err.println("missing preparse for "+ parsed);
		System.exit(-1);
	}
	System.out.println("parsed="+parsed);
	System.out.println("preparse="+preparse);
     // the preparse gives the original words and tags; they are matched up
     // with the words of the parsed tree, so the number of each must be the same

      process(preparse.list(), parsed, out);
      }

	  out.close();
	  preparseStream.close();
	  parsedStream.close();
 }

    /**
     * arg[0] - preparsed sentences, each a list of (word (tag)) items
        arg[1] - parsed trees
        arg[2] - output file
     */
  public static void main(String[] args)	{
	// Three positional arguments are required; any exception during processing is printed and ends
	// with status -1.
	String preparseFile = args[0];
	String parsedFile = args[1];
	String outFile = args[2];

        try {
		PutTagsBackForAnn putTags = new PutTagsBackForAnn();
		putTags.process(preparseFile, parsedFile, outFile);
	} catch(Exception e) {
          System.out.println(e);
          e.printStackTrace();
          System.exit(-1);
        }
    }

}
