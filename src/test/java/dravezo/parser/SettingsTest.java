/*
 * Checks where Settings looks up values and streams. System properties win over shipped defaults,
 * and a file path is tried before a resource.
 */
package dravezo.parser;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void systemPropertyOverShippedDefault() {
    // This comes from the shipped defaults, and a key that exists nowhere gives null.
    assertEquals("ISO-8859-1", Settings.get("parser.file.encoding"));
    assertNull(Settings.get("parser.no.such.key"));
    assertFalse(Settings.getBoolean("parser.decoder.skipPostProcessing"));
    System.setProperty("parser.decoder.skipPostProcessing", "true");
    try {
      assertTrue(Settings.getBoolean("parser.decoder.skipPostProcessing"));
    } finally {
      // Cleared in finally so later code in the same JVM sees the default again, even if the
      // assertion fails.
      System.clearProperty("parser.decoder.skipPostProcessing");
    }
  }

  @Test
  public void fileBeforeResource() throws Exception {
    String path = Run.file(tmp.getRoot(), "meta.lisp", "(prune-nodes (X))");
    try (InputStream is = Settings.getFileOrResourceAsStream(Settings.class, path)) {
      assertEquals("(prune-nodes (X))", new String(is.readAllBytes(), "ISO-8859-1"));
    }
    // This name is not a file on disk, so it is found as a resource next to the Training class.
    try (InputStream is = Settings.getFileOrResourceAsStream(dravezo.parser.ppceme.Training.class,
                                                             "training-metadata.lisp")) {
      assertNotNull(is);
    }
    try {
      // With neither a file nor a resource, the lookup throws FileNotFoundException instead of
      // returning null.
      Settings.getFileOrResourceAsStream(Settings.class, new File(tmp.getRoot(), "none").getPath());
      fail();
    } catch (FileNotFoundException expected) {}
  }
}
