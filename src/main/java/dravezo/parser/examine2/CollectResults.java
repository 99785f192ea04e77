package dravezo.parser.examine2;

import dravezo.parser.util.SKUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class CollectResults {
  /** The status type. */
  String statusType = null;

  /** The comparator used to sort the keys of the sorted map. */
  Comparator c = new Comparator() {
      // Orders by entry count, largest first, then by key string. Map keys are unique, so two keys
      // compare equal only for the same key string and no list is dropped from sortedMap.
      public int compare(Object obj1, Object obj2) {
	TreeMapKey o1 = (TreeMapKey)obj1;
	TreeMapKey o2 = (TreeMapKey)obj2;
	
	if (o1.numEntries < o2.numEntries) {
	  return 1;
	}
	else if (o1.numEntries > o2.numEntries) {
	  return -1;
	}
	else {
	  return o1.key.compareTo(o2.key);
	}
      }
    };


  /** The map. */
  HashMap map = new HashMap();

  /** The sorted map. */
  TreeMap sortedMap = new TreeMap(c);

  /** The experiment. */
  String xp;

  /** Training domain. */
  String domain = "Arabic";

  PTBUtil ptbUtil = new PTBUtil();

  ArabicUtil arabicUtil = new ArabicUtil();




  /** The totals of each status. */
  int[] statusTotal;

  /** The sum of all the statuses. */
  int statusTotalSum;

  /** The percentages of each status. */
  double[] statusPer;


  /** The sum of all the statuses. */
  int statusTotalSumNoConj;

  /** The percentages of each status. */
  double[] statusPerNoConj;


  /** The number of entries we have. */
  public int count2;


  /**
   * Constructs an empty <code>CollectResults</code> without status arrays.
   */
  public CollectResults() {
    
  }

  /**
   * Constructs an empty <code>CollectResults</code> with a statusTotal length
   * derived from the domain and the experiment.
   * 
   * @param domain the training domain
   * @param xp the experiment
   */
  public CollectResults(String domain, String xp) {
    // Both fields must be set before getStatusNum, which dispatches on domain and passes xp.
    this.xp = xp;
    this.domain = domain;

    // domain must be non-null here, since getStatusNum calls domain.equals.
    int statusTotalLength = getStatusNum();

    this.statusTotal = new int[statusTotalLength];

    this.statusPer = new double[statusTotalLength];

    // Holds statuses 3 and up at offset 3, so the domain and experiment must define at least three
    // statuses or this length is negative.
    this.statusPerNoConj = new double[statusTotalLength-3];

    System.out.println("xp=" + xp + " statusTotalLength=" + statusTotalLength);
  }  


  /**
   * Enters the object into the map.
   *
   * @param key the object's key.
   * @param o the object.
   */
  void enterIntoMap(String key, ContextInfo o) {
    // Each key maps to the list of every example entered under it, in entry order.
    ArrayList entries = (ArrayList)map.get(key);

    // make new proto-entry if it doesn't exist
    if (entries == null) {
      map.put(key, new ArrayList());
      entries = (ArrayList)map.get(key);
    }

    // now add the object
    entries.add(o);
  }


  /**
   * Returns the number of entries in this collection.
   */
  public int total() {
    return count2;
  }


  /**
   * Determines full status of the example.
   * @param example the example (its full status)
   */
  int determineStatus(ContextInfo example) {
    // no domain means no status
    if (domain == null) {
      // A null domain puts every example in status 0, which fits a statusTotal of length 1.
      return(0);
    }

    else if (domain.equals("Arabic")) {
      return arabicUtil.determineStatus(example, xp);
    }

    else {
      return ptbUtil.determineStatus(example,xp);
    }

  }


  /**
   * Return meaning of status; status is an index into the appropriate status array
   * @param i the status, an index into the appropriate status array
   */
  String getMeaning(int i) {
    // Needs a non-null domain, since it calls domain.equals.
    if (domain.equals("Arabic")) {
      return arabicUtil.getMeaning(i, xp);
    }

    else {
      return ptbUtil.getMeaning(i, xp);
    }

  }

  /**
   * Return number of statuses in status array
   * Used mainly for setting the length of statusTotal. So call once.
   */
  int getStatusNum() {
    if (domain.equals("Arabic")) {
      return arabicUtil.getStatusNum(xp);
    }

    else {
      return ptbUtil.getStatusNum(xp);
    }

  }


  /**
   * Sorts the results and determines the total number of entries.
   */
  public void sortResults() {
    // count2, statusTotal and sortedMap are reset, so a further call counts each entry once.
    count2 = 0;
    sortedMap.clear();
    Arrays.fill(statusTotal, 0);

    for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
      String key = (String)keys.next();
      ArrayList entries = (ArrayList)map.get(key);
      if (entries == null) {
	System.out.println("no entry  for key=" + key);
	System.exit(-1);
      }

      // now determine the status we where looking for
      // and count as appropriate 
      ContextInfo example = (ContextInfo) entries.get(0);
      // The first example's status stands for every example under this key. The result must be a
      // valid index into statusTotal.
      int status = determineStatus(example);

      // Counts every occurrence, not one per key.
      statusTotal[status] += entries.size();
      count2+= entries.size();

      // The list size is the primary sort key, so listings come out most frequent first.
      sortedMap.put(new TreeMapKey(entries.size(), key, status), entries);
    }
  }

  /**
   * Formats a fraction as a percentage with two decimals, e.g. 0.375 as "37.50%".
   */
  DecimalFormat form = new DecimalFormat("#0.00%");



  /**
   * Shows the results on the specified <code>BufferedWriter</code>.
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  protected void showResults(BufferedWriter out) throws IOException {
    showResults(out, true);
  }

  /**
   * Shows the results on the specified <code>BufferedWriter</code>.
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   * @param withoutConj if true, also shows the results without the first three statuses
   */
  protected void showResults(BufferedWriter out, boolean withoutConj) throws IOException {

    // shows all the raw numbers with conj
    showResultsWithConj(out);

    if (withoutConj) {
      showResultsWithoutConj(out);
    }

    showListings(out);
  }


  /**
   * Shows the results on the specified <code>BufferedWriter</code>. for all the statuses
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  protected void showResultsWithConj(BufferedWriter out) throws IOException {
    // first add up numbers
    statusTotalSum = 0;
    for (int i=0; i<statusTotal.length; i++) {
      statusTotalSum += statusTotal[i];
    }

    // A mismatch means statusTotal and count2 were built by different numbers of sortResults
    // calls, or none.
    if (statusTotalSum != count2) {
      System.out.println("WARNING" + "statusTotalSum=" + statusTotalSum + " count2=" + count2 + "\n");
    }

    // return gracefully if nothing there
    if (statusTotalSum == 0) {
      return;
    }

    // now create percentages
    double per;
    for (int i=0; i<statusTotal.length; i++) {
      // The 1.0 forces floating-point division, e.g. 3 of 8 gives 0.375 rather than 0.
      per = 1.0 * statusTotal[i]/statusTotalSum;
      statusPer[i] = per;
    }
	

    // now actually print it
    for (int i=0; i<statusTotal.length; i++) {
      out.write(SKUtil.leftJustify(4, "[" + i + "]") +
		SKUtil.leftJustify(40, getMeaning(i)) +
		SKUtil.rightJustify(6, statusTotal[i]) +
		SKUtil.rightJustify(8, form.format(statusPer[i])) + "\n");
    }

    // The total row always shows 100.00%, since the percentages are shares of statusTotalSum.
    out.write(SKUtil.leftJustify(4, "") +
	      SKUtil.leftJustify(40, "total") +
	      SKUtil.rightJustify(6, statusTotalSum) +
	      SKUtil.rightJustify(8, form.format(1.0)) + "\n");

    out.write("\n");

  }

  /**
   * Shows the results on the specified <code>BufferedWriter</code>, without the first three statuses.
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  protected void showResultsWithoutConj(BufferedWriter out) throws IOException {
    // first add up numbers
    statusTotalSumNoConj = 0;
    // Statuses 0 to 2 are left out, so these percentages are shares of the remaining sum. For
    // example, totals [5,5,5,10,30] give a sum of 40, and status 4 shows 75.00%.
    for (int i=3; i<statusTotal.length; i++) {
      statusTotalSumNoConj += statusTotal[i];
    }

    // return gracefully if nothing there
    if (statusTotalSumNoConj == 0) {
      return;
    }

    // now create percentages
    double per;
    for (int i=3; i<statusTotal.length; i++) {
      per = 1.0 * statusTotal[i]/statusTotalSumNoConj;
      // Shifts by 3 because statusPerNoConj starts at status 3.
      statusPerNoConj[i-3] = per;
    }
	

    // now actually print it
    for (int i=3; i<statusTotal.length; i++) {
      out.write(SKUtil.leftJustify(4, "[" + i + "]") +
		SKUtil.leftJustify(40, getMeaning(i)) +
		SKUtil.rightJustify(6, statusTotal[i]) +
		SKUtil.rightJustify(8, form.format(statusPerNoConj[i-3])) + "\n");
    }

    out.write(SKUtil.leftJustify(4, "") +
	      SKUtil.leftJustify(40, "total") +
	      SKUtil.rightJustify(6, statusTotalSumNoConj) +
	      SKUtil.rightJustify(8, form.format(1.0)) + "\n");

    out.write("\n");

  }

  /**
   * Shows the listings of each instance on the specified
   * <code>BufferedWriter</code>. 
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  protected void showListings(BufferedWriter out) throws IOException {
    showListings(out, 60);
  }


  /**
   * Shows the listings of each instance on the specified
   * <code>BufferedWriter</code>. 
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   * @param keyLength the justified length of each key
   */
  protected void showListings(BufferedWriter out, int keyLength) throws IOException {
    // Running sum of entries. Because sortedMap is ordered by descending count, the third column
    // is the cumulative count covered so far.
    int total = 0;

    // print summary of all the words
    for (Iterator keys = sortedMap.keySet().iterator(); keys.hasNext();) {
      TreeMapKey key = (TreeMapKey)keys.next();
      ArrayList entries = (ArrayList)sortedMap.get(key);
      total += entries.size();


      out.write(SKUtil.leftJustify(keyLength, key.key) + " [" + key.status + "]" +
		SKUtil.rightJustify(6, entries.size()) + " " + 
		SKUtil.rightJustify(6, total) + "\n");
    }

    out.write("-----------------------------------------------------\n");


    // now go through and print each 'word' with its complete occurrence 
    for (Iterator keys = sortedMap.keySet().iterator(); keys.hasNext();) {
      TreeMapKey key = (TreeMapKey)keys.next();
      out.write("-----------------------------------------------------\n");

      ArrayList entries = (ArrayList)sortedMap.get(key);
      out.write(SKUtil.leftJustify(keyLength, key.key) + " [" + key.status + "]" +
		SKUtil.rightJustify(6, entries.size()) + "\n");
      showEntries(key.key, entries, out);
    }

  }


  /**
   * Shows the entries on the specified <code>BufferedWriter</code>.
   *
   * @param name the name of the entry being recorded.
   * @param entries the <code>ArrayList</code> of entries to show.
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  public void showEntries(String name, ArrayList entries, BufferedWriter out) throws IOException {
    int i;

    // if there are no entries, then return now.
    if (entries.size() == 0) {
      // An empty list writes nothing, not even the name.
      return;
    }

    // just a blank line
    out.write("\n");

    // initialize
    int maxWordsLen = -1;
    int maxReducedTagsLen = -1;
    int maxFullTagsLen   = -1;
    int maxGlossesLen   = -1;
    int maxVocalizedLen   = -1;
    int maxLemmasLen   = -1;

    // first one loop over all instances to figure out how many spaces we need to adjust
    for (i=0; i<entries.size(); i++) {
      ContextInfo entry =(ContextInfo)entries.get(i);
      String wordsStr="";
      String reducedTagsStr="";
      String fullTagsStr="";
      String glossesStr="";
      String vocalizedStr="";
      String lemmasStr="";
     
      // goto each word and create a long string
      for (int j=0; j<entry.words.length; j++) {
	wordsStr += entry.words[j] + " "; 
	reducedTagsStr += entry.reducedTags[j] + " "; 
	glossesStr += entry.glosses[j] + " "; 
	vocalizedStr += entry.vocalized[j] + " "; 
	lemmasStr += entry.lemmas[j] + " ";
      }

      if (wordsStr.length() > maxWordsLen) {
	maxWordsLen = wordsStr.length();
      }
      if (reducedTagsStr.length() > maxReducedTagsLen) {
	maxReducedTagsLen = reducedTagsStr.length();
      }
      if (fullTagsStr.length() > maxFullTagsLen) {
	maxFullTagsLen = fullTagsStr.length();
      }

      if (glossesStr.length() > maxGlossesLen) {
	maxGlossesLen = glossesStr.length();
      }

      if (vocalizedStr.length() > maxVocalizedLen) {
	maxVocalizedLen = vocalizedStr.length();
      }

      if (lemmasStr.length() > maxLemmasLen) {
	maxLemmasLen = lemmasStr.length();
      }

    } 

    // Caps each width, e.g. a 35-character words string still gets a width of 20.
    maxWordsLen = (maxWordsLen > 20) ? 20 : maxWordsLen;
    maxReducedTagsLen = (maxReducedTagsLen > 20) ? 20 : maxReducedTagsLen;
    maxFullTagsLen = (maxFullTagsLen > 60) ? 60 : maxFullTagsLen;
    maxGlossesLen = (maxGlossesLen > 40) ? 40 : maxGlossesLen;
    maxVocalizedLen = (maxVocalizedLen > 40) ? 40 : maxVocalizedLen;
    maxLemmasLen = (maxLemmasLen > 40) ? 40 : maxLemmasLen;


    // now write each entry
    out.write(name + "\n");
    for (i=0; i<entries.size(); i++) {
      ContextInfo entry =(ContextInfo)entries.get(i);
      String wordsStr="";
      String reducedTagsStr="";
      String glossesStr="";
      String vocalizedStr="";
      String lemmasStr="";
     
      // goto each word and create a long string
      for (int j=0; j<entry.words.length; j++) {
	wordsStr += entry.words[j] + " ";
	reducedTagsStr += entry.reducedTags[j] + " ";
	glossesStr += entry.glosses[j] + " "; 
	vocalizedStr += entry.vocalized[j] + " "; 
	lemmasStr += entry.lemmas[j] + " "; 
      }

      // Rows are numbered from 0, and each row's file name and sentence number go on a second,
      // indented line.
      out.write(SKUtil.leftJustify(4, i + ") ") +
		SKUtil.leftJustify(maxWordsLen, wordsStr) + 
		SKUtil.leftJustify(maxVocalizedLen, vocalizedStr) + 
		SKUtil.leftJustify(maxGlossesLen, glossesStr) +
		SKUtil.leftJustify(maxLemmasLen, lemmasStr) +
		"\n     " +
		SKUtil.leftJustify(20, entry.filename + "/" + entry.sentNum) + "\n");
    }



  }


}
