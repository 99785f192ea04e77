/*
 * Runs the main method of several ppceme TrainingN classes in separate JVMs, each with itself
 * configured as the training, over a file written before each test. Flags choose which steps run.
 * Each selected step prints one line unless -combine is given, in which case only one line is
 * printed. Bad flags or a missing file make the program print usage and exit with 1.
 */
package dravezo.parser.ppceme;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The ppceme TrainingN mains, each run with itself as the configured training. */
public class TrainingMainsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  String file;

  /**
   * Unlike PreProcessTest's tree, NP-TMP here has no index.
   */
  static final String TREE =
    "(IP-MAT (NP-SBJ (NPR John) (POS 's) (N dog)) (VBD saw) ($ $4.2$)" +
    " (NP-OB1 (NP (N cat)) (CONJP (CONJ and) (NP (N rat)))) (NP-PRN (PRO he) (VBD said))" +
    " (NP-TMP (N today) (, ,)) (REF (N r)) (NP (-NONE- *T*)))";

  @Before
  public void write() throws Exception {
    // The second tree is a list headed by a list, so the program reports it as skipped rather than
    // transforming it.
    file = Run.file(tmp.getRoot(), "t.psd", TREE + "\n((IP (VBD x)) (ID A,1))\n");
  }

  static Run main(Class<?> cls, String... args) throws Exception {
    return Run.java(new String[] {"parser.language.training=" + cls.getName()}, cls, args);
  }

  @Test
  public void training8EveryFlagPrintsEachStep() throws Exception {
    // The nine flag letters give nine output lines, one per step in flag order. The lines below
    // trace the tree through each step, down to the final combined form.
    Run r = main(Training8.class, "-tdpbcnria", file);
    String[] lines = r.out.split("\n");
    assertEquals(9, lines.length);
    assertTrue(lines[0], lines[0].contains("($ 4.2)"));
    assertTrue(lines[1], lines[1].contains("(CONJPNP (CONJ and) (NP (N rat)))"));
    assertFalse(lines[2], lines[2].contains("REF"));
    assertTrue(lines[3], lines[3].contains("(NP-SBJ (NPB (NPR John) (POS 's) (N dog)))"));
    assertTrue(lines[4], lines[4].contains("(NP-SBJ (NPB (NPB (NPR John) (POS 's)) (N dog)))"));
    assertFalse(lines[5], lines[5].contains("-NONE-"));
    assertTrue(lines[6], lines[6].endsWith("(NP-TMP (NPB (N today))) (, ,))"));
    assertTrue(lines[7], lines[7].contains("(NP-SBJ-A ") && lines[7].contains("(NP-OB1-A "));
    assertEquals("(IP (NP-A (NPB (NPB (NPR John) (POS 's)) (N dog))) (VBD saw) ($ 4.2)"
                 + " (NP-A (NPB (N cat)) (CONJPNP (CONJ and) (NP (NPB (N rat))))) (NP (NPB (PRO he) (VBD said)))"
                 + " (NP (NPB (N today))) (, ,))", lines[8]);
    // Skipped trees are numbered from 1 on stderr, so the bad second tree is No. 2.
    assertTrue(r.err.contains("skipping tree No. 2: not a labelled list"));
  }

  @Test
  public void training8CombineUnknownFlagAndMissingFile() throws Exception {
    // With -combine only one line is printed. Because only the p and a steps run, NP-SBJ gains no
    // NPB and $4.2$ stays wrapped.
    Run r = main(Training8.class, "-combine", "-pa", file);
    assertEquals(1, r.out.split("\n").length);
    assertTrue(r.out, r.out.startsWith("(IP (NP (NPR John) (POS 's) (N dog)) (VBD saw) ($ $4.2$)"));
    r = main(Training8.class, "-x", file);
    assertEquals(1, r.exit);
    assertTrue(r.err.contains("illegal flag: x") && r.err.contains("usage:"));
    r = main(Training8.class, "-p");
    assertEquals(1, r.exit);
    assertTrue(r.err.contains("usage:"));
  }

  @Test
  public void training9SeparatesPRNFirst() throws Exception {
    Run r = main(Training9.class, "-combine", "-tdpnriae", file);
    assertEquals(0, r.exit);
    assertTrue(r.out, r.out.contains("(PRN (NP (PRO he) (VBD said))) (NP (N today)) (, ,))"));
    assertTrue(r.out.contains("(CONJPNP (CONJ and) (NP (N rat)))"));
    // Training9 rejects the b flag and exits with 1.
    assertEquals(1, main(Training9.class, "-b", file).exit);
  }

  @Test
  public void training9And12SeparatePRNAtTheRoot() throws Exception {
    // The nested NP-PRN checks that PRN separation applies at the root and again inside the new
    // PRN.
    String prn = Run.file(tmp.getRoot(), "prn.psd", "(NP-PRN (PRO he) (VBD said) (NP-PRN (N x)))\n");
    for (Class<?> cls : new Class<?>[] {Training9.class, Training12.class}) {
      Run r = main(cls, "-e", prn);
      assertEquals(r.err, 0, r.exit);
      assertTrue(r.out, r.out.contains("\n(PRN (NP (PRO he) (VBD said) (PRN (NP (N x)))))\n"));
    }
  }

  @Test
  public void training12StepsAndUsage() throws Exception {
    Run r = main(Training12.class, "-e", file);
    assertTrue(r.out, r.out.contains("(PRN (NP (PRO he) (VBD said)))"));
    r = main(Training12.class, "-combine", "-ia", file);
    assertTrue(r.out, r.out.contains("(PRN (NP (PRO he) (VBD said)))"));
    assertTrue(r.out.contains("(IP (NP-A (NPR John)"));
    // Running with no arguments at all also exits with 1.
    assertEquals(1, main(Training12.class).exit);
  }
}
