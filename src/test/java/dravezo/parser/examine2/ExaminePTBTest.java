/*
 * Runs ExaminePTB in-process over a folder of Penn trees and checks the per-label reports it
 * writes to the static outputDir, plus the overall table. Each report lists numbered statuses with
 * their counts and percentages of a total, then child-label keys with their status and counts.
 */
package dravezo.parser.examine2;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExaminePTBTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesAReportPerLabelAndTheOverallTable() throws Exception {
    File in = tmp.newFolder("in");
    // Three trees; the third is a bare NP with no S above it.
    Run.file(in, "a.tree",
        "(S (NP-SBJ (DT The) (NN index)) (VP (VBD rose) (NP-EXT (CD 5) (NN %)) (NP-TMP (NN today))) (. .))\n" +
        "(S (NP-SBJ (-NONE- *)) (VP (TO to) (VP (VB go) (PP (IN to) (NP (NNS towns))))))\n" +
        "(NP (NP (DT the) (NN year)) (ADJP (JJ big)) (ADVP (RB very)) (, ,))\n");
    File out = tmp.newFolder("out");
    ExaminePTB.outputDir = out.getPath() + "/";
    ExaminePTB.main(new String[] {in.getPath()});
    String vps = Run.read(new File(out, "VPs.txt"));
    assertTrue(vps, vps.startsWith(
        "[0] XP CONJ XP etc.                              0   0.00%\n"));
    // Three VPs: the VBD and VB ones give status 7 (2 of 3, 66.67%), and the TO one gives status
    // 10 (1 of 3, 33.33%).
    assertTrue(vps, vps.contains("[7] VB/VBD/VBP/VBZ/MD                            2  66.67%\n"));
    assertTrue(vps, vps.contains("[10]TO                                           1  33.33%\n"));
    assertTrue(vps, vps.contains("    total                                        3 100.00%\n"));
    assertTrue(vps, vps.contains("VBD NP-EXT NP-TMP                                            [7]     1"));
    String nps = Run.read(new File(out, "NPs.txt"));
    // -NONE- is measured against one NP more than CD NN(%), so the null NP is left out of the
    // later shares.
    assertTrue(nps, nps.contains("[2] -NONE-                                       1  16.67%\n"));
    assertTrue(nps, nps.contains("[4] CD NN(%)                                     1  20.00%\n"));
    // The two DT NN NPs get status 14, with both counts at 2.
    assertTrue(nps, nps.contains("DT NN                                                        [14]     2      2\n"));
    assertTrue(Run.read(new File(out, "PPs.txt")).contains("IN NP"));
    assertTrue(Run.read(new File(out, "ADJPs.txt")).contains("JJ "));
    assertTrue(Run.read(new File(out, "ADVPs.txt")).contains("RB "));
    // In the overall table, TO shows its 33.33% VP share in the first column.
    String overall = Run.read(new File(out, "overallpos.txt"));
    assertTrue(overall, overall.contains(
        "[10] TO                            33.33%      0.00%      0.00%      0.00%      0.00%\n"));
    assertTrue(overall, overall.contains("good heads total 1.0\n"));
  }
}
