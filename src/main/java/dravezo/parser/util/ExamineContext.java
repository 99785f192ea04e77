package dravezo.parser.util;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;
import dravezo.parser.examine2.ContextInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
  <p>
  For each word of a given list, collects every context in which the word
  	occurs as a preterminal in the trees: the parent node and all the
	sister nodes.

  The contexts are printed to standard output, grouped by word and by
  	kind of context, each followed by the file and sentence number
	in which it occurred.
 */
public class ExamineContext {

 /**
  * count is never read or changed by any method of this class.
  */
 protected int count = 0;
 // the current file we're reading from
 String currentFilename = "";
 // the current sentence number we're processing
 int currentSentNum = 0; // sentence number *within current file*

 /**
  * Maps each word to examine to an ArrayList of ContextInfo; a word is examined only if it is a
  * key here.
  */
 protected HashMap map = null;

 boolean bothTags = false;

 protected static String defaultExtension = ".tree";

 /**
  * Examines constituents without a word list: the map starts empty.
  */
 public ExamineContext(boolean bothTags) {
	this.bothTags = bothTags;
	map = new HashMap();
 }

 public ExamineContext(boolean bothTags, String listOfWords) {
	this.bothTags = bothTags; // show both ptb and "parser" tags

	// Besides the listed words, the map always holds the key ">fdH", which passes specialType.
	map = new HashMap();

	// first, add the special "words" we use to store information
	map.put(">fdH", new ArrayList());

	// read in all words to examine; the word is the first field of each line
	try {
            BufferedReader reader = new BufferedReader(new FileReader(listOfWords));
            String line = reader.readLine();
            while (line != null) {
		// Only the first space-separated field is kept; a blank line or one starting with a space
		// gives an empty word and is skipped, and a repeated word just gets a fresh empty list.
		String[] parts = line.split(" ");
		String word = parts[0].trim();
		if (word.length() > 0) {
		    System.out.println("word to check="+word);
		    map.put(word, new ArrayList());
		}
		line = reader.readLine();
            }
            reader.close();
	}catch (Exception e) {
            // Any failure while reading the word list ends the program with status -1.
            System.out.println("exception " + e);
            e.printStackTrace();
            System.exit(-1);
	}
 }

 // some words are really not words but are entry places to store special data
 boolean specialType(String type) {
	// True only for a 4-character string starting with ">", such as ">fdH".
	if (type.length()!=4)
	    return false; // these names should always have length 4
	if (!type.substring(0,1).equals(">")) {
            return false;
	}

	return true; // is special
 }

 /**
  * Unlike other preprocessors, this processes only one tree at a time 
  */
 protected void process(Sexp tree) {
 	// if we are at a preterminal then that's not where we'll find
	// a context so we can bail
	if (Language.treebank().isPreterminal(tree)) {
	    // A preterminal has no preterminal children, so it can hold no context.
	    return;
	}

	// Leaves (symbols) have no children and are skipped.
	if (tree.isList()) {
	    SexpList treeList = tree.list();
	    // we'll only collect the info for the words in this tree (siblings, parent)
	    // when we hit a node whose children are preterminals
	    ContextInfo contextInfo = null; // we only construct if we are in context needed

	// see if any of the children are to be examined
	for (int i=1; i<treeList.length(); i++) { // child 0 contains label...
	    Sexp child = treeList.get(i);
	    if (Language.treebank().isPreterminal(child)) { // preterminal

		String currWordStr =  child.list().symbolAt(1).toString(); // preterminal word as string
		// Null means the word is not in the list to examine.
		ArrayList entries = (ArrayList)map.get(currWordStr);
		if (entries!=null) {// we want to examine this word
		    // make sure not already got context info for
		    // this constituent; if we do, a second word of interest occurs in it
		    if (contextInfo==null) {
			// Only the first listed word found among this node's children gets a ContextInfo;
			// later ones in the same constituent are reported and not stored.
			contextInfo = new ContextInfo();

			// gather all information
			getContextInfo(treeList, contextInfo);

			// showResults tests childNum == 0 to find a word that is the first child, e.g. i = 1
			// gives 0.
			contextInfo.childNum = i-1; // was 1..N, now 0..N-1

			entries.add(contextInfo);

		    }else {
			System.out.println("context info already exists!" + currWordStr
					   + " at "+currentFilename+"/"+currentSentNum);
		    }
		}
	    }
	}

	// now recurse into all the children
	for (int i=1; i<treeList.length(); i++) { // child 0 contains label...
	    // Every descendant is visited; preterminal children return at once.
	    process(treeList.get(i));
	}

	}
 }

