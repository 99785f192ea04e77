package dravezo.parser.parsedebug;

import java.text.DecimalFormat;
import java.util.ArrayList;

// needed to calculate recall and precision by label
class LabelPR implements Comparable {
	String label;
	/**
	 * Counts are doubles, so ratios among them avoid integer division.
	 */
	double numMatching;
	double numGold;
	double numTest;
	double perTotal;
	/**
	 * Shared by all instances; prints at most two decimals, e.g. 83.3333 as "83.33".
	 */
	static DecimalFormat myFormatter = new DecimalFormat("###.##");
	ArrayList bracketsMatching = new ArrayList();
	ArrayList bracketsMiss = new ArrayList();
	ArrayList bracketsFalseAlarm = new ArrayList();

	// orders by descending number of gold brackets, then by label
	public int compareTo(Object other) {
		double otherNumGold = ((LabelPR) other).numGold;
		String otherLabel = ((LabelPR) other).label;
		if (this.numGold < otherNumGold) {
			return 1;
		} else if (this.numGold > otherNumGold) {
			return -1;
		} else {
			// Ties on gold count fall back to label order, so label must not be null.
			return label.compareTo(otherLabel);
		}
	}
}
