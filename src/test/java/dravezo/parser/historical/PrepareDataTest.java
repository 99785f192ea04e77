/*
 * Runs PrepareData in a separate JVM on one .psd file of parenthesized trees. It checks how the
 * good trees are split into train, dev and test files, and where the rejected trees are filed. In
 * the kept trees the outer wrapper and ID are removed, CODE nodes are dropped, and a bare *con*
 * becomes a -NONE- leaf. Each rejected tree goes to one of skipped0 through skipped5.
 */
package dravezo.parser.historical;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrepareDataTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void splitsGoodTreesAndFilesBadOnesByReason() throws Exception {
    String in = Run.file(tmp.getRoot(), "in.psd",
        "( (IP-MAT (NP-SBJ (D the) (N k\u00efng)) (VBD came) (. .)) (ID A,1))\n" +
        "( (IP-MAT (NP-SBJ *con*) (VBD went) (CODE <P_1>)) (ID A,2))\n" +
        "( (IP-MAT (NP-SBJ (PRO he)) (VBD said)) (ID A,3))\n" +
        "( (IP-MAT (NP-SBJ (PRO he)) (VBD lied)) (ID A,4))\n" +
        "word\n" +
        "(IP-MAT (VBD came))\n" +
        "( (CODE {COM:x}) (ID A,5))\n" +
        "( (REF (N x)) (ID A,6))\n" +
        "( (IP-MAT (NP-SBJ)) (ID A,7))\n");
    File dir = tmp.newFolder("out");
    // With 2 and 3 as the last arguments, the traced output sends sentences A,1 and A,4 to train,
    // A,2 to dev and A,3 to test.
    Run r = Run.java(new String[] {"file.encoding=UTF-8"}, PrepareData.class, in, dir.getPath(), "2", "3");
    assertEquals(r.err, 0, r.exit);
    assertEquals("(IP-MAT (NP-SBJ (D the) (N k\u00efng)) (VBD came) (. .))\n" +
                 "(IP-MAT (NP-SBJ (PRO he)) (VBD lied))\n", Run.read(new File(dir, "train.txt")));
    assertEquals("(IP-MAT (NP-SBJ (-NONE- *con*)) (VBD went))\n", Run.read(new File(dir, "dev.txt")));
    assertEquals("(IP-MAT (NP-SBJ (PRO he)) (VBD said))\n", Run.read(new File(dir, "test.txt")));
    assertTrue(Run.read(new File(dir, "skipped0.txt")).contains("realSentNum = 4"));
    assertTrue(Run.read(new File(dir, "skipped1.txt")).contains("before skip = word"));
    assertTrue(Run.read(new File(dir, "skipped2.txt")).contains("before skip = (IP-MAT (VBD came))"));
    // A CODE-only tree, a tree whose nodes are all pruned, and an empty NP-SBJ each go to their
    // own file, which starts with a reason line.
    assertTrue(Run.read(new File(dir, "skipped3.txt")).startsWith("case3 tree is a CODE\n"));
    assertTrue(Run.read(new File(dir, "skipped4.txt")).startsWith("all nodes pruned\n"));
    assertTrue(Run.read(new File(dir, "skipped5.txt")).startsWith("(NP-SBJ) has length 1\n"));
  }
}
