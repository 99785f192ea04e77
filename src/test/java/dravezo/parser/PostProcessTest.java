/*
 * Runs PostProcess in a separate JVM with each ppceme training in turn and compares the trees it
 * writes out.
 */
package dravezo.parser;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PostProcess with each ppceme training configured. */
public class PostProcessTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * One parsed tree followed by a line reading null. Both must reach the output file.
   */
  static final String PARSED =
    "(IP (NP-A (NPB (N king))) (VBD gave) (NP-A (NP (NPB (N horse))) (CONJPNP (CONJ and) (NPB (N sword))))" +
    " (PRN (IP (NP-A (NPB (PRO she))) (VBD lied) (CODE <P_2>))) (. .))\nnull\n";

  /**
   * Tests may replace this before calling post. JUnit makes a new instance for each test, so every
   * test starts from PARSED.
   */
  String parsed = PARSED;

  /**
   * Writes parsed to a file, picks the training class through a system property plus any extra
   * properties, and names the output file after the training. It fails with the child's stderr
   * unless the exit status is 0, and returns what was written.
   */
  String post(String training, String... props) throws Exception {
    String in = Run.file(tmp.getRoot(), "parsed.txt", parsed);
    File out = new File(tmp.getRoot(), training + ".txt");
    String[] all = new String[props.length + 1];
    all[0] = "parser.language.training=dravezo.parser.ppceme." + training;
    System.arraycopy(props, 0, all, 1, props.length);
    Run r = Run.java(all, PostProcess.class, in, out.getPath());
    assertEquals(r.err, 0, r.exit);
    return Run.read(out);
  }

  @Test
  public void training7Canonicalizes() throws Exception {
    // Training7 turns NP-A and NPB into NP, leaves CONJPNP and PRN alone, and passes the null line
    // through.
    assertEquals("(IP (NP (NP (N king))) (VBD gave) (NP (NP (NP (N horse))) (CONJPNP (CONJ and) (NP (N sword))))" +
                 " (PRN (IP (NP (NP (PRO she))) (VBD lied) (CODE <P_2>))) (. .))\nnull\n", post("Training7"));
  }

  @Test
  public void training8FixesCONJP() throws Exception {
    assertTrue(post("Training8").contains("(CONJP (CONJ and) (NP (N sword)))"));
  }

  @Test
  public void training9And12CombinePRNAndRaiseCode() throws Exception {
    // PRN over IP becomes IP-PRN, and the CODE leaf moves out to become its next sibling.
    String expected = "(IP (NP (NP (N king))) (VBD gave) (NP (NP (NP (N horse))) (CONJP (CONJ and) (NP (N sword))))" +
      " (IP-PRN (NP (NP (PRO she))) (VBD lied)) (CODE <P_2>) (. .))\nnull\n";
    assertEquals(expected, post("Training9"));
    assertEquals(expected, post("Training12"));
    // With post-processing skipped, the input comes back exactly as it went in.
    assertEquals(PARSED, post("Training12", "parser.decoder.skipPostProcessing=true"));
  }

  @Test
  public void rootPRNFoldsEveryChildAndKeepsTheEncoding() throws Exception {
    // The inner PRN over an NP becomes NP-PRN. The accented letter must come out byte for byte,
    // because Run writes and reads files as ISO-8859-1.
    parsed = "(PRN (IP (NP-A (NPB (PRO she))) (VBD lied) (NP-A (PRN (NP (NPB (N caf\u00e9)))))))\n";
    String expected = "(IP-PRN (NP (NP (PRO she))) (VBD lied) (NP (NP-PRN (NP (N caf\u00e9)))))\n";
    assertEquals(expected, post("Training9", "file.encoding=UTF-8"));
    assertEquals(expected, post("Training12", "file.encoding=UTF-8"));
  }
}
