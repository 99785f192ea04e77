/*
 * Tags a Bracket with its sentence number and a gold-or-test marker.
 */
package dravezo.parser.parsedebug;

class Bracket2 {
  int sentNum;
  int goldOrTest;
  Bracket bracket;

  public Bracket2(Bracket bracket, int sentNum, int goldOrTest) {
    this.sentNum = sentNum;
    this.goldOrTest = goldOrTest;
    this.bracket = bracket;
  }

  /**
   * A goldOrTest of 0 prints G and any other value prints T, e.g. 3:G[0,2](NP).
   */
  public String toString() {
    return sentNum + ":" + (goldOrTest == 0 ? "G" : "T")
           + "[" + bracket.leftIdx + "," + bracket.rightIdx 
           + "]" + "(" + bracket.label + ")";
  }
}