 /**
  * Fills contextInfo from a node that has at least one preterminal child; array slot i-1 holds
  * child i, since child 0 is the label.
  */
 protected void getContextInfo(SexpList treeList, ContextInfo contextInfo) {
	// we are just above the preterminals; record the parent, whether
	// all the siblings are preterminals, and the tags and words of all siblings

	int treeListLen = treeList.length();

	contextInfo.siblingsAllPreterminals = true;
	contextInfo.reducedTags = new String[treeListLen-1];
	contextInfo.fullTags = bothTags?(new String[treeListLen]):null;
	contextInfo.words = new String[treeListLen-1];
	contextInfo.siblingsAllPreterminals = true;
	contextInfo.parent = treeList.symbolAt(0);
	// parentIsNP and siblingsAllPreterminals together mark a base NP in showResults.
	contextInfo.parentIsNP = Language.treebank().isNP(treeList.first().symbol()); // is it an NP?
	contextInfo.filename = currentFilename;
	contextInfo.sentNum = currentSentNum;

	for (int i=1; i<treeList.length(); i++) { // child 0 contains label...
	    Sexp child = treeList.get(i);

	    // A nonterminal sibling has no word: "(nt)" is stored, with its label as both tags.
	    if (!Language.treebank().isPreterminal(child)) { // NT tag
		contextInfo.siblingsAllPreterminals = false;

		contextInfo.reducedTags[i-1] = child.list().symbolAt(0).toString();
		if (bothTags)
		    contextInfo.fullTags[i-1] = contextInfo.reducedTags[i-1];

		contextInfo.words[i-1] = "(nt)";
	    }else {
		// For a preterminal sibling, the reduced tag is the bracketed part and the full tag is the
		// part before "[", once bothTags is set.
		contextInfo.reducedTags[i-1] = getNewTag(child.list().symbolAt(0).toString());
		if (bothTags)
		    contextInfo.fullTags[i-1] = getOldTagKey(child.list().symbolAt(0).toString());
		contextInfo.words[i-1] = child.list().symbolAt(1).toString();
	    }
	}
 }

 // return the tag as it is now; unless this is bothTags; if that
 // is the case, return the tag inside the brackets.
 // example:
 // stored->   RBS_NNS[FW]
 // return		 FW
 // if !bothTags return the tag unchanged

 protected String getNewTag(String tag) {
     if (!bothTags) return tag; // just use tag as-is
     int index = tag.indexOf("[");

     // The tag must end with the closing bracket: "RBS_NNS[FW]" has length 11 and "[" at 7, so
     // substring(8, 10) gives "FW".
     String newTag = tag.substring(index+1, tag.length()-1);
     return newTag;
 }

 // get key to old tag: the part before the "[", its "+"-separated parts joined with "+"
 protected String getOldTagKey(String tag) {
     if (!bothTags) return ""; // not needed...

     int index = tag.indexOf("[");

     // When bothTags is set the tag must contain "[", or substring(0, -1) throws
     // StringIndexOutOfBoundsException.
     String oldTag = tag.substring(0, index); // old

     // Rejoining drops leading and trailing "+" only, e.g. "+DET+NN+[NN]" gives "DET+NN".
     String[] parts = oldTag.split("\\+");
     String key = "";
     for (int i=0; i<parts.length; i++) {
	 if (key.equals(""))
	     key = parts[i];
	 else
	     key += ("+"+parts[i]);
     }
     return key;
 }

 public void process(String filename) throws FileNotFoundException, IOException {
	System.err.println("reading file"+filename);
	// Only the part after the last "/" is kept, e.g. "data/a.tree" gives "a.tree".
	int index = filename.lastIndexOf("/");
	currentFilename = filename.substring(index+1);
	// Sentence numbers start at 0 in each file and count every top-level expression read.
	currentSentNum = 0;

    try {
      SexpTokenizer tok = new SexpTokenizer(filename, Language.encoding(), 81920);
	  Sexp curr = null;
      while ((curr = Sexp.read(tok)) != null) {
		process(curr);
		currentSentNum++;
      }
      tok.close();
    } catch (UnsupportedEncodingException uee) {
		// A file in an unsupported encoding is reported and skipped; the remaining files are still
		// processed.
		System.err.println(uee);
    }
 }

