package dravezo.parser.examine2;

/**
 * Holds an entry count and its key string. There is no equals or hashCode.
 */
class TreeMapKey2 {
  int numEntries;
  String key;

  public TreeMapKey2(int numEntries, String key) {
    this.numEntries = numEntries;
    this.key = key;
  }
}
