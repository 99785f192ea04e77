/*
 * Holds one qualifying NP: its tag patterns, its words, and its source file and sentence.
 */
package dravezo.parser.arabic;

class NPBInfo {
	String fullTags = null;
	String reducedTags = null;
	String words = null;
	String fileName = null;
	int sentNum = 0;
}
