package dravezo.parser.arabic;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The Arabic training that the examining tools and the numbered treebanks
 * (<code>Treebank3R1</code> and its subclasses) are used with.
 */
public class Training3 extends Training2 {
  public Training3() throws FileNotFoundException, IOException {
    super();
  }
}
