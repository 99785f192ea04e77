/*
 * Checks that PutTagsBackForAnn merges a preparsed file of words with tags and a parsed file of
 * trees, writing each parsed tree with its original words and some original tags restored. When
 * the word counts differ, the program stops, prints both word lists and exits nonzero.
 */
package dravezo.parser.util;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PutTagsBackForAnnTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void restoresWordsAndDisfluencyTags() throws Exception {
    // Preparsed sentences are lists of (word (tag)) pairs, with the original casing and a DISFL-UH
    // tag.
    String pre = Run.file(tmp.getRoot(), "pre.txt",
        "((The (DT)) (index (NN)) (uh (DISFL-UH)) (rose (VBD)))\n((It (PRP)) (went (VBD)))\n");
    String parsed = Run.file(tmp.getRoot(), "parsed.txt",
        "(S (NP (DT the) (NN index)) (INTJ (NN uh)) (VP (VBD rose) (NP (-NONE- *T*))))\n" +
        "(S (NP (PRP it)) (VP (VBD went)))\n");
    File out = new File(tmp.getRoot(), "out.txt");
    PutTagsBackForAnn.main(new String[] {pre, parsed, out.getPath()});
    // Original casing comes back ("The", "It"), the uh word gets UH in place of NN, and the
    // parser's other tags and the null trace stay.
    assertEquals("(S (NP (DT The) (NN index)) (INTJ (UH uh)) (VP (VBD rose) (NP (-NONE- *T*))))\n" +
                 "(S (NP (PRP It)) (VP (VBD went)))\n", Run.read(out));
  }

  @Test
  public void wordCountMismatchStopsWithBothLists() throws Exception {
    String pre = Run.file(tmp.getRoot(), "pre.txt", "((It (PRP)) (went (VBD)))\n");
    String parsed = Run.file(tmp.getRoot(), "parsed.txt", "(S (NP (PRP it)) (VP (VBD went) (ADVP (RB away))))\n");
    // This run uses a separate JVM because the mismatch ends the process.
    Run r = Run.java(new String[0], PutTagsBackForAnn.class, pre, parsed,
                     new File(tmp.getRoot(), "out.txt").getPath());
    assertNotEquals(0, r.exit);
    // Sizes are printed first, then each list with 0-based positions, the preparsed words before
    // the parsed ones.
    assertTrue(r.out, r.out.contains("preparsed words.size=2 parsedwords.size=3\nwords 0 )It\nwords 1 )went\n" +
                      "parsed words 0 )it\nparsed words 1 )went\nparsed words 2 )away\n"));
  }
}
