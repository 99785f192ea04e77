/*
 * Runs ExamineNPs in a separate JVM over a folder and checks its report of NPs made only of
 * preterminals, grouped by tag sequence from the largest count down, with one example line per NP.
 * The first argument picks the tag form. With false, the full TAG[BRACKET] tags are keyed. With
 * true, only the bracketed part is keyed, and the parts before the brackets are shown on the
 * example lines.
 */
package dravezo.parser.arabic;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExamineNPsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void groupsAllPreterminalNPsLargestFirst() throws Exception {
    Run.file(tmp.getRoot(), "a.parsed",
        "(S (VP (PV[VBD] katab) (NP (DET+NOUN[DT+NN] Alwld)) (NP (NOUN[NN] rsAlp) (ADJ[JJ] Twylp))" +
        " (NP (NP (NOUN[NN] ktAb)) (NP (DET+NOUN[DT+NN] Almdyr)))))\n" +
        "(S (NP (NOUN[NN] bAb) (ADJ[JJ] kbyr)) (NP (DET+NOUN[DT+NN] Albyt)))\n");
    // The counts below cover only the a.parsed NPs, so this NOUN[NN] NP in b.tree adds nothing to
    // them.
    Run.file(tmp.getRoot(), "b.tree", "(S (NP (NOUN[NN] x)))\n");
    Run r = Run.java(Training6Test.settings("Training6"), ExamineNPs.class, "false", tmp.getRoot().getPath());
    // 16 is the length of "showing results\n", so out starts just after that marker.
    String out = r.out.substring(r.out.indexOf("showing results\n") + 16);
    assertTrue(out, out.startsWith("DET+NOUN[DT+NN]                    3\n" +
                                   "NOUN[NN] ADJ[JJ]                   2\n" +
                                   "NOUN[NN]                           1\n"));
    assertTrue(out, out.contains("0)  rsAlp Twylp         a.parsed/0          \n1)  bAb kbyr            a.parsed/1"));
    r = Run.java(Training6Test.settings("Training6"), ExamineNPs.class, "true", tmp.getRoot().getPath());
    out = r.out.substring(r.out.indexOf("showing results\n") + 16);
    assertTrue(out, out.startsWith("DT+NN                              3\nNN JJ                              2\n"));
    assertTrue(out, out.contains("0)  rsAlp Twylp      NOUN ADJ  a.parsed/0"));
  }
}
