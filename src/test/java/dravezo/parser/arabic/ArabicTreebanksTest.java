/*
 * Runs several Arabic treebank variants over one small tree in two ways. ListAllTokens shows which
 * tag suffixes each variant keeps in its word-tag list. PreProcessHost, run in a separate JVM,
 * shows that the comma and colon leave their NPs. The tags helper swaps the global
 * Language.treebank and puts the old value back in a finally block, so later tests see it
 * unchanged.
 */
package dravezo.parser.arabic;

import static org.junit.Assert.*;

import dravezo.parser.Language;
import dravezo.parser.PreProcessHost;
import dravezo.parser.Run;
import dravezo.parser.util.ListAllTokens;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The arabic treebank variants configured with arabic.Training3. */
public class ArabicTreebanksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * One sentence with a comma at the end of the subject NP, a colon at the start of the object NP,
   * and head, IDLS and IDLE tag suffixes.
   */
  static final String TREE =
    "(S (NP-SBJ (NN_head wld) (, ,)) (VP (VB_head-IDLS katab) (NP-OBJ (: :) (NN-IDLE rsAlp))) (PUNC .))\n";

  String tags(dravezo.parser.Treebank treebank) throws Exception {
    File dir = tmp.newFolder();
    Run.file(dir, "a.tree", TREE);
    dravezo.parser.Treebank saved = Language.treebank;
    Language.treebank = treebank;
    try {
      ListAllTokens listAllTokens = new ListAllTokens();
      // Points the private field d of ListAllTokens at the temporary folder by reflection, with a
      // trailing slash, before processDir runs; all-tags.txt is then read back from that same
      // folder.
      java.lang.reflect.Field d = ListAllTokens.class.getDeclaredField("d");
      d.setAccessible(true);
      d.set(listAllTokens, dir.getPath() + "/");
      listAllTokens.processDir();
    } finally {
      Language.treebank = saved;
    }
    String all = Run.read(new File(dir, "all-tags.txt"));
    // Drops the first line of all-tags.txt and joins the rest with spaces, so the expected tags
    // read as one line ending in a space.
    return all.substring(all.indexOf('\n') + 1).replace('\n', ' ');
  }

  @Test
  public void makeWordTagsInListAllTokens() throws Exception {
    assertEquals("NN_head , VB_head-IDLS : NN-IDLE PUNC ", tags(new Treebank3R2()));
    assertEquals("NN , VB-IDLS : NN-IDLE PUNC ", tags(new Treebank3R2DeleteHead()));
    assertEquals("NN , VB : NN PUNC ", tags(new Treebank4RDeleteLeafTags()));
  }

  @Test
  public void commaAndColonAreRaised() throws Exception {
    String in = Run.file(tmp.getRoot(), "t.tree", TREE);
    for (String tb : new String[] {"Treebank3R1", "Treebank3R2", "Treebank3R2b",
                                   "Treebank3R2DeleteHead", "Treebank4RDeleteLeafTags"}) {
      Run r = Run.java(new String[] {"parser.language=arabic",
                                     "parser.language.treebank=dravezo.parser.arabic." + tb,
                                     "parser.language.training=dravezo.parser.arabic.Training3"},
                       PreProcessHost.class, in);
      assertEquals(tb, "PRE (S (NP-A (NPB (NN_head wld))) (, ,) (VP (VB_head-IDLS katab) (: :)" +
                   " (NP-A (NPB (NN-IDLE rsAlp)))))\n", r.out);
    }
    // Under Training6 the comma stays inside the subject NP, unlike the five variants above.
    Run r = Run.java(Training6Test.settings("Training6"), PreProcessHost.class, in);
    assertTrue(r.out, r.out.contains("(S (NP-A (NPB (NN_head wld) (, ,)))"));
  }
}
