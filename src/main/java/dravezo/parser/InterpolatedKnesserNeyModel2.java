package dravezo.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;

/**
 * An <code>InterpolatedKnesserNeyModel</code> with its own diagnostic
 * model dump.
 *
 */
public class InterpolatedKnesserNeyModel2 
  extends InterpolatedKnesserNeyModel
  implements Serializable
{
  /**
   * Construct a probability "model" based on a probability structure.
   *
   * @param structure the probability structure this model should assume
   */
  public InterpolatedKnesserNeyModel2(ProbabilityStructure structure) {
    super(structure);
  }

  /**
   * Writes a diagnostic model dump to the specified <code>Writer</code>.
   *
   * @param out the <code>Writer</code> to whom to write the dump
   */
  public void showModel(Writer out) {

    // Any write failure terminates the whole JVM with status -1 rather than returning to the
    // caller.
    try {
      out.write("structure=" + structure + "\n");
      out.write("numLevels=" + numLevels + "\n");
      for (int level = 0; level < numLevels; level++) {
	out.write("-----\n"
		  + "level\n"
		  + "-----\n"
		  +	level + "\n");
	// Only each entry's value is written, not its key, and one line is written per entry in the
	// level's table.
	Set keys = precomputedProbs[level].keySet();
	for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
	  Object key = iter.next();
	  Object value = precomputedProbs[level].getEntry(key);
	  out.write(value + "\n");
	}
      }
    }
    catch (IOException e) {
      System.err.println("io exception in Model.showModel" + e);
      System.exit(-1);
    }
  }
}
