/*
 * Checks how SKUtil.expandDirectories turns a list of files and directories into file names.
 * Directories are expanded to the files that carry the suffix, and the two flags switch on
 * recursion and suffix stripping.
 */
package dravezo.parser.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SKUtilTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void expandDirectories() throws Exception {
    File root = tmp.getRoot();
    new File(root, "a.tree").createNewFile();
    new File(root, "b.txt").createNewFile();
    new File(root, "sub").mkdir();
    new File(root, "sub/c.tree").createNewFile();
    File plain = new File(root, "plain.txt");
    plain.createNewFile();
    // The missing path is dropped, and the plain file is kept even though it lacks the .tree
    // suffix, because it was named directly.
    List<File> in = Arrays.asList(root, new File(root, "missing"), plain);
    List<String> flat = new ArrayList<String>(SKUtil.expandDirectories(in, ".tree", false, false));
    // Without recursion only the top-level a.tree is found; b.txt and sub/c.tree are left out.
    assertEquals(Arrays.asList(root + "/a.tree", plain.getPath()), flat);
    List<String> deep =
      new ArrayList<String>(SKUtil.expandDirectories(Arrays.asList(root), ".tree", true, true));
    // Sorting keeps the check independent of the order in which directory entries are listed.
    Collections.sort(deep);
    // With both flags on, files in the subdirectory are found too and the .tree suffix is removed
    // from each name.
    assertEquals(Arrays.asList(root + "/a", root + "/sub/c"), deep);
  }
}
