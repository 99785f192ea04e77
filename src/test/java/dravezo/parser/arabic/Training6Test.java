/*
 * Tests the Arabic Training6 and Training7 classes in two ways: directly through Training6
 * methods, and in separate JVM runs through Training6's main, PreProcessHost and PostProcess.
 * Every JVM run is configured by settings, which pairs the arabic language and Treebank3 with one
 * named training class. Tests that call Training6 directly install Treebank3 as the global
 * Language.treebank and put the old value back in finally.
 */
package dravezo.parser.arabic;

import static org.junit.Assert.*;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;
import dravezo.parser.PostProcess;
import dravezo.parser.PreProcessHost;
import dravezo.parser.Run;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Arabic Training6 and Training7, their main, preProcess and postProcess. */
public class Training6Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Two vocalized sentences. The first has an NP-OBJ of two NPs and a trailing PUNC. The second
   * has a three-deep NP chain under NP-SBJ, a comma, and a VP whose only object is the null
   * element *T*.
   */
  static final String TREES =
    "(S (VP (PV+PVSUFF_SUBJ:3MS katab+a) (NP-SBJ (DET+NOUN+CASE_DEF_NOM Al+walad+u))" +
    " (NP-OBJ (NP (NOUN+NSUFF_FEM_SG+CASE_INDEF_ACC risAl+ap+F)) (NP (NOUN+CASE_DEF_GEN walad+i)))" +
    " (NP-TMP (DET+NOUN+CASE_DEF_ACC Al+yawom+a)) (PUNC .)))\n" +
    "(S (NP-SBJ (NP (NOUN+CASE_DEF_NOM kitAb+u) (NP (NOUN+CASE_DEF_GEN walad+i)" +
    " (NP (DET+NOUN+CASE_DEF_GEN Al+mudiyr+i)))) (PUNC ,)) (VP (NEG_PART+PVSUFF_SUBJ:3MS layos+a)" +
    " (NP-PRD (-NONE- *T*))))\n";

  /**
   * key=value settings for Run.java naming the arabic language, the Treebank3 treebank and one
   * training class from this package.
   */
  static String[] settings(String training) {
    return new String[] {"parser.language=arabic",
                         "parser.language.treebank=dravezo.parser.arabic.Treebank3",
                         "parser.language.training=dravezo.parser.arabic." + training};
  }

  /**
   * Parses one S-expression from text, encoded as ISO-8859-1 and read back with the same charset.
   */
  static Sexp tree(String text) throws IOException {
    return Sexp.read(new SexpTokenizer(new ByteArrayInputStream(text.getBytes("ISO-8859-1")),
                                       "ISO-8859-1", 1024));
  }

  @Test
  public void mainRunsEachFlagInOrder() throws Exception {
    String in = Run.file(tmp.getRoot(), "t.tree", TREES);
    // The letters after the dash select steps whose trees are printed in turn. The indexes below
    // pick lines printed after particular steps, so adding or reordering a flag shifts them.
    Run r = Run.java(settings("Training6"), Training6.class, "-tpzbnria", in);
    String[] lines = r.out.split("\n");
    assertEquals(r.err, 19, lines.length);
    assertTrue(lines[3], lines[3].startsWith("(S (VP (PV+PVSUFF_SUBJ katab+a) (NP-SBJ (DET+NOUN Al+walad+u))"));
    assertFalse(lines[4], lines[4].contains("PUNC"));
    assertTrue(lines[5], lines[5].contains("(NPA-OBJ (NP (NOUN risAl+ap+F))"));
    assertTrue(lines[6], lines[6].contains("(NPA-OBJ (NPB (NOUN risAl+ap+F)) (NPB (NOUN walad+i)))"));
    assertEquals("(S (VP (PV+PVSUFF_SUBJ katab+a) (NP-A (NPB (DET+NOUN Al+walad+u)))" +
                 " (NPA-A (NPB (NOUN risAl+ap+F)) (NPB (NOUN walad+i))) (NP (NPB (DET+NOUN Al+yawom+a)))))",
                 lines[10]);
    assertTrue(lines[13], lines[13].contains("(NP0-SBJ (NP1 (NOUN kitAb+u) (NP2 (NOUN walad+i) (NP (DET+NOUN"));
    assertTrue(lines[15], lines[15].contains("(VP (NEG_PART+PVSUFF_SUBJ layos+a))"));
    // With -combine and -r the second tree keeps its full case tags and its comma, unlike the
    // steps above.
    r = Run.java(settings("Training6"), Training6.class, "-combine", "-r", in);
    assertEquals(5, r.out.split("\n").length); // 3 lines from the constructor, then 2 trees
    assertTrue(r.out, r.out.contains("(NP (NOUN+CASE_DEF_GEN walad+i) (NP (DET+NOUN+CASE_DEF_GEN Al+mudiyr+i))))) (PUNC ,) (VP"));
    // An unknown flag ends with exit status 1 and a usage message on stderr; -t with no input file
    // also exits with 1.
    r = Run.java(settings("Training6"), Training6.class, "-c", in);
    assertEquals(1, r.exit);
    assertTrue(r.err.contains("illegal flag: c") && r.err.contains("usage:"));
    assertEquals(1, Run.java(settings("Training6"), Training6.class, "-t").exit);
  }

  @Test
  public void preProcessAndPostProcess() throws Exception {
    String in = Run.file(tmp.getRoot(), "t.tree", TREES);
    // Both training classes number the NP chain NP0 to NP2 and drop the comma and the null object.
    // They differ on the innermost NP, which becomes NPB under Training6 but stays NP under
    // Training7.
    Run r = Run.java(settings("Training6"), PreProcessHost.class, in);
    assertTrue(r.out, r.out.contains("PRE (S (NP0-A (NP1 (NOUN kitAb+u) (NP2 (NOUN walad+i)" +
                                     " (NPB (DET+NOUN Al+mudiyr+i))))) (VP (NEG_PART+PVSUFF_SUBJ layos+a)))\n"));
    r = Run.java(settings("Training7"), PreProcessHost.class, in);
    assertTrue(r.out, r.out.contains("PRE (S (NP0-A (NP1 (NOUN kitAb+u) (NP2 (NOUN walad+i)" +
                                     " (NP (DET+NOUN Al+mudiyr+i))))) (VP (NEG_PART+PVSUFF_SUBJ layos+a)))\n"));
    // Parser-style output with NP-A, NPB and numbered NPs. PostProcess turns all of these back
    // into NP. Under Training6 an NP-A over a lone NPB collapses to one NP, while Training7 keeps
    // both levels.
    String parsed = Run.file(tmp.getRoot(), "p.txt",
        "(S (VP (PV katab) (NP-A (NPB (NOUN x))) (NP0-A (NP1 (NOUN y) (NPB (NOUN z))))))\n");
    File out6 = new File(tmp.getRoot(), "o6"), out7 = new File(tmp.getRoot(), "o7");
    Run.java(settings("Training6"), PostProcess.class, parsed, out6.getPath());
    assertEquals("(S (VP (PV katab) (NP (NOUN x)) (NP (NP (NOUN y) (NP (NOUN z))))))\n", Run.read(out6));
    Run.java(settings("Training7"), PostProcess.class, parsed, out7.getPath());
    assertEquals("(S (VP (PV katab) (NP (NP (NOUN x))) (NP (NP (NOUN y) (NP (NOUN z))))))\n", Run.read(out7));
  }

  @Test
  public void npNumbersAndTransformTags() throws Exception {
    dravezo.parser.Treebank saved = Language.treebank;
    Language.treebank = new Treebank3();
    try {
      Training6 t = new Training6();
      Sexp s = tree("(S (NP (NP (N a)) (NP (N b))) (NP (D x) (NP (N y) (NP (N z) (NP (N w))))))");
      // As traced here, an NP with only NP children becomes NPA. An NP with a non-NP child and an
      // NP child becomes NP0, its NP child NP1, and so on down the chain. The last NP, holding
      // only a preterminal, stays plain NP.
      assertEquals("(S (NPA (NP (N a)) (NP (N b))) (NP0 (D x) (NP1 (N y) (NP2 (N z) (NP (N w))))))",
                   t.addNPNumbers(s).toString());
      // Numbering restarts at NP0 below the PP, because a non-NP node breaks the chain.
      s = tree("(NP (NP (N a)) (PP (P b) (NP (NP (N c)) (ADJP (J d)))))");
      assertEquals("(NP0 (NP (N a)) (PP (P b) (NP0 (NP (N c)) (ADJP (J d)))))", t.addNPNumbers(s).toString());
      // Function tags such as -OBJ stay after the added letter or number, and a lone preterminal
      // NP-SBJ is left alone.
      s = tree("(NP (NP-TMP (N a)) (NP-OBJ (N b) (NP-SBJ (N c))))");
      assertEquals("(NPA (NP-TMP (N a)) (NP0-OBJ (N b) (NP-SBJ (N c))))", t.addNPNumbers(s).toString());
      // transformTags drops the case part from DET+NOUN+CASE_DEF_NOM and leaves only IV from the
      // verb tag, while -NONE- is unchanged.
      s = tree("(S (NP (DET+NOUN+CASE_DEF_NOM Al+kitAb+u)) (VP (IV3MS+IV+IVSUFF_MOOD:I ya+katub+u)) (-NONE- *))");
      assertEquals("(S (NP (DET+NOUN Al+kitAb+u)) (VP (IV ya+katub+u)) (-NONE- *))", t.transformTags(s).toString());
    } finally {
      Language.treebank = saved;
    }
  }

  @Test
  public void treebank3CanonicalLabels() {
    // Each listed label, including NP0 and NP8 and the -SBJ and -TMP=2 forms, maps to the very
    // same NP symbol. NP9 maps to itself, and S-NOM-1 loses its function tag and index.
    Treebank3 tb = new Treebank3();
    for (String l : new String[] {"NP", "NPB", "NPA", "NP0", "NP8-SBJ", "NP-TMP=2"})
      assertSame(l, tb.NPLabel(), tb.getCanonical(dravezo.lisp.Symbol.add(l)));
    assertSame(dravezo.lisp.Symbol.add("NP9"), tb.getCanonical(dravezo.lisp.Symbol.add("NP9")));
    assertSame(dravezo.lisp.Symbol.add("S"), tb.getCanonical(dravezo.lisp.Symbol.add("S-NOM-1")));
    assertTrue(tb.isPreterminal(tree5()));
    assertFalse(tb.isNullElementPreterminal(tree5()));
  }

  /**
   * A five-column preterminal: tag, gloss, bracketed lemma, vocalized form and unvocalized word.
   * The checked IOException is wrapped so the helper can be called without a throws clause.
   */
  static Sexp tree5() {
    try {
      return tree("(NOUN book [kitAb_1] kitAb+u ktAb)");
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
