/*
 * Runs FilterShortSentences on a file of generated trees and checks that only trees of at most 40
 * words are written, in input order, to a file named after the input with ".40" appended.
 */
package dravezo.parser.util;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilterShortSentencesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each tree holds the given number of NN words plus one -NONE- trace; the 40-word tree is kept,
   * so the trace does not count as a word.
   */
  static String tree(int words) {
    StringBuilder sb = new StringBuilder("(S (NP");
    for (int i = 0; i < words; i++)
      sb.append(" (NN w").append(i).append(')');
    return sb.append(") (-NONE- *T*))").toString();
  }

  @Test
  public void keepsTreesOfAtMost40Words() throws Exception {
    String in = Run.file(tmp.getRoot(), "f.mrg", tree(40) + "\n" + tree(41) + "\n" + tree(3) + "\n");
    FilterShortSentences.main(new String[] {in});
    assertEquals(tree(40) + "\n" + tree(3) + "\n", Run.read(new File(in + ".40")));
  }
}
