/*
 * Accumulates scoring totals across sentences in package-visible mutable fields; the constructor
 * only stores the name and creates the three count tables, leaving every integer counter at zero
 * and every map empty.
 */
package dravezo.parser.parsedebug;

import dravezo.parser.CountsTable;
import dravezo.parser.CountsTableImpl;

import java.util.HashMap;

/**
 * Totals collected over all sentences.
 */
class TotalInfo {
	String name;

	int numGoldBrackets;
	int numTestBrackets;
	int numMatch; // brackets matching between gold and test
	int numSent;//number of sentences processed

	int numErrorSent;
	int numSkipSent;
	int numNullSent;
	int numCompleteSent;
	int numWords;

	int numCrossing;
	int numNoCrossingSent;
	int num2LCrossingSent;

	int numCorrectTag;

	/**
	 * The constructor replaces these null initializers, so all three tables are non-null once an
	 * instance exists.
	 */
	protected CountsTable numGoldNormalizedLabels  = null;
	protected CountsTable numTestNormalizedLabels  = null;
	protected CountsTable numMatchingNormalizedLabels = null;
	HashMap normalizedLabelMap =  new HashMap();

	HashMap bracketsMatching = new HashMap();
	HashMap bracketsMiss = new HashMap();
	HashMap bracketsFalseAlarm = new HashMap();

	public TotalInfo(String name) {
	    this.name = name;
	    numGoldNormalizedLabels = new CountsTableImpl();
	    numTestNormalizedLabels = new CountsTableImpl();
	    numMatchingNormalizedLabels = new CountsTableImpl();
	}
}
