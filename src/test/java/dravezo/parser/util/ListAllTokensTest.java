/*
 * Calls ListAllTokens on a directory and checks all-tags.txt: a line naming each input file,
 * followed by the tag of each word in order.
 */
package dravezo.parser.util;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListAllTokensTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesOneTagPerWordAfterAFileMarker() throws Exception {
    Run.file(tmp.getRoot(), "a.tree",
        "(S (NP-SBJ (DT The) (NN index)) (VP (VBD rose) (NP (-NONE- *T*))))\n(S (VP (VB go)))\n");
    // This file lacks the .tree suffix, and nothing from it appears in the output.
    Run.file(tmp.getRoot(), "b.txt", "(S (X y))\n");
    ListAllTokens listAllTokens = new ListAllTokens();
    // d needs a trailing slash, because the expected file names are formed by plain concatenation.
    listAllTokens.d = tmp.getRoot().getPath() + "/";
    listAllTokens.processDir();
    // The -NONE- trace yields no tag, so only the four real words are listed.
    assertEquals("inFileName=" + tmp.getRoot().getPath() + "/a.tree\nDT\nNN\nVBD\nVB\n",
                 Run.read(new File(tmp.getRoot(), "all-tags.txt")));
  }
}
