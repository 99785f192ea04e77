package dravezo.parser.arabic;

/**
 * Holds an entry count and its key string, as the sorted listings of
 * <code>ExamineNPs</code> and <code>examine2.CollectResults2</code> use it.
 * There is no equals or hashCode.
 */
public class TreeMapKey {
  public int numEntries;
  public String key;

  public TreeMapKey(int numEntries, String key) {
    this.numEntries = numEntries;
    this.key = key;
  }
}
