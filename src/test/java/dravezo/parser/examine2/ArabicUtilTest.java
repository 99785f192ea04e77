/*
 * Checks the integer status that ArabicUtil.determineStatus gives a context for a named category:
 * terminalContext, elative, baseNP, baseNP2 or headlessVP. Each context is filled from one
 * five-column tree by fillFromCombinedATB. childNum then picks the child under test, so one tree
 * shape can be examined at different positions.
 */
package dravezo.parser.examine2;

import static org.junit.Assert.*;

import org.junit.Test;

/** ArabicUtil statuses of five-column contexts. */
public class ArabicUtilTest {
  final ArabicUtil u = new ArabicUtil();

  /**
   * childNum is set after filling and names the child whose status is asked for.
   */
  static ContextInfo context(String tree, int childNum) throws Exception {
    ContextInfo c = new ContextInfo();
    c.fillFromCombinedATB(ContextInfoTest.tree(tree));
    c.childNum = childNum;
    return c;
  }

  /**
   * A quantifier noun in five columns: tag, gloss, bracketed lemma, vocalized form and unvocalized
   * word.
   */
  static final String KUL = "(NOUN+CASE_DEF_NOM all [kul~_1] kul~+u kl)";

  @Test
  public void preterminalContexts() throws Exception {
    // The same quantifier gives 0 before a definite noun, 2 when alone in its NP, and 5 under
    // NP-SBJ before another NP.
    assertEquals(0, u.determineStatus(context("(NP " + KUL + " (DET+NOUN+CASE_DEF_GEN the+boys [walad_1] Al+>awolAd+i Al>wlAd))", 0), "terminalContext"));
    assertEquals(2, u.determineStatus(context("(NP " + KUL + ")", 0), "terminalContext"));
    assertEquals(5, u.determineStatus(context("(NP-SBJ " + KUL + " (NP (NOUN x y z w)))", 0), "terminalContext"));
  }

  @Test
  public void elatives() throws Exception {
    String more = "(ADJ+CASE_DEF_NOM more [>akovar_1] >akovar+u >kvr)";
    // An elative gives 0 after a noun (childNum 1), 3 before min and an NP, and 4 when alone in an
    // ADJP.
    assertEquals(0, u.determineStatus(context("(NP (NOUN+CASE_DEF_NOM x [x_1] x+u x) " + more + ")", 1), "elative"));
    assertEquals(3, u.determineStatus(context("(ADJP " + more + " (PREP than [min_1] min mn) (NP (NOUN a b c d)))", 0), "elative"));
    assertEquals(4, u.determineStatus(context("(ADJP " + more + ")", 0), "elative"));
  }

  @Test
  public void baseNPsAndHeadlessVPs() throws Exception {
    // baseNP gives 2 for ADJ NOUN and 3 for NOUN NOUN. baseNP2 gives 8 for a CONJ coordination, 3
    // for a pronoun, 5 for a demonstrative, 9 for three preterminals, and 10 for a definite
    // adjective before a noun.
    assertEquals(0, u.determineStatus(context("(NP (DET+NOUN+CASE_DEF_GEN the+boys [walad_1] Al+>awolAd+i Al>wlAd))", 0), "baseNP2"));
    assertEquals(2, u.determineStatus(context("(NP (ADJ a b c d) (NOUN e f g h))", 0), "baseNP"));
    assertEquals(3, u.determineStatus(context("(NP (NOUN a b c d) (NOUN e f g h))", 0), "baseNP"));
    assertEquals(8, u.determineStatus(context("(NP (NOUN a b c d) (CONJ and [wa_1] wa w) (NOUN e f g h))", 0), "baseNP2"));
    assertEquals(3, u.determineStatus(context("(NP (PRON_3MS he [huwa_1] huwa hw))", 0), "baseNP2"));
    assertEquals(5, u.determineStatus(context("(NP (DEM_PRON_MS this [h`*A_1] h`*A h*A))", 0), "baseNP2"));
    assertEquals(9, u.determineStatus(context("(NP (ADJ a b c d) (NOUN e f g h) (NOUN i j k l))", 0), "baseNP2"));
    assertEquals(10, u.determineStatus(context("(NP (DET+ADJ the+big [kabiyr_1] Al+kabiyr Alkbyr) (NOUN e f g h))", 0), "baseNP2"));
    // For headlessVP, layos first gives 0, layos after another word gives 1, and a lone noun gives
    // 3.
    assertEquals(0, u.determineStatus(context("(VP (NEG_PART+PVSUFF_SUBJ:3MS not+he [layos_1] layos+a lys) (NP x y z w))", 0), "headlessVP"));
    assertEquals(1, u.determineStatus(context("(VP (PRT a b c d) (NEG_PART+PVSUFF_SUBJ:3MS not+he [layos_1] layos+a lys))", 0), "headlessVP"));
    assertEquals(3, u.determineStatus(context("(VP (NOUN a b c d))", 0), "headlessVP"));
  }
}
