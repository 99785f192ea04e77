/*
 * Bundles one sentence's scoring results into package-visible fields that the constructor sets
 * once and nothing shown here changes.
 */
package dravezo.parser.parsedebug;

// per-sentence recall, precision and crossing bracket count
class CrossingSummary {

	int sentNum;
	double recall;
	double precision;
	int numCrossing;

	public CrossingSummary(int sentNum, double recall, double precision,
			int numCrossing) {
		this.sentNum = sentNum;
		this.recall = recall;
		this.precision = precision;
		this.numCrossing = numCrossing;
	}
}
