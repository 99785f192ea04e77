package dravezo.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;

/**
 * A probability model class.
 *
 */
public class Model2 extends Model implements Serializable {
  /**
   * Construct a probability "model" based on a probability structure.
   *
   * @param structure the probability structure this model should assume
   */
  public Model2(ProbabilityStructure structure) {
    super(structure);
  }

  /**
   * Writes a diagnostic model dump to the specified <code>Writer</code>.
   *
   * @param out the <code>Writer</code> to whom to write the dump
   */
  public void showModel(Writer out) {

    // Any write failure exits the JVM with status -1.
    try {
      out.write("structure=" + structure + "\n");
      out.write("numLevels=" + numLevels + "\n");
      for (int level = 0; level < numLevels; level++) {
	out.write("-----\n"
		  + "level\n"
		  + "-----\n"
		  +	level + "\n");
	// Only each entry's value is written, one per line, never its key.
	Set keys = precomputedProbs[level].keySet();
	for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
	  Object key = iter.next();
	  Object value = precomputedProbs[level].getEntry(key);
	  out.write(value + "\n");
	}
      }
      out.write("\n\nprecomputedLambdas");
      out.write("numLevels=" + numLevels + "\n");
      // Stops one level short of the probability loop, so lambda tables are written for levels 0
      // through numLevels - 2 only.
      for (int level = 0; level < numLevels - 1; level++) {
	out.write("-----\n"
		  + "level\n"
		  + "-----\n"
		  +	level + "\n");
	Set keys = precomputedLambdas[level].keySet();
	for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
	  Object key = iter.next();
	  Object value = precomputedLambdas[level].getEntry(key);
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
