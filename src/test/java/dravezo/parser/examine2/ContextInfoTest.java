/*
 * Tests ContextInfo, which turns the children of one phrase into parallel arrays of words and
 * tags, and the PTBUtil statuses and CollectResults totals built on it. Contexts come from fill
 * for plain Penn trees, or from fillFromCombinedATB for five-column Arabic trees, which also fills
 * glosses, lemmas and vocalized forms. A phrase child appears as (nt) in the word arrays and by
 * its label in the tag arrays.
 */
package dravezo.parser.examine2;

import static org.junit.Assert.*;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** ContextInfo filling and the PTB statuses and totals built on it. */
public class ContextInfoTest {
  static Sexp tree(String text) throws IOException {
    return Sexp.read(new SexpTokenizer(new ByteArrayInputStream(text.getBytes("ISO-8859-1")),
                                       "ISO-8859-1", 1024));
  }

  /**
   * Builds a context from plain Penn tree text through fill.
   */
  static ContextInfo fill(String text) throws IOException {
    ContextInfo c = new ContextInfo();
    c.fill(tree(text));
    return c;
  }

  @Test
  public void fillTakesTagsAndWordsAndPhraseLabels() throws IOException {
    // siblingsAllPreterminals is false because PP is a phrase, and parentIsNP still holds for the
    // -SBJ-tagged parent.
    ContextInfo c = fill("(NP-SBJ (DT the) (NN dog) (PP (IN of) (NP (NN it))))");
    assertEquals("NP-SBJ", c.parent.toString());
    assertTrue(c.parentIsNP);
    assertFalse(c.siblingsAllPreterminals);
    assertEquals(Arrays.asList("the", "dog", "(nt)"), Arrays.asList(c.words));
    assertEquals(Arrays.asList("the", "dog", "(nt)"), Arrays.asList(c.vocShrunk));
    assertEquals(Arrays.asList("DT", "NN", "PP"), Arrays.asList(c.fullTags));
    assertEquals("DT NN PP", c.keyFromReducedTag());
    assertTrue(fill("(VP (VB go))").siblingsAllPreterminals);
  }

  @Test
  public void fillFromCombinedATBColumns() throws IOException {
    ContextInfo c = new ContextInfo();
    // After the tag come the gloss, lemma, vocalized form and word columns; the -NONE- child
    // repeats its trace *T* in each of them.
    c.fillFromCombinedATB(tree("(VP (CONJ+PV+PVSUFF_SUBJ:3MS and+write+he wa_1 wa+katab+a wktb)" +
                               " (-NONE- *T*) (NP-OBJ (NOUN x y z w)))"));
    assertEquals(Arrays.asList("wktb", "*T*", "(nt)"), Arrays.asList(c.words));
    assertEquals(Arrays.asList("CONJ+PV+PVSUFF_SUBJ:3MS", "-NONE-", "NP-OBJ"), Arrays.asList(c.fullTags));
    assertEquals(Arrays.asList("and+write+he", "*T*", "(nt)"), Arrays.asList(c.glosses));
    assertEquals(Arrays.asList("wa_1", "*T*", "(nt)"), Arrays.asList(c.lemmas));
    assertEquals(Arrays.asList("wa+katab+a", "*T*", "(nt)"), Arrays.asList(c.vocalized));
    // reducedTags and posShrunk drop the :3MS suffix, and reducedWords holds the vocalized forms.
    assertEquals(Arrays.asList("CONJ+PV+PVSUFF_SUBJ", "-NONE-", "NP-OBJ"), Arrays.asList(c.reducedTags));
    assertEquals(Arrays.asList("CONJ+PV+PVSUFF_SUBJ", "-NONE-", "NP-OBJ"), Arrays.asList(c.posShrunk));
    assertEquals(Arrays.asList("wa+katab+a", "*T*", "(nt)"), Arrays.asList(c.reducedWords));
    // containsVerb is true for this verb-tagged VP and false for the NOUN-only NP below.
    assertTrue(c.containsVerb());
    // Refilling the same object replaces the arrays: the one-child key becomes NOUN without its
    // case part, and vocShrunk drops the +u ending.
    c.fillFromCombinedATB(tree("(NP (NOUN+CASE_DEF_NOM book kitAb_1 kitAb+u ktAb))"));
    assertEquals("NOUN", c.keyFromReducedTag());
    assertEquals("kitAb", c.vocShrunk[0]);
    assertFalse(c.containsVerb());
  }

  @Test
  public void stripAugmentation() {
    // stripAugmentation drops a trailing part such as -H, but leaves -NONE- and a label without a
    // dash unchanged.
    assertEquals("MODAL", ContextInfo.stripAugmentation("MODAL-H"));
    assertEquals("CC", ContextInfo.stripAugmentation("CC"));
    assertEquals("-NONE-", ContextInfo.stripAugmentation("-NONE-"));
  }

  @Test
  public void ptbStatuses() throws IOException {
    // Statuses traced: NP CC NP gives 0, the same followed by a PP 1, a null element 2, CD with %
    // 4, a lone DT 6, a TO-headed VP 10, DT NN 14, a UH in a PP 16, and an S parent 0.
    PTBUtil u = new PTBUtil();
    assertEquals(0, u.determineStatus(fill("(NP (NP (NN a)) (CC and) (NP (NN b)))")));
    assertEquals(1, u.determineStatus(fill("(NP (NP (NN a)) (CC and) (NP (NN b)) (PP (IN c)))")));
    assertEquals(2, u.determineStatus(fill("(NP (-NONE- *))")));
    assertEquals(4, u.determineStatus(fill("(NP (CD 5) (NN %))")));
    assertEquals(6, u.determineStatus(fill("(NP (DT those))")));
    assertEquals(10, u.determineStatus(fill("(VP (TO to) (VP (VB go)))")));
    assertEquals(14, u.determineStatus(fill("(NP (DT the) (NN dog))")));
    assertEquals(16, u.determineStatus(fill("(PP (UH oh))")));
    assertEquals(0, u.determineStatus(fill("(S (NN x))")));
  }

  @Test
  public void collectResultsTotalsAndPercentages() throws IOException {
    // Four NPs are entered under three keys. -NONE- is 1 of 4 (25%), but status 14 shows 2 of 3
    // (66.67%), so the per-status share leaves out the null NP. statusPerNoConj is indexed from
    // status 3.
    CollectResults r = new CollectResults("PTB", "NP");
    r.enterIntoMap("DT NN", fill("(NP (DT the) (NN dog))"));
    r.enterIntoMap("DT NN", fill("(NP (DT a) (NN cat))"));
    r.enterIntoMap("CD NN", fill("(NP (CD 5) (NN %))"));
    r.enterIntoMap("-NONE-", fill("(NP (-NONE- *))"));
    r.sortResults();
    assertEquals(4, r.total());
    java.io.StringWriter sw = new java.io.StringWriter();
    java.io.BufferedWriter out = new java.io.BufferedWriter(sw);
    r.showResults(out);
    out.flush();
    String s = sw.toString();
    assertTrue(s, s.contains("[2] -NONE-                                       1  25.00%\n"));
    assertTrue(s, s.contains("[14]NN/NNP/NNPS/NNS/NX/PRP/PRP$/EX               2  66.67%\n"));
    assertEquals(2.0 / 3, r.statusPerNoConj[14 - 3], 1e-9);
    // After sortResults the key counted twice, DT NN, is printed before the key counted once,
    // -NONE-.
    assertTrue(s, s.indexOf("\nDT NN ") < s.indexOf("\n-NONE- "));
  }
}
