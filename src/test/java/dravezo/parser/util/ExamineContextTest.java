/*
 * Runs ExamineContext in a separate JVM on a word list and a directory of trees, then checks its
 * report for two words. For each word the report gives a count per context kind, followed by
 * numbered examples under each kind, each tagged with file name and tree number.
 */
package dravezo.parser.util;

import static org.junit.Assert.*;

import dravezo.parser.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExamineContextTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void countsAndListsContextsByKind() throws Exception {
    // The trees go in a subdirectory, and that directory's path is what is passed to the program.
    Run.file(tmp.getRoot(), "trees/a.tree",
        "(S (NP-SBJ (DT the) (NN cat)) (VP (VBD saw) (NP (DT the) (NN dog))))\n" +
        "(S (NP (DT the)) (VP (VBD ran) (PP (IN to) (NP (DT a) (NN the)))))\n");
    // Only the first field of each line is taken as the word, so this file names "the" and "ran".
    String words = Run.file(tmp.getRoot(), "words.txt", "the first field only\nran\n");
    Run r = Run.java(new String[0], ExamineContext.class, "false", words,
                     tmp.getRoot().getPath() + "/trees");
    String the = r.out.substring(r.out.indexOf("word=the\n"));
    // "the" is first child in two base NPs, sole child in one, and second child in "a the" once;
    // the examples come out in tree order, numbered from 0.
    assertTrue(the, the.startsWith("word=the\nfirstChildBaseNP 2\nonlyChildBaseNP 1\n" +
                                   "otherChildBaseNP 1\notherContext 0\n\nfirstChildBaseNP\n" +
                                   "0)  the cat DT NN a.tree/0            \n" +
                                   "1)  the dog DT NN a.tree/0            \n\nonlyChildBaseNP\n" +
                                   "0)  the DT a.tree/1            \n\notherChildBaseNP\n" +
                                   "0)  a the DT NN a.tree/1            \n---"));
    String ran = r.out.substring(r.out.indexOf("word=ran\n"));
    // A verb outside any base NP falls under otherContext, shown with (nt) and its following PP.
    assertTrue(ran, ran.startsWith("word=ran\nfirstChildBaseNP 0\nonlyChildBaseNP 0\n" +
                                   "otherChildBaseNP 0\notherContext 1\n\notherContext\n" +
                                   "0)  ran (nt) VBD PP a.tree/1"));
  }
}
