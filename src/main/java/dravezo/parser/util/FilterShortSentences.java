package dravezo.parser.util;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Copies every tree with at most 40 counted preterminals to a file with ".40" appended to the
 * input name.
 */
public class FilterShortSentences {

    int sentNum;
    ArrayList deleteLabels = null;
    ArrayList deleteLabelsForLength = null;

    public void process(String fileName)
	throws IOException 
    {
	// Input and output both use ISO-8859-1, whatever Language.encoding() says.
	String encoding = "ISO-8859-1";
	int defaultFileBufsize = 80*1024;
	System.out.println("fileName="+fileName);

	// For example "wsj.mrg" is written to "wsj.mrg.40"; an existing file of that name is
	// overwritten.
	String outFileName = fileName+".40";

	System.out.println("outFileName="+outFileName);
	BufferedWriter out = new
	    BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFileName), "ISO-8859-1"));

	process(new SexpTokenizer(fileName, encoding, defaultFileBufsize), out);
    }

    public void process(SexpTokenizer tok, BufferedWriter out)
	throws IOException 
    {
	Sexp treeSexp = null;
	sentNum = 1;
	int count=0;

	while ((treeSexp = Sexp.read(tok)) != null) {

	    // one entry per word, -NONE- not counted
	    SexpList words = getWordsFromTree(treeSexp);
	    
	    // The limit is inclusive: 40 words are kept, 41 are dropped.
	    if (words.size()<=40) {
		count++;
		// Each kept tree is written in its printed form, one per line.
		out.write(treeSexp+"\n");
	    }

	    sentNum++;
      }
	
      System.out.println("num <=40="+count);			 

      out.close();
      tok.close();
    }

    /**
     * Returns a <code>SexpList</code> with the tag of every preterminal
     * in the given tree, one per word, skipping <code>-NONE-</code>
     * preterminals. The tags are returned in a sequence according
     * to an in fix traversal of the tree. If the tree has no such
     * preterminals, this method returns an empty <code>SexpList</code>.
     *
     * @param tree the tree from which to extract the tags.
     *
     * @return a <code>SexpList</code> of the preterminal tags in the
     * given tree.
     */
    protected SexpList getWordsFromTree(Sexp tree) 
    {
	return getWordsFromTree(new SexpList(), tree);
    }

    /**
     * Returns the given <code>SexpList</code> with the tag of every
     * preterminal of the given tree, except <code>-NONE-</code>, added to
     * <code>wordList</code>.
     *
     * @param wordList the <code>SexpList</code> to which the tags
     * will be added.
     * @param tree the tree from which to extract the tags.
     *
     * @return the given <code>wordList</code> with the preterminal tags of
     * the given tree added to it.
     */
    protected SexpList getWordsFromTree(SexpList wordList, Sexp tree) 
    {

	if (Language.treebank().isPreterminal(tree)) {
	    // Preterminals labelled "-NONE-" are not counted; the element added is the label, which is
	    // enough for counting.
	    if (!tree.list().get(0).symbol().toString().equals("-NONE-")) {
		wordList.add(tree.list().get(0));
 }
	} else if (!Language.treebank().isNullElementPreterminal(tree)) {
       SexpList treeList = tree.list();
       int treeListLen = treeList.length();
       for (int i = 1; i < treeListLen; i++)
	   getWordsFromTree(wordList, treeList.get(i));
	    
	}
	return wordList;
    }

  /**
   * Writes the trees of the given file that have at most 40 words
   * to the file with ".40" appended to its name.
   */
    public static void main(String[] args) throws Exception {
        String fileName = args[0];
        FilterShortSentences filterShortSentences = new FilterShortSentences();
        filterShortSentences.process(fileName);
    }
}
