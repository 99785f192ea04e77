/*
 * Finds NP nodes whose children are all preterminals in parsed tree files, groups them by their
 * tag sequence, and prints the groups largest first with examples. process(List) reads each file
 * and walks its trees, filling map and count; then sortResults copies map into sortedEntries,
 * which showResults prints, so these three steps must run in that order.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;
import dravezo.parser.util.SKUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ExamineNPs extends Training3 {
	/**
	 * When true, tags are read as "X[Y]": the bracketed part becomes the grouping key and the part
	 * before it becomes the full tag.
	 */
	boolean bothTags = false;
	static String defaultExtension = ".parsed";
	
	int count = 0;
	String currentFilename = "";
	int currentSentNum = 0;
	/**
	 * Maps a reduced tag pattern to the ArrayList of NPBInfo records that share it.
	 */
	HashMap map = null;
	/**
	 * Larger groups sort first; equal sizes fall back to the pattern string, so distinct groups
	 * never collide as TreeMap keys.
	 */
	Comparator c = new Comparator() {
		public int compare(Object obj1, Object obj2) {
			TreeMapKey o1 = (TreeMapKey) obj1;
			TreeMapKey o2 = (TreeMapKey) obj2;
			if (o1.numEntries < o2.numEntries) {
				return 1;
			}
			if (o1.numEntries > o2.numEntries)
				return -1;
			else
				return o1.key.compareTo(o2.key);
		}
	};
	TreeMap sortedEntries = new TreeMap(c);
	
	/**
	 * The summed list sizes should equal count, since each recorded NP joins exactly one list.
	 */
	public void sortResults() {
		int entryCount = 0;
		for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
			String key = (String) keys.next();
			ArrayList entries = (ArrayList) map.get(key);
			if (entries == null) {
				System.out.println("no entry  for key=" + key);
			}
			entryCount += entries.size();
			sortedEntries.put(new TreeMapKey(entries.size(), key), entries);
			
		}
		System.out.println("shoudl be " + count + " was " + entryCount);
	}

	/**
	 * Prints a summary table first, then each group with at most its first 100 examples, or all of
	 * them for patterns starting "NN DT" or "NN NN".
	 */
	void showResults() {
		for (Iterator keys = sortedEntries.keySet().iterator(); keys.hasNext();) {
			TreeMapKey key = (TreeMapKey) keys.next();
			ArrayList entries = (ArrayList) sortedEntries.get(key);
			System.out.println(SKUtil.leftJustify(30, key.key) + SKUtil.rightJustify(6, entries.size()));	
		}
		System.out.println("-----------------------------------------------------");
		for (Iterator keys = sortedEntries.keySet().iterator(); keys.hasNext();) {
			TreeMapKey key = (TreeMapKey) keys.next();
			System.out.println("-----------------------------------------------------");
			ArrayList entries = (ArrayList) sortedEntries.get(key);
			System.out.println(SKUtil.leftJustify(30, key.key) + SKUtil.rightJustify(6, entries.size()));	
			
			int max = 0;
			int maxLenWords = 0, maxLenFullTags = 0;
			max = (entries.size() > 100) ? 100 : entries.size();
			if (key.key.startsWith("NN DT")||key.key.startsWith("NN NN")){
				max = (entries.size());
			}
				
			// Column widths come from the same entries that are printed, so alignment is set per
			// group.
			for (int i=0; i<max; i++) {
				NPBInfo npbInfo = (NPBInfo)entries.get(i);
				if ( npbInfo.words.length() > maxLenWords)
					maxLenWords = npbInfo.words.length();
				if ( npbInfo.fullTags.length() > maxLenFullTags) 
					maxLenFullTags = npbInfo.fullTags.length();
			}
			for (int i=0; i<max; i++) {
				NPBInfo npbInfo = (NPBInfo)entries.get(i);
				System.out.println(SKUtil.leftJustify(4, i + ") ") + SKUtil.leftJustify(maxLenWords + 2, npbInfo.words )+ "    " + 
						SKUtil.leftJustify(maxLenFullTags +2, npbInfo.fullTags) +
						SKUtil.leftJustify(20, npbInfo.fileName + "/" + npbInfo.sentNum));
			}

		}
	}
	public ExamineNPs(boolean bothTags) throws FileNotFoundException, IOException {
		super();
		System.err.println("in ExamineNPs");
		map= new HashMap();
		sortedEntries  = new TreeMap(c);
		this.bothTags = bothTags;
	}

	/**
	 * An NP is recorded only if getTags accepts it; the record gets the current file and sentence
	 * and is appended to its pattern's list, which is created on first use. Children are still
	 * visited afterwards, so nested NPs are examined too.
	 */
	protected void process(Sexp tree) {	
		if (treebank.isPreterminal(tree))
			return;
		if (tree.isList()) {
			SexpList treeList = tree.list();
			treeList.symbolAt(0);
			boolean isNP = treebank.isNP(treeList.first().symbol());
			if (isNP) {
				NPBInfo npbInfo = getTags(treeList);
				if (npbInfo != null) {
					count++;
					npbInfo.fileName = currentFilename;
					npbInfo.sentNum = currentSentNum;
					ArrayList entries = (ArrayList) map.get(npbInfo.reducedTags);
					if (entries == null) {
						map.put(npbInfo.reducedTags, new ArrayList());
						entries = (ArrayList) map.get(npbInfo.reducedTags);
					}
					entries.add(npbInfo);

				}
			}
			// process children
			for (int i = 1, n = treeList.length(); i < n; i++) 
				process(treeList.get(i));
		}

	}

	/**
	 * Returns null as soon as a child is not a preterminal. For (DT al) (NN kitab) with bothTags
	 * false, reducedTags is "DT NN", words is "al kitab", and fullTags is a single space, since
	 * getOldTagKey gives "".
	 */
	protected NPBInfo getTags(SexpList treeList) {
		
		NPBInfo npbInfo = new NPBInfo();
		npbInfo.fullTags = "";
		npbInfo.reducedTags = "";
		npbInfo.words="";
		for (int i = 1, n = treeList.length(); i < n; i++) {
			Sexp child =  treeList.get(i);
			boolean isPreterm = treebank.isPreterminal(child);
			// only return list for NPs with only preterminal children
			if (!isPreterm) return null;
			if (npbInfo.reducedTags.equals(""))  {
				npbInfo.reducedTags = getNewTag(child.list().symbolAt(0).toString());
				npbInfo.fullTags = getOldTagKey(child.list().symbolAt(0).toString());
				npbInfo.words = child.list().symbolAt(1).toString();
			} else {
				npbInfo.reducedTags += " " + getNewTag(child.list().symbolAt(0).toString());
				npbInfo.fullTags += " " + getOldTagKey(child.list().symbolAt(0).toString());
				npbInfo.words += " " + child.list().symbolAt(1).toString();
			}
			
		}
		return npbInfo;
	}
	
	/**
	 * For "DET+NOUN[NN]" the "[" is at index 8, and the result is the text after it up to the last
	 * character, "NN".
	 */
	protected String getNewTag(String tag) {
		if (!bothTags) return tag;
		
		int index = tag.indexOf("[");
	
		String newTag = tag.substring(index+1,tag.length()-1);
		return newTag;
	}
	/**
	 * For "DET+NOUN[NN]" the key is "DET+NOUN"; because split drops trailing empty strings,
	 * "DET+[NN]" gives "DET".
	 */
	protected String getOldTagKey(String tag) {
		if (!bothTags) return "";
		int index = tag.indexOf("[");
	
		String oldTag = tag.substring(0,index);
		String [] parts  = oldTag.split("\\+");
		String key="";
		for (int i=0; i< parts.length; i++){
			if (key.equals(""))
				key  = parts[i];
			else
				key += "+" + parts[i];
		}
	
		return key;
	}
	/**
	 * Keeps only the name after the last "/" and restarts sentence numbering at 0, giving each
	 * tree its position in the file.
	 */
	public void process(String filename) throws FileNotFoundException, IOException {
	    System.err.println("reading file" + filename);
	    int index = filename.lastIndexOf("/");
	    currentFilename = filename.substring(index + 1);	    
	    currentSentNum = 0;
	    try {
			SexpTokenizer tok =  new SexpTokenizer(filename, Language.encoding(), 81920); 
			Sexp curr = null;
			while ((curr = Sexp.read(tok)) !=null) {
				process(curr);
				currentSentNum++;
			} 
			tok.close();
			
	    } catch (UnsupportedEncodingException uee) {
	    	System.err.println(uee);
	    } 
	}
	public void process(List files) throws FileNotFoundException, IOException {
		for (Iterator fileIter = files.iterator(); fileIter.hasNext();) {
			String baseFileName = (String)fileIter.next();
			process(baseFileName);
			
		}
		System.out.println("sorting results");
		sortResults();
		System.out.println("showing results");
		showResults();
	}
	/**
	 * An args[0] of "true" enables bothTags; args[1] is a directory expanded to its ".parsed"
	 * files.
	 */
	public static void main(String[] args) {
		System.out.println("in ExamineNPs main");
		 boolean bothTags =( args[0].equals("true") ? true: false);
		List dir = new ArrayList();
		dir.add(new File(args[1]));
		
		System.out.println("added" + args[1] + "to dir");
		List files = SKUtil.expandDirectories(dir, defaultExtension, false, false);
		
		try {

		  ExamineNPs examineNPs = new ExamineNPs(bothTags);
		  
		  examineNPs.process(files);
		  
		} catch (FileNotFoundException fnfe) {
		  System.err.println(fnfe);
		} catch (IOException ioe) {
		  System.err.println(ioe);
		} 
	 }
}
