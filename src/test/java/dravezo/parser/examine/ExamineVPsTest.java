/*
 * Runs ExamineVPs in a separate JVM on a folder of trees and checks two things: its count of VPs
 * with a verb head, and its listing of the other VPs by their child labels. The first argument
 * chooses plain tags (false) or TAG[BRACKET] tags read in both forms (true).
 */
package dravezo.parser.examine;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExamineVPsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void headlessVPsWithReducedTagsOnly() throws Exception {
    Run.file(tmp.getRoot(), "a.tree",
        "(S (VP (VBD rose) (NP (NN x))) (VP (TO to) (VP (VB go))))\n" +
        "(S (VP (NN gerund) (NP-SBJ (PRP$ his)) (NP-OBJ (NN work)) (PP (IN of) (NP (NN it)))))\n");
    // Of the four VPs, the VBD and VB ones have verb heads, giving 2. The TO and NN ones are
    // listed, with phrase children shown as (nt) among the words.
    Run r = Run.java(new String[0], ExamineVPs.class, "false", "unused", tmp.getRoot().getPath());
    assertEquals(r.err, 0, r.exit);
    assertTrue(r.out.contains("num VPs with V head = 2\n"));
    assertTrue(r.out, r.out.contains("word=TO VP \n"));
    assertTrue(r.out, r.out.contains("word=NN NP-SBJ[PRP$] NP-OBJ\n"));
    assertTrue(r.out, r.out.contains("0)  gerund (nt) (nt) (nt) NN NP-SBJ[PRP$] NP-OBJ PP a.tree/1"));
  }

  @Test
  public void bothTagsReadsOldAndNewTags() throws Exception {
    Run.file(tmp.getRoot(), "b.tree",
        "(S (VP (PV+PVSUFF_SUBJ:3MS[VBD] katab) (NP-OBJ (NOUN[NN] rsAlp))))\n" +
        "(S (VP (NOUN[NN] ktAbp) (NP-SBJ (POSS_PRON_3MS[PRP$] h)) (NP-OBJ (NOUN[NN] drs))))\n");
    // Only the PV-tagged VP counts as verb-headed. The NOUN-headed one is listed with its
    // bracketed tags first and the tags before the brackets after.
    Run r = Run.java(new String[0], ExamineVPs.class, "true", "unused", tmp.getRoot().getPath());
    assertTrue(r.out.contains("num VPs with V head = 1\n"));
    assertTrue(r.out, r.out.contains(
        "0)  ktAbp (nt) (nt) NN NP-SBJ[PRP$] NP-OBJ NOUN NP-SBJ[POSS_PRON_3MS] NP-OBJ b.tree/1"));
  }
}
