package dravezo.parser.examine2;

import dravezo.parser.arabic.TreeMapKey;
import dravezo.parser.util.SKUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class CollectResults2 {
  /** The comparator used to sort the keys of the sorted map. */
  Comparator c = new Comparator() {
      // Orders by entry count, largest first, then by key string. Map keys are unique, so no list
      // is dropped from sortedMap.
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




  /** The number of entries we have. */
  public int count2;




  /**
   * Constructs an empty <code>CollectResults2</code>.
   */
  public CollectResults2() {
  }  


  /**
   * Enters the object into the map.
   *
   * @param key the object's key.
   * @param o the object.
   */
  void enterIntoMap(String key, Object o) {
    // Each key maps to the list of every object entered under it, in entry order.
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
   * Sorts the results and determines the total number of entries.
   */
  public void sortResults() {
    // count2 and sortedMap are reset, so a key sorted earlier is not listed twice.
    count2 = 0;
    sortedMap.clear();

    for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
      String key = (String)keys.next();
      ArrayList entries = (ArrayList)map.get(key);
      if (entries == null) {
	System.out.println("no entry  for key=" + key);
	System.exit(-1);
      }

      count2+= entries.size();

      // The list size is the primary sort key, so output comes out most frequent first.
      sortedMap.put(new TreeMapKey(entries.size(), key), entries);
    }
  }


  /**
   * Shows the results on the specified <code>BufferedWriter</code>.
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  protected void showResults(BufferedWriter out) throws IOException {


    // Running sum of entries, printed as the cumulative third column.
    int total = 0;

    // print summary of all the words
    for (Iterator keys = sortedMap.keySet().iterator(); keys.hasNext();) {
      TreeMapKey key = (TreeMapKey)keys.next();
      ArrayList entries = (ArrayList)sortedMap.get(key);
      total += entries.size();


      out.write(SKUtil.leftJustify(60, key.key) +
		SKUtil.rightJustify(6, entries.size()) + " " + 
		SKUtil.rightJustify(6, total) + "\n");
    }




  }









}