 // show, for each word, the number of contexts of each kind,
 // followed by all the contexts of each kind
 protected void showResults() {
	// HashMap order is unspecified; every key is printed, including ">fdH" and words with no
	// contexts, whose four counts are then 0.
	Iterator keys = map.keySet().iterator();
	while (keys.hasNext()) {
	    String key = (String)keys.next();
	    ArrayList entries = ((ArrayList)map.get(key));
	    ArrayList firstChildBaseNP = new ArrayList();
	    ArrayList onlyChildBaseNP = new ArrayList();
	    ArrayList otherChildBaseNP = new ArrayList();
	    ArrayList otherContext = new ArrayList();
	    // break down the contexts by kind
	    for (int i=0; i<entries.size(); i++) {
		ContextInfo entry = (ContextInfo)entries.get(i);

		// A base NP here means an NP parent whose children are all preterminals; words.length == 1
		// means the word is the parent's only child.
		if (entry.siblingsAllPreterminals && entry.parentIsNP) {
		    if (entry.childNum==0) { // is first child
			if (entry.words.length==1) // only child
			    onlyChildBaseNP.add(entry);
			else
			    firstChildBaseNP.add(entry);
		    }else // other than firstChild; combine
			otherChildBaseNP.add(entry);
		}else
		    otherContext.add(entry);
	    }

	    System.out.println("------------------------------------------------");
	    System.out.println("word="+key);

	    System.out.println("firstChildBaseNP " + firstChildBaseNP.size());
	    System.out.println("onlyChildBaseNP " + onlyChildBaseNP.size());
	    System.out.println("otherChildBaseNP " + otherChildBaseNP.size());
	    System.out.println("otherContext " + otherContext.size());

	    showEntries("firstChildBaseNP", firstChildBaseNP);
	    showEntries("onlyChildBaseNP", onlyChildBaseNP);
	    showEntries("otherChildBaseNP", otherChildBaseNP);
	    showEntries("otherContext", otherContext);
	}
}

    // show all entries in the array
    public void showEntries(String name, ArrayList entries) {
	// An empty kind prints nothing, not even its name.
	if (entries.size()==0)
	    return; // empty; don't output anything

	System.out.println();

	// show all words, then all reduced, then full; need to 
	// compute length of each column; max over all
	int maxWordsLen = -1;
	int maxReducedTagsLen = -1;
	int maxFullTagsLen = -1;

	for (int i=0; i<entries.size(); i++) {
	    ContextInfo entry = (ContextInfo)entries.get(i);
	    String wordsStr = "";
	    String reducedTagsStr = "";
	    String fullTagsStr = "";

	    for (int j=0; j<entry.words.length; j++) {
		wordsStr += entry.words[j]+" ";
		reducedTagsStr += entry.reducedTags[j]+" ";
		if (bothTags)
		    fullTagsStr += entry.fullTags[j]+" ";
	    }

	    if (wordsStr.length() > maxWordsLen)
		maxWordsLen = wordsStr.length();

	    if (reducedTagsStr.length() > maxReducedTagsLen)
		maxReducedTagsLen = reducedTagsStr.length();

	    if (fullTagsStr.length() > maxFullTagsLen)
		maxFullTagsLen = fullTagsStr.length();
	}

	// Widths are capped at 20 for words and reduced tags and at 60 for full tags.
	maxWordsLen = (maxWordsLen>20)?20:maxWordsLen;
	maxReducedTagsLen = (maxReducedTagsLen>20)?20:maxReducedTagsLen;
	maxFullTagsLen = (maxFullTagsLen>60)?60:maxFullTagsLen;

	System.out.println(name);
	for (int i=0; i<entries.size(); i++) {
	    ContextInfo entry = (ContextInfo)entries.get(i);
	    String wordsStr = "";
	    String reducedTagsStr = "";
	    String fullTagsStr = "";

	    for (int j=0; j<entry.words.length; j++) {
		wordsStr += entry.words[j]+" ";
		reducedTagsStr += entry.reducedTags[j]+" ";
		if (bothTags)
		    fullTagsStr += entry.fullTags[j]+" ";
	    }

	    // Each row has a 4-wide index, the columns, then "file/sentence" in a 20-wide column.
	    System.out.println(SKUtil.leftJustify(4, i+") ") + 
	    			SKUtil.leftJustify(maxWordsLen,wordsStr) +
			       SKUtil.leftJustify(maxReducedTagsLen, reducedTagsStr) +
			      (bothTags?SKUtil.leftJustify(maxFullTagsLen, fullTagsStr):"") +
				SKUtil.leftJustify(20, entry.filename+"/"+entry.sentNum)
			       );
	}
    }


 public void process(List files) throws FileNotFoundException, IOException {
     Iterator fileIter = files.iterator();
     while (fileIter.hasNext()) {
	    String baseFileName = (String)fileIter.next();
	    process(baseFileName); 
	}
	// Contexts accumulate over all files and are printed once, after the last file.
	showResults ();
  }

/**
   args: bothTags ("true" or not), file with the words to examine, directory of trees
 */
  public static void main(String[] args)	{
	// Any first argument other than exactly "true" turns bothTags off.
	boolean bothTags = args[0].equals("true");
	String listOfWords = args[1];

	ArrayList dir = new ArrayList();
	dir.add(new File(args[2]));
	// Only ".tree" files in the given directory are taken, without subdirectories or trimming of
	// names.
	List files = SKUtil.expandDirectories(dir, defaultExtension, false, false);

	try {
	    ExamineContext examineContext = new ExamineContext(bothTags, listOfWords);
	    examineContext.process(files);
	} catch (FileNotFoundException fnfe) {
	    System.err.println(fnfe);
	} catch (IOException ioe) {
	    System.err.println(ioe);
	}
    }

}
