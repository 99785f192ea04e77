/*
 * Holds an entry count, a string key and a status code, set once.
 */
package dravezo.parser.examine2;

class TreeMapKey {
  int numEntries;
  String key;
  int status;

  public TreeMapKey(int numEntries, String key, int status) {
    this.numEntries = numEntries;
    this.key = key;
    this.status = status;
  }
}
