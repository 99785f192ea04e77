/*
 * Runs ExamineATB and ModifyUnifiedATB in-process on five-column Arabic trees. The @Before method
 * sets the global Language.treebank to Treebank3 and points the static ExamineATB.outputDir at a
 * fresh out folder; the @After method restores the treebank. ExamineATB writes one report per
 * phrase type and lexical list into that folder. ModifyUnifiedATB writes revised trees into a
 * folder named by its two mode numbers and prints its change counts to standard output.
 */
package dravezo.parser.examine2;

import static org.junit.Assert.*;

import dravezo.parser.Language;
import dravezo.parser.Run;
import dravezo.parser.arabic.Treebank3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ExamineATB and ModifyUnifiedATB on five-column trees, with the Arabic treebank configured. */
public class ExamineATBTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * The treebank in place before each test, put back in restore.
   */
  dravezo.parser.Treebank saved;
  File out;

  @Before
  public void arabic() throws Exception {
    saved = Language.treebank;
    Language.treebank = new Treebank3();
    out = tmp.newFolder("out");
    // outputDir is static, so this folder stays in effect for every later ExamineATB call until it
    // is set again.
    ExamineATB.outputDir = out.getPath() + "/";
  }

  @After
  public void restore() {
    Language.treebank = saved;
  }

  /**
   * Three sentences: a kul~ quantifier before a definite genitive NP with a null object, a verb
   * with a definite object and a PP, and a VP headed only by a noun.
   */
  static final String TREES =
    "(S (VP (PV+PVSUFF_SUBJ:3MS wrote+he [katab-u_1] katab+a ktb) (NP-SBJ (NOUN+CASE_DEF_NOM all [kul~_1] kul~+u kl)" +
    " (NP (DET+NOUN+CASE_DEF_GEN the+boys [walad_1] Al+>awolAd+i Al>wlAd))) (NP-OBJ (-NONE- *T*))) (PUNC . [.] . .))\n" +
    "(S (VP (PV wrote [katab-u_1] katab ktb) (NP-OBJ (DET+NOUN+CASE_DEF_ACC the+book [kitAb_1] Al+kitAb+a AlktAb))" +
    " (PP (PREP in [fiy_1] fiy fy) (NP (NOUN+CASE_DEF_GEN house [bayot_1] bayot+i byt)))) (PUNC , [,] , ,))\n" +
    "(S (VP (NOUN+CASE_DEF_NOM writing [kitAbap_1] kitAbap+u ktAbp)))\n";

  String read(String name) throws Exception {
    return Run.read(new File(out, name));
  }

  @Test
  public void writesTheReportsWithMatchingCounts() throws Exception {
    File in = tmp.newFolder("in");
    Run.file(in, "a.tree", TREES);
    // Of the three VPs, two have PV heads and one a NOUN head, giving 66.67% and 33.33%; only the
    // NOUN one appears among the headless VPs.
    ExamineATB.main(new String[] {in.getPath()});
    String vps = read("VPs.txt");
    assertTrue(vps, vps.contains("[3] IV/IV_PAS/PV/PV_PASS/CV                      2  66.67%\n"));
    assertTrue(vps, vps.contains("[7] NOUN etc.                                    1  33.33%\n"));
    assertTrue(vps, vps.contains("PV+PVSUFF_SUBJ NP-SBJ NP-OBJ                                 [3]     1"));
    String headless = read("headlessVPs.txt");
    assertTrue(headless, headless.contains("NOUN                                                         [3]     1      1\n"));
    assertFalse(headless, headless.contains("PV"));
    String nps = read("NPs.txt");
    // Five NPs in all, including the -NONE- object, which is 1 of 5, 20%.
    assertTrue(nps, nps.contains("    total                                        5 100.00%\n"));
    assertTrue(nps, nps.contains("[2] -NONE-                                       1  20.00%\n"));
    assertTrue(read("baseNPs.txt").contains("DET+NOUN "));
    assertTrue(read("baseNPs2.txt").contains("DET+NOUN "));
    assertTrue(read("PPs.txt").contains("PREP NP"));
    // A report is also written per quantifier lemma, named by its word and bracketed lemma.
    assertTrue(read("kul~[kul~_1].txt").contains("NP-SBJ 0 false NOUN NP "));
    assertTrue(read("quantifiers.txt").contains("[5] as NOUN appears before NP                    1 100.00%\n"));
    // map1 lists by unvocalized word and map2 by lemma, each with its counted reduced tags.
    assertTrue(read("map1").contains("kl                (1) NOUN                        (1) [kul~_1]"));
    assertTrue(read("map2").contains("[kitAb_1]              (1) DET+NOUN                    (1)Al+kitAb"));
    assertTrue(read("overallpos.txt").contains("[3] IV/IV_PAS/PV/PV_PASS/CV        66.67%"));
  }

  /**
   * Each targeted change fires once here: layos as a verb, a noun heading a VP with an ADVP, NUM
   * before a noun, a noun with a possessive pronoun, and ordinal and elative adjectives. The
   * non-ASCII gloss must come back unchanged.
   */
  static final String TO_MODIFY =
    "(S (VP (NEG_PART+PVSUFF_SUBJ:3MS not+he [layos_1] layos+a lys) (NP-SBJ (NOUN+CASE_DEF_NOM all [kul~_1] kul~+u kl)" +
    " (DET+NOUN+CASE_DEF_GEN the+boys [walad_1] Al+>awolAd+i Al>wlAd))) (PUNC . [.] . .))\n" +
    "(S (VP (NOUN+CASE_DEF_NOM writing [kitAbap_1] kitAbap+u ktAbp) (ADVP (ADV yesterday [>amosi_1] >amosi >ms)))" +
    " (PUNC - [-] - -))\n" +
    "(S (NP (NUM three [valAv_1] valAv vlAv) (NOUN+CASE_DEF_GEN b\u00f6\u00f6ks [kutub_1] kutub+i ktb))" +
    " (NP (NOUN+CASE_DEF_NOM book [kitAb_1] kitAb+u ktAb) (POSS_PRON_3MS his [huwa_1] hu h))" +
    " (NP (ADJ+CASE_DEF_NOM first [>aw~al_1] >aw~al+u >wl)) (NP (ADJ+CASE_DEF_NOM more [>akovar_1] >akovar+u >kvr)))\n";

  /**
   * Writes the input to old/ and runs ModifyUnifiedATB with the pos mode, the tree mode, and the
   * old and new roots, both ending in a slash. The revised tree is read from
   * new/combined-revision-<pos>-<tree>, which is created first. Standard output is captured, then
   * restored in finally.
   */
  String[] modify(int posMode, int treeMode) throws Exception {
    File old = new File(tmp.getRoot(), "old");
    Run.file(old, "a.tree", TO_MODIFY);
    File revised = new File(tmp.getRoot(), "new/combined-revision-" + posMode + "-" + treeMode);
    revised.mkdirs();
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      ModifyUnifiedATB.main(new String[] {"" + posMode, "" + treeMode, old.getPath() + "/",
                                          tmp.getRoot().getPath() + "/new/"});
    } finally {
      System.setOut(stdout);
    }
    return new String[] {Run.read(new File(revised, "a.tree")), printed.toString("ISO-8859-1")};
  }

  @Test
  public void allPosAndTreeChanges() throws Exception {
    // Mode 3 with tree mode 1 makes every change checked below. layos is retagged as PV and the VP
    // noun as DV. PUNC becomes . or :, and kul~ becomes NOUN_QUANT. ADVP becomes NP-TMP, and the
    // second word of each pair is wrapped in its own NP.
    String[] r = modify(3, 1);
    String[] trees = r[0].split("\n");
    assertEquals("(S (VP (PV+PVSUFF_SUBJ:3MS not+he [layos_1] layos+a lys) (NP-SBJ (NOUN_QUANT+CASE_DEF_NOM all" +
                 " [kul~_1] kul~+u kl) (NP (DET+NOUN+CASE_DEF_GEN the+boys [walad_1] Al+>awolAd+i Al>wlAd))))" +
                 " (. . [.] . .))", trees[0]);
    assertEquals("(S (VP (DV writing [kitAbap_1] kitAbap+u ktAbp) (NP-TMP (ADV yesterday [>amosi_1] >amosi >ms)))" +
                 " (: - [-] - -))", trees[1]);
    assertEquals("(S (NP (NUM three [valAv_1] valAv vlAv) (NP (NOUN+CASE_DEF_GEN b\u00f6\u00f6ks [kutub_1] kutub+i ktb)))" +
                 " (NP (NOUN+CASE_DEF_NOM book [kitAb_1] kitAb+u ktAb) (NP (POSS_PRON_3MS his [huwa_1] hu h)))" +
                 " (NP (ADJ_NUM+CASE_DEF_NOM first [>aw~al_1] >aw~al+u >wl))" +
                 " (NP (ADJ_COMP+CASE_DEF_NOM more [>akovar_1] >akovar+u >kvr)))", trees[2]);
    // The printed report counts each kind of change; its lemma table puts kul~ in the first column
    // and both adjectives in the second.
    assertTrue(r[1], r[1].contains("numLayosCase=1\nnumDVCase=1\n"));
    assertTrue(r[1], r[1].contains("[kul~_1]                        1       0       0       0\n"));
    assertTrue(r[1], r[1].contains("[>akovar_1]                     0       1       0       0\n"));
    assertTrue(r[1], r[1].contains("[>aw~al_1]                      0       1       0       0\n"));
    for (String change : new String[] {"(ADVP >ams) -> (NP-TMP >ams) 1", "(NP 1:NOUN 2:POSS_PRON) -> (NP 1 (NP 2)) 1",
                                       "(NP 1:NUM 2:NOUN|DET+NOUN)* -> (NP 1 (NP 2)) 1",
                                       "(NP 1:NOUN_QUANT (2:NOUN|DET+NOUN)*) -> (NP 1 (NP 2)) 1"})
      assertTrue(change, r[1].contains(change + "\n"));
    // The elative report lands in ExamineATB.outputDir, not in the revision folder.
    assertTrue(new File(out, "elativies0.txt").exists());
  }

  @Test
  public void modesSelectTheChanges() throws Exception {
    // Mode 1 replaces the PUNC tags but keeps the layos tag, the ADVP and the plain quantifier
    // tag.
    String t = modify(1, 0)[0];
    assertTrue(t, t.contains("(. . [.] . .)") && t.contains("(: - [-] - -)"));
    assertTrue(t, t.contains("(NEG_PART+PVSUFF_SUBJ:3MS") && t.contains("(ADVP (ADV") && t.contains("(NOUN+CASE_DEF_NOM all"));
    // Mode 2 retags layos and the VP noun. With tree mode 0, it leaves the quantifier tag as it
    // was and the NUM NOUN pair unwrapped.
    t = modify(2, 0)[0];
    assertTrue(t, t.contains("(PV+PVSUFF_SUBJ:3MS not+he") && t.contains("(DV writing"));
    assertTrue(t, t.contains("(NOUN+CASE_DEF_NOM all") && t.contains("(NUM three [valAv_1] valAv vlAv) (NOUN"));
    // Mode 4 keeps PUNC and the ADVP, but marks the quantifier, ordinal and elative tags.
    t = modify(4, 0)[0];
    assertTrue(t, t.contains("(PUNC . [.] . .)") && t.contains("(NOUN_QUANT+CASE_DEF_NOM all"));
    assertTrue(t, t.contains("(ADJ_NUM+") && t.contains("(ADJ_COMP+") && t.contains("(ADVP (ADV"));
  }
}
