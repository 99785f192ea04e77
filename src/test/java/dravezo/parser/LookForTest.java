/*
 * Runs LookFor in a separate JVM on a file of three trees and checks the matches it prints.
 */
package dravezo.parser;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LookForTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void printsVPsAndNPsWithAnNPTMPChild() throws Exception {
    String in = Run.file(tmp.getRoot(), "a.mrg",
        "(S (NP-SBJ (DT The) (NN index)) (VP-1 (VBD rose) (NP-TMP (NN yesterday))) (. .))\n" +
        "(S (NP-SBJ (PRP It)) (VP (VBD fell) (NP-EXT (CD 5) (NN %))))\n" +
        "(S-TMP (NP (NP (DT a) (NN year)) (NP-TMP (RB ago))) (ADVP (NP-TMP (NN now))))\n");
    Run r = Run.java(new String[0], LookFor.class, in);
    // Each match is printed as its pattern line followed by the pretty-printed phrase. VP-1 counts
    // as VP, and the NP-EXT in the second tree gives no output.
    assertEquals("VP>>NP-TMP\n(VP-1 (VBD rose)\n  (NP-TMP (NN yesterday)))\n" +
                 "NP>>NP-TMP\n(NP\n  (NP (DT a) (NN year))\n  (NP-TMP (RB ago)))\n", r.out);
  }
}
