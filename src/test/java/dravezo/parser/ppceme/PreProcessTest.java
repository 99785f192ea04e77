/*
 * Runs the preProcess of several ppceme training classes in separate JVMs over one sample tree and
 * checks the printed result. pre() writes TREE to a temporary file, passes the training class as a
 * property followed by any extra properties, and runs PreProcessHost. It then returns the text
 * after the "PRE " marker.
 */
package dravezo.parser.ppceme;

import static org.junit.Assert.*;

import dravezo.parser.PreProcessHost;
import dravezo.parser.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** preProcess of each ppceme training, loaded by Language as a parser would load it. */
public class PreProcessTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The tree mixes a possessive, a $-wrapped number, a coordinated object, an NP-PRN, an indexed
   * NP-TMP ending in a comma, a REF node and a phrase holding only a null trace, so that each
   * training's handling of these shows in one line.
   */
  static final String TREE =
    "(IP-MAT (NP-SBJ (NPR John) (POS 's) (N dog)) (VBD saw) ($ $4.2$)" +
    " (NP-OB1 (NP (N cat)) (CONJP (CONJ and) (NP (N rat)))) (NP-PRN (PRO he) (VBD said))" +
    " (NP-TMP-1 (N today) (, ,)) (REF (N r)) (NP (-NONE- *T*)))\n";

  String pre(String training, String... props) throws Exception {
    String in = Run.file(tmp.getRoot(), "t.psd", TREE);
    String[] all = new String[props.length + 1];
    all[0] = "parser.language.training=dravezo.parser.ppceme." + training;
    System.arraycopy(props, 0, all, 1, props.length);
    Run r = Run.java(all, PreProcessHost.class, in);
    // Stderr is the failure message, so a crash in the child JVM shows its output.
    assertEquals(r.err, 0, r.exit);
    return r.out.substring(r.out.indexOf("PRE ") + 4).trim();
  }

  @Test
  public void training() throws Exception {
    // The base Training keeps $4.2$ whole, adds NPB nodes, raises the final comma to the root, and
    // drops both REF and the null phrase.
    assertEquals("(IP (NP-A (NPB (NPR John) (POS 's) (N dog))) (VBD saw) ($ $4.2$)" +
                 " (NP-A (NPB (N cat)) (CONJP (CONJ and) (NP (NPB (N rat))))) (NP (NPB (PRO he) (VBD said)))" +
                 " (NP (NPB (N today))) (, ,))", pre("Training"));
  }

  @Test
  public void training7And8() throws Exception {
    // Unlike the base Training, Training7 unwraps $4.2$ to 4.2 and adds no NPB nodes.
    assertEquals("(IP (NP-A (NPR John) (POS 's) (N dog)) (VBD saw) ($ 4.2)" +
                 " (NP-A (NP (N cat)) (CONJP (CONJ and) (NP (N rat)))) (NP (PRO he) (VBD said))" +
                 " (NP (N today)) (, ,))", pre("Training7"));
    assertTrue(pre("Training8").contains("(NP-A (NP (N cat)) (CONJPNP (CONJ and) (NP (N rat))))"));
  }

  @Test
  public void training9And12SeparatePRN() throws Exception {
    assertTrue(pre("Training9").contains(" (PRN (NP (PRO he) (VBD said))) (NP (N today)) (, ,))"));
    String t12 = pre("Training12");
    assertTrue(t12, t12.startsWith("(IP-MAT (NP-SBJ-A (NPR John)"));
    assertTrue(t12, t12.contains("(CONJPNP (CONJ and) (NP (N rat))))"));
    assertTrue(t12, t12.endsWith("(PRN (NP (PRO he) (VBD said))) (NP-TMP (N today)) (, ,))"));
  }

  @Test
  public void training25KeepsAugmentations() throws Exception {
    assertEquals("(IP-MAT (NP-SBJ-A (NPB (NPB (NPR John) (POS 's)) (N dog))) (VBD saw) ($ 4.2)" +
                 " (NP-OB1-A (NPB (N cat)) (CONJP (CONJ and) (NP (NPB (N rat))))) (NP-PRN (NPB (PRO he) (VBD said)))" +
                 " (NP-TMP (NPB (N today))) (, ,))", pre("Training25"));
  }

  @Test
  public void classicalPortugueseTreebank() throws Exception {
    // The second property swaps in another treebank, and the result still matches Training7's at
    // both ends.
    String t = pre("Training7", "parser.language.treebank=dravezo.parser.classicalport.Treebank");
    assertTrue(t, t.endsWith("(NP (N today)) (, ,))"));
    assertTrue(t, t.startsWith("(IP (NP-A (NPR John)"));
  }
}
