/*
 * Gathers statistics over parsed Arabic treebank trees and writes them as text reports. For each
 * constituent with at least one non-PUNC preterminal child, process builds a ContextInfo. It then
 * records the constituent's words in two nested count maps, one keyed from the unvocalized word
 * and one from the lemma. It also files the context into the per-phrase collectors (VP, NP, base
 * NP, ADJP, ADVP, PP, headless VP) and into one collector per watched word and lemma pair. Once
 * every tree has been walked, showResults sorts each collector and writes its file into outputDir,
 * plus the two map breakdowns and the overall tables.
 */
package dravezo.parser.examine2;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.parser.Language;
import dravezo.parser.util.SKUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ExamineATB extends ExamineCore {

	/**
	 * Printed next to the headless VP total in showResultsHeadlessVP.
	 */
	int countVPwithVHead = 0;

	/**
	 * One collector per phrase type; process routes a constituent here by its label, and the
	 * second constructor argument tells the collectors apart.
	 */
	CollectResults headlessVPs = new CollectResults("Arabic", "headlessVP");
	CollectResults vPs = new CollectResults("Arabic", "VP");
	CollectResults baseNPs = new CollectResults("Arabic", "baseNP");
	CollectResults baseNPs2 = new CollectResults("Arabic", "baseNP2");
	CollectResults aDJPs = new CollectResults("Arabic", "ADJP");
	CollectResults aDVPs = new CollectResults("Arabic", "ADVP");
	CollectResults pPs = new CollectResults("Arabic", "PP");
	CollectResults nPs = new CollectResults("Arabic", "NP");
	/**
	 * Parallel to preterminalContexts: slot k collects the contexts of the k-th watched word and
	 * lemma pair and is written to its own file.
	 */
	CollectResults[] examineContexts;
	// the fields for mapping from stuff
	HashMap unvocalizedMap = null;
	/**
	 * Root of the second breakdown: lemma, then shrunk tag, then shrunk vocalization, then
	 * vocalized form plus full tag, each level counting its occurrences.
	 */
	HashMap lemmaMap = null;

	// constants for map1
	// which field to collect stats on for map 1
	static final int posGold = 0;
	static final int vocShrunk = 1;
	static final int posShrunk = 2;
	static final int gloss = 3;
	static final int lemma = 4;
	static final int voc = 5;
	static final int unvoc = 6;

	// constants for map2
	static final int posForMap2 = 2;
	static final int wordForMap2 = 1;

	/**
	 * Every report file name is appended directly to this string, so it needs its trailing
	 * separator.
	 */
	static String outputDir = "/mnt/shared/home/analyst/cluster/arabic/analysis/";

	ArabicUtil arabicUtil = null;

	/**
	 * Both maps start empty and fill only through storePreterminalInfo during process, so the
	 * breakdowns are empty if no tree was processed.
	 */
	public ExamineATB() {

		unvocalizedMap = new HashMap();
		lemmaMap = new HashMap();

		arabicUtil = new ArabicUtil();

		// preterminalContexts is static, so it is already set up when this runs even though it is
		// declared below; one collector is made per pair.
		examineContexts = new CollectResults[preterminalContexts.length];
		for (int i = 0; i < preterminalContexts.length; i++) {
			examineContexts[i] = new CollectResults("Arabic", "terminalContext");
		}
	} // end constructor

	/**
	 * Each row is {unvocalized word, lemma}; getPreterminalContextIndex needs both to match
	 * exactly, and the row index selects the collector in examineContexts and the report file
	 * name.
	 */
	static String preterminalContexts[][] = {{">ay~", "[>ay~_1]"},
			{"kul~", "[kul~_1]"}, {"baEoD", "[baEoD_1]"},
			{"biDoE", "[biDoE_1]"}, {"jamiyE", "[jamiyE_1]"},
			{"muEoZam", "[muEoZam_1]"}, {"$at~aY", "[$at~aY_1]"},
			{"Eid~", "[Eid~ap_1]"}

	};

	/**
	 * Inclusive row range of preterminalContexts used for the quantifier report: rows 0 through 6,
	 * which is 7 of the 8 rows, so row 7 appears only in its own per-context file.
	 */
	int quantifierStart = 0;
	int quantifierEnd = 6;

	/**
	 * Whether the word and lemma match the fields of this class indicate the
	 * specific word and lemma being examined with respect to POS tags.
	 * 
	 * @return index in the array or -1 if it is not
	 */
	int getPreterminalContextIndex(String unvocalized, String lemma) {

		// Linear scan that returns the first row where both strings match exactly; a null argument
		// throws NullPointerException from equals, and with no match the caller skips the child.
		for (int i = 0; i < preterminalContexts.length; i++) {
			if (unvocalized.equals(preterminalContexts[i][0])
					&& lemma.equals(preterminalContexts[i][1])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Overrides the base class's per-tree hook and recurses through the tree, so each
	 * non-preterminal node is visited once. Preterminals and null-element preterminals return at
	 * once; they are counted only through their parent's ContextInfo.
	 */
	@Override
	protected void process(Sexp tree) {

		// only process non-preterminal nodes
		if (Language.treebank().isNullElementPreterminal(tree)) {
			return;
		}
		if (Language.treebank().isPreterminal(tree)) {
			return;
		}

		// A node that is neither a list nor a preterminal is only reported on stderr and is not
		// descended into.
		if (tree.isList()) {
			SexpList treeList = tree.list();
			ContextInfo contextInfo = null;

			// Child 0 of the list is the label; the phrase tests use prefix matching, so a label
			// such as VP-TPC still counts as a VP. NP detection goes to the treebank instead.
			String parentStr = treeList.symbolAt(0).toString();
			boolean isNP = Language.treebank().isNP(treeList.first().symbol());
			// want to store the current VP, NP, etc.
			boolean isVP = parentStr.startsWith("VP");
			boolean isADJP = parentStr.startsWith("ADJP");
			boolean isADVP = parentStr.startsWith("ADVP");
			boolean isPP = parentStr.startsWith("PP");

			// Constituents whose only preterminals are PUNC, or that have none, are skipped
			// entirely: their words never reach the maps and no collector sees them, though their
			// children are still recursed into below.
			if (hasOnePreterminalBesidesPunc(treeList)) {

				contextInfo = new ContextInfo();
				contextInfo.fillFromCombinedATB(tree);
				contextInfo.filename = currentFilename;
				contextInfo.sentNum = currentSentNum;

				// The maps are filled before the phrase collectors, once per qualifying
				// constituent, so each word is counted once, as a child of the constituent that
				// contains it.
				storePreterminalInfo(contextInfo);
				// process this constituent
				if (isVP) {
					processVP(contextInfo, tree);
				}
				if (isNP) {
					processNP(contextInfo, tree);
				}
				// A base NP is an NP whose children are all preterminals; it is entered both here
				// and in nPs above.
				if (isNP && contextInfo.siblingsAllPreterminals) {
					processBaseNP(contextInfo, tree);
				}
				if (isADJP) {
					processADJP(contextInfo, tree);
				}
				if (isADVP) {
					processADVP(contextInfo, tree);
				}
				if (isPP) {
					processPP(contextInfo, tree);
				}

				// store any POS tags of interest marked as preterminals for
				// statistics
				for (int i = 1; i < treeList.length(); i++) {
					// ContextInfo arrays are indexed from the first real child, so child i maps to
					// index i - 1.
					Sexp child = treeList.get(i);
					if (Language.treebank().isPreterminal(child)) {
						// Only preterminal children whose reduced word and lemma both match a
						// watched pair are collected; childNum records that child's position for
						// the collector.
						int preterminalContextIndex = getPreterminalContextIndex(
								contextInfo.reducedWords[i - 1],
								contextInfo.lemmas[i - 1]);
						if (preterminalContextIndex > -1) {
							contextInfo.childNum = i - 1;

							// The key joins the parent label, the child position, the
							// all-preterminals flag and the reduced-tag key, e.g. an NP whose
							// first child matches gives "NP 0 true " followed by the reduced-tag
							// key.
							String examineContextKey = parentStr
									+ " "
									+ (i - 1)
									+ " "
									+ contextInfo.siblingsAllPreterminals
									+ " " + contextInfo.keyFromReducedTag();
							examineContexts[preterminalContextIndex]
									.enterIntoMap(examineContextKey,contextInfo);
						}
					}
				}// end for Preterminals children
			}

			// Recursion starts at 1 to skip the label; it runs whether or not this node qualified
			// above, so nested constituents are always examined.
			for (int i = 1; i < treeList.length(); i++) {
				process(treeList.get(i));
			}
		} else {
			System.err.print("not list or preterminal" + tree);
		}

	}

	/**
	 * NPs are grouped by the reduced-tag pattern of their children only; tree is not used.
	 */
	void processNP(ContextInfo contextInfo, Sexp tree) {

		String key1 = contextInfo.keyFromReducedTag();

		nPs.enterIntoMap(key1, contextInfo);

	}

	/**
	 * Every VP is counted in vPs under its plain key; only the headless ones, by arabicUtil's
	 * status, are also entered into headlessVPs.
	 */
	void processVP(ContextInfo contextInfo, Sexp tree) {
		SexpList treeList = tree.list();

		String key1 = contextInfo.keyFromReducedTag();
		vPs.enterIntoMap(key1, contextInfo);

		// Statuses below 4 end the method here, so only statuses 4 and above are recorded as
		// headless.
		int status = arabicUtil.newDetermineStatusXP(contextInfo, "VP",
				arabicUtil.searchVP);

		// ignore if the status is not one of the null elements
		if (status < 4) {
			return;
		}
		String key2 = getKeyForHeadlessVP(contextInfo, treeList);

		if (!key1.equals(key2)) {
		}

		headlessVPs.enterIntoMap(key2, contextInfo);
	}

	/**
	 * A wrapper around contextInfo.keyFromReducedTag(), and possibly a key
	 * containing a detailed subject (if there is one) to make headless VPs even
	 * more refined.
	 * 
	 * contextInfo is from the whole VP
	 */

	String getKeyForHeadlessVP(ContextInfo contextInfo, SexpList treeList) {
		// reducedTags[1] describes the second child, which is treeList element 2 because element 0
		// is the label.
		String key = contextInfo.keyFromReducedTag();
		// if there is a subject, call fillFromCombinedATB to
		// get a key with the preterminal of the subject reduced
		if (contextInfo.reducedTags.length >= 2
				&& contextInfo.reducedTags[1].equals("NP-SBJ")) {
			// A fresh ContextInfo is built from the subject NP alone so its internal tag pattern
			// can be embedded in the VP key.
			ContextInfo subjectContextInfo = new ContextInfo();
			subjectContextInfo.fillFromCombinedATB(treeList.get(2));
			String subjectReduced = subjectContextInfo.keyFromReducedTag();
			// An empty subject leaves empty brackets, e.g. reduced tags VBD, NP-SBJ, NP with an
			// empty subject give "VBD NP-SBJ[] NP ", keeping these apart from VPs with an overt
			// subject.
			if (subjectReduced.equals("-NONE-")) {
				subjectReduced = "";
			}

			// create a similar key to keyFromReducedTag, but include the
			// subject NP (if any)
			key = contextInfo.reducedTags[0] + " ";
			// The loop appends a space after each tag, so the key ends in a trailing space.
			key += contextInfo.reducedTags[1] + "[" + subjectReduced + "]"
					+ " ";
			for (int i = 2; i < contextInfo.reducedTags.length; i++) {
				key += (contextInfo.reducedTags[i] + " ");
			} // end for remaining reduced tags
			return key;
		} else {
			return key;
		}
	}

	/**
	 * The same key goes into two separate collectors, each written to its own file by
	 * showResultsBaseNP.
	 */
	void processBaseNP(ContextInfo contextInfo, Sexp tree) {
		String key1 = contextInfo.keyFromReducedTag();
		baseNPs.enterIntoMap(key1, contextInfo);

		baseNPs2.enterIntoMap(key1, contextInfo);
	}

	void processADJP(ContextInfo contextInfo, Sexp tree) {
		String key1 = contextInfo.keyFromReducedTag();
		aDJPs.enterIntoMap(key1, contextInfo);
	}

	void processADVP(ContextInfo contextInfo, Sexp tree) {
		String key1 = contextInfo.keyFromReducedTag();
		aDVPs.enterIntoMap(key1, contextInfo);
	}

	void processPP(ContextInfo contextInfo, Sexp tree) {
		String key1 = contextInfo.keyFromReducedTag();
		pPs.enterIntoMap(key1, contextInfo);
	}

	/**
	 * For every preterminal, store info in both hash maps (in the appropriate
	 * format)
	 */
	void storePreterminalInfo(ContextInfo contextInfo) {
		// Children whose word is "(nt)" are skipped, so only the entries left reach either map.
		for (int i = 0; i < contextInfo.words.length; i++) {
			if (!contextInfo.words[i].equals("(nt)")) {
				storeInMap1(contextInfo, i);
				storeInMap2(contextInfo, i);
			}
		}
	}

	/**
	 * Four-level count tree keyed from the unvocalized word. Each level's key extends its parent's
	 * key, e.g. word w, tag T, lemma L and vocalization V give keys "u=w", "u=wp=T", "u=wp=Tl=L"
	 * and "u=wp=Tl=Lv=V". Each level's num counts every occurrence that passes through it.
	 */
	void storeInMap1(ContextInfo contextInfo, int i) {

		String unvocalizedMapKey = "u=" + contextInfo.words[i];
		String unvocalizedPosMapKey = unvocalizedMapKey + "p="
				+ contextInfo.reducedTags[i];
		String unvocalizedPosLemmaMapKey = unvocalizedPosMapKey + "l="
				+ contextInfo.lemmas[i];
		String unvocalizedPosLemmaVocalizedMapKey = unvocalizedPosLemmaMapKey
				+ "v=" + contextInfo.vocalized[i];

		// Get-or-create: a new entry's display field is set only when the entry is first made, and
		// num is then incremented for both new and existing entries.
		UnvocalizedMapEntry unvocalizedMapEntry = (UnvocalizedMapEntry) unvocalizedMap
				.get(unvocalizedMapKey);
		if (unvocalizedMapEntry == null) {
			unvocalizedMap.put(unvocalizedMapKey, new UnvocalizedMapEntry());
			unvocalizedMapEntry = (UnvocalizedMapEntry) unvocalizedMap
					.get(unvocalizedMapKey);
			unvocalizedMapEntry.unvocalized = contextInfo.words[i];
		}
		unvocalizedMapEntry.num++;

		UnvocalizedPosMapEntry unvocalizedPosMapEntry = (UnvocalizedPosMapEntry) unvocalizedMapEntry.posMap
				.get(unvocalizedPosMapKey);
		if (unvocalizedPosMapEntry == null) {
			unvocalizedMapEntry.posMap.put(unvocalizedPosMapKey,
					new UnvocalizedPosMapEntry());
			unvocalizedPosMapEntry = (UnvocalizedPosMapEntry) unvocalizedMapEntry.posMap
					.get(unvocalizedPosMapKey);
			unvocalizedPosMapEntry.pos = contextInfo.reducedTags[i];
		}
		unvocalizedPosMapEntry.num++;

		UnvocalizedPosLemmaMapEntry unvocalizedPosLemmaMapEntry = (UnvocalizedPosLemmaMapEntry) unvocalizedPosMapEntry.lemmaMap
				.get(unvocalizedPosLemmaMapKey);
		if (unvocalizedPosLemmaMapEntry == null) {
			unvocalizedPosMapEntry.lemmaMap.put(unvocalizedPosLemmaMapKey,
					new UnvocalizedPosLemmaMapEntry());
			unvocalizedPosLemmaMapEntry = (UnvocalizedPosLemmaMapEntry) unvocalizedPosMapEntry.lemmaMap
					.get(unvocalizedPosLemmaMapKey);
			unvocalizedPosLemmaMapEntry.lemma = contextInfo.lemmas[i];
		}
		unvocalizedPosLemmaMapEntry.num++;

		// Gloss is taken from the first occurrence of this exact word, tag, lemma and
		// vocalization; later occurrences with a different gloss only raise num.
		UnvocalizedPosLemmaVocalizedMapEntry unvocalizedPosLemmaVocalizedMapEntry = (UnvocalizedPosLemmaVocalizedMapEntry) unvocalizedPosLemmaMapEntry.vocalizedMap
				.get(unvocalizedPosLemmaVocalizedMapKey);
		if (unvocalizedPosLemmaVocalizedMapEntry == null) {
			unvocalizedPosLemmaMapEntry.vocalizedMap.put(
					unvocalizedPosLemmaVocalizedMapKey,
					new UnvocalizedPosLemmaVocalizedMapEntry());
			unvocalizedPosLemmaVocalizedMapEntry = (UnvocalizedPosLemmaVocalizedMapEntry) unvocalizedPosLemmaMapEntry.vocalizedMap
					.get(unvocalizedPosLemmaVocalizedMapKey);
			unvocalizedPosLemmaVocalizedMapEntry.vocalized = contextInfo.vocalized[i];
			unvocalizedPosLemmaVocalizedMapEntry.gloss = contextInfo.glosses[i];
		}
		unvocalizedPosLemmaVocalizedMapEntry.num++;
	}

	/**
	 * Column widths shared by both breakdown writers; the indent of each nested column is the sum
	 * of the widths and single-space separators before it.
	 */
	static int unvocalizedLength = 15;
	static int numLength = 5;
	static int spaceLength = 1;
	static int posLength = 25;
	static int lemmaLength = 20;
	static int vocalizedLength = 15;
	static int glossLength = 20;

	/**
	 * Writes the unvocalized-word tree depth first as text columns. A level with more than one
	 * child starts a new line and indents its children to their column. With exactly one child the
	 * child continues on the same line. Order follows HashMap iteration and is not sorted.
	 */
	void showBreakdown1() throws IOException, FileNotFoundException {
		System.err.println("showBreakdown1 at " + outputDir + "map1");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "map1")));

		out.write("RESULTS 1\n");
		// onNewLine is shared by all four loop levels, so its value after an inner loop decides
		// whether the next outer sibling is indented.
		Iterator unvocalizedMapKeys = unvocalizedMap.keySet().iterator();
		boolean onNewLine = false;

		String unvocalizedMapKey, unvocalizedPosMapKey, unvocalizedPosLemmaMapKey, unvocalizedPosLemmaVocalizedMapKey;
		
		while (unvocalizedMapKeys.hasNext()) {
			unvocalizedMapKey = (String) unvocalizedMapKeys.next();
			UnvocalizedMapEntry unvocalizedMapEntry = (UnvocalizedMapEntry) unvocalizedMap
					.get(unvocalizedMapKey);
			out
					.write(SKUtil.leftJustify(unvocalizedLength,
							unvocalizedMapEntry.unvocalized)
							+ " "
							+ SKUtil.rightJustify(numLength, "("
									+ unvocalizedMapEntry.num + ")") + " ");
			// end next unvocalized

			if (unvocalizedMapEntry.posMap.size() > 1) {
				out.write("\n");
				onNewLine = true;
			} else {
				onNewLine = false;
			}
			Iterator unvocalizedPosMapKeys = unvocalizedMapEntry.posMap
					.keySet().iterator();
			while (unvocalizedPosMapKeys.hasNext()) {
				unvocalizedPosMapKey = (String) unvocalizedPosMapKeys
						.next();

				UnvocalizedPosMapEntry unvocalizedPosMapEntry = (UnvocalizedPosMapEntry) unvocalizedMapEntry.posMap
						.get(unvocalizedPosMapKey);
				// The indent is 15 + 1 + 5 + 1 = 22, lining the tag column up under the first tag
				// written after the word.
				if (onNewLine) {

					out.write(SKUtil.leftJustify(unvocalizedLength
							+ spaceLength + numLength + spaceLength, " "));
				}

				out.write(SKUtil.leftJustify(posLength, unvocalizedPosMapEntry.pos)
						+ " "
						+ SKUtil.rightJustify(numLength, "("
								+ unvocalizedPosMapEntry.num + ")") + " ");
				// end unvocalized pos
				if (unvocalizedPosMapEntry.lemmaMap.size() > 1) {
					out.write("\n");
					onNewLine = true;
				} else {
					onNewLine = false;
				}

				Iterator unvocalizedPosLemmaMapKeys = unvocalizedPosMapEntry.lemmaMap
						.keySet().iterator();
				while (unvocalizedPosLemmaMapKeys.hasNext()) {
					unvocalizedPosLemmaMapKey = (String) unvocalizedPosLemmaMapKeys
							.next();
					UnvocalizedPosLemmaMapEntry unvocalizedPosLemmaMapEntry = (UnvocalizedPosLemmaMapEntry) unvocalizedPosMapEntry.lemmaMap
							.get(unvocalizedPosLemmaMapKey);
					// Lemma indent is 22 + 25 + 1 + 5 + 1 = 54.
					if (onNewLine) {

						out
								.write(SKUtil.leftJustify(
										unvocalizedLength + spaceLength
												+ numLength + spaceLength
												+ posLength + spaceLength
												+ numLength + spaceLength, " "));
					}
					out.write(SKUtil.leftJustify(lemmaLength,
							unvocalizedPosLemmaMapEntry.lemma)
							+ " "
							+ SKUtil.rightJustify(numLength, "("
									+ unvocalizedPosLemmaMapEntry.num + ")")
							+ " ");
					// end lemma
					if (unvocalizedPosLemmaMapEntry.vocalizedMap.size() > 1) {
						out.write("\n");
						onNewLine = true;
					} else {
						onNewLine = false;
					}

					Iterator unvocalizedPosLemmaVocalizedMapKeys = unvocalizedPosLemmaMapEntry.vocalizedMap
							.keySet().iterator();
					while (unvocalizedPosLemmaVocalizedMapKeys.hasNext()) {
						unvocalizedPosLemmaVocalizedMapKey = (String) unvocalizedPosLemmaVocalizedMapKeys
								.next();
						UnvocalizedPosLemmaVocalizedMapEntry unvocalizedPosLemmaVocalizedMapEntry = (UnvocalizedPosLemmaVocalizedMapEntry) unvocalizedPosLemmaMapEntry.vocalizedMap
								.get(unvocalizedPosLemmaVocalizedMapKey);
						// Vocalized indent is 54 + 20 + 1 + 5 + 1 = 81.
						if (onNewLine) {

							out
									.write(SKUtil
											.leftJustify(
													unvocalizedLength
															+ spaceLength
															+ numLength
															+ spaceLength
															+ posLength
															+ spaceLength
															+ numLength
															+ spaceLength
															+ lemmaLength
															+ spaceLength
															+ numLength
															+ spaceLength, " "));
						}

						// Every vocalized row ends the line, and onNewLine is then set to true, so
						// any later sibling at this or an outer level starts indented on a fresh
						// line.
						out
								.write(SKUtil
										.leftJustify(vocalizedLength,
												unvocalizedPosLemmaVocalizedMapEntry.vocalized)
										+ " "
										+ SKUtil
												.leftJustify(
														numLength,
														"("
																+ unvocalizedPosLemmaVocalizedMapEntry.num
																+ ")")
										+ " "
										+ SKUtil
												.leftJustify(
														glossLength,
														unvocalizedPosLemmaVocalizedMapEntry.gloss)
										+ "\n");

						// end next vocalized
						onNewLine = true;

					} // end while vocalized
				} // end while lemma

			}
		}
		out.close();

	}

	// getters for maps2
	String getPosForMap2(ContextInfo contextInfo, int i) {
		// Return the same fields that storeInMap2 uses for the tag and word levels.
		return contextInfo.posShrunk[i];
	}

	String getWordForMap2(ContextInfo contextInfo, int i) {
		return contextInfo.vocShrunk[i];
	}

	/**
	 * store info in map2
	 */
	void storeInMap2(ContextInfo contextInfo, int i) {
		// Same get-or-create scheme as storeInMap1, keyed from the lemma. The third level holds
		// vocShrunk in its unvocalized field. The last key adds both the vocalized form and the
		// full tag, so the same vocalization under two full tags gives two leaf entries.
		String lemmaMapKey = "l=" + contextInfo.lemmas[i];
		String lemmaPosMapKey = lemmaMapKey + "p=" + contextInfo.posShrunk[i];
		String lemmaPosUnvocalizedMapKey = lemmaPosMapKey + "u="
				+ contextInfo.vocShrunk[i];
		String lemmaPosUnvocalizedVocalizedMapKey = lemmaPosUnvocalizedMapKey
				+ "v=" + contextInfo.vocalized[i]+"fp="+contextInfo.fullTags[i];
		// find that word's entry
		LemmaMapEntry lemmaMapEntry = (LemmaMapEntry) lemmaMap
				.get(lemmaMapKey);

		// As in map 1, display fields, including fullPos and gloss at the leaf, are set only when
		// an entry is created.
		if (lemmaMapEntry == null) {
			lemmaMap.put(lemmaMapKey, new LemmaMapEntry());
			lemmaMapEntry = (LemmaMapEntry) lemmaMap.get(lemmaMapKey);
			lemmaMapEntry.lemma = contextInfo.lemmas[i];

		}
		lemmaMapEntry.num++;

		LemmaPosMapEntry lemmaPosMapEntry = (LemmaPosMapEntry) lemmaMapEntry.posMap
				.get(lemmaPosMapKey);
		if (lemmaPosMapEntry == null) {
			lemmaMapEntry.posMap.put(lemmaPosMapKey, new LemmaPosMapEntry());
			lemmaPosMapEntry = (LemmaPosMapEntry) lemmaMapEntry.posMap
					.get(lemmaPosMapKey);
			lemmaPosMapEntry.pos = contextInfo.posShrunk[i];
		}
		lemmaPosMapEntry.num++;

		LemmaPosUnvocalizedMapEntry lemmaPosUnvocalizedMapEntry = (LemmaPosUnvocalizedMapEntry) lemmaPosMapEntry.unvocalizedMap
				.get(lemmaPosUnvocalizedMapKey);
		if (lemmaPosUnvocalizedMapEntry == null) {
			lemmaPosMapEntry.unvocalizedMap.put(lemmaPosUnvocalizedMapKey,
					new LemmaPosUnvocalizedMapEntry());
			lemmaPosUnvocalizedMapEntry = (LemmaPosUnvocalizedMapEntry) lemmaPosMapEntry.unvocalizedMap
					.get(lemmaPosUnvocalizedMapKey);
			lemmaPosUnvocalizedMapEntry.unvocalized = contextInfo.vocShrunk[i];

		}
		lemmaPosUnvocalizedMapEntry.num++;

		LemmaPosUnvocalizedVocalizedMapEntry lemmaPosUnvocalizedVocalizedMapEntry = (LemmaPosUnvocalizedVocalizedMapEntry) lemmaPosUnvocalizedMapEntry.vocalizedMap
				.get(lemmaPosUnvocalizedVocalizedMapKey);
		if (lemmaPosUnvocalizedVocalizedMapEntry == null) {

			lemmaPosUnvocalizedMapEntry.vocalizedMap.put(
					lemmaPosUnvocalizedVocalizedMapKey,
					new LemmaPosUnvocalizedVocalizedMapEntry());
			lemmaPosUnvocalizedVocalizedMapEntry = (LemmaPosUnvocalizedVocalizedMapEntry) lemmaPosUnvocalizedMapEntry.vocalizedMap
					.get(lemmaPosUnvocalizedVocalizedMapKey);
			lemmaPosUnvocalizedVocalizedMapEntry.vocalized = contextInfo.vocalized[i];
			lemmaPosUnvocalizedVocalizedMapEntry.fullPos = contextInfo.fullTags[i];		
			lemmaPosUnvocalizedVocalizedMapEntry.gloss = contextInfo.glosses[i];
		}
		lemmaPosUnvocalizedVocalizedMapEntry.num++;

	}

	/**
	 * Writes the lemma tree in the same style as showBreakdown1. The tag count has no trailing
	 * space, and the leaf rows show vocalized form, full tag and gloss without a count.
	 */
	void showBreakdown2() throws IOException, FileNotFoundException {
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "map2")));
		System.err.println("showBreakdown2 at " + outputDir + "map2");
		out.write("RESULTS 2\n");

		Iterator lemmaMapKeys = lemmaMap.keySet().iterator();
		boolean onNewLine = false;

		String lemmaMapKey, lemmaPosMapKey, lemmaPosUnvocalizedMapKey, lemmaPosUnvocalizedVocalizedMapKey;
		
		while (lemmaMapKeys.hasNext()) {
			lemmaMapKey = (String) lemmaMapKeys
					.next();

			LemmaMapEntry lemmaMapEntry = (LemmaMapEntry) lemmaMap
					.get(lemmaMapKey);
			out.write(SKUtil.leftJustify(lemmaLength, lemmaMapEntry.lemma)
					+ " "
					+ SKUtil.rightJustify(numLength, "(" + lemmaMapEntry.num
							+ ")") + " ");

			// A lemma with several tags starts a new line; the tag indent is 20 + 1 + 5 + 1 = 27.
			if (lemmaMapEntry.posMap.size() > 1) {
				out.write("\n");
				onNewLine = true;

			} else {
				onNewLine = false;
			}

			Iterator lemmaPosMapKeys = lemmaMapEntry.posMap.keySet()
					.iterator();
			while (lemmaPosMapKeys.hasNext()) {
				lemmaPosMapKey = (String) lemmaPosMapKeys
						.next();

				LemmaPosMapEntry lemmaPosMapEntry = (LemmaPosMapEntry) lemmaMapEntry.posMap
						.get(lemmaPosMapKey);
				if (onNewLine) {

					out.write(SKUtil.leftJustify(lemmaLength + spaceLength
							+ numLength + spaceLength, " "));
				}
				out.write(SKUtil.leftJustify(posLength, lemmaPosMapEntry.pos)
						+ " "
						+ SKUtil.rightJustify(numLength, "("
								+ lemmaPosMapEntry.num + ")"));

				// Same rule one level down: several unvocalized forms start a new line.
				if (lemmaPosMapEntry.unvocalizedMap.size() > 1) {
					out.write("\n");
					onNewLine = true;
				} else {
					onNewLine = false;
				}
				Iterator lemmaPosUnvocalizedMapKeys = lemmaPosMapEntry.unvocalizedMap
						.keySet().iterator();

				while (lemmaPosUnvocalizedMapKeys.hasNext()) {
					lemmaPosUnvocalizedMapKey = (String) lemmaPosUnvocalizedMapKeys
							.next();
					LemmaPosUnvocalizedMapEntry lemmaPosUnvocalizedMapEntry = (LemmaPosUnvocalizedMapEntry) lemmaPosMapEntry.unvocalizedMap
							.get(lemmaPosUnvocalizedMapKey);
					// The unvocalized indent is 27 + 25 + 1 + 5 = 58, with no separator after the
					// tag count to match the write above.
					if (onNewLine) {

						out
								.write(SKUtil
										.leftJustify(
												lemmaLength + spaceLength
														+ numLength
														+ spaceLength
														+ posLength
														+ spaceLength
														+ numLength, " "));
					}
					out.write(SKUtil.leftJustify(unvocalizedLength,
							lemmaPosUnvocalizedMapEntry.unvocalized)
							+ " "
							+ SKUtil.leftJustify(numLength, "("
									+ lemmaPosUnvocalizedMapEntry.num + ")")
							+ " ");
					// Set unconditionally, although the vocalized rows below write their 58-wide
					// indent without checking it.
					onNewLine = true;
					// end unvocalized
					Iterator lemmaPosUnvocalizedVocalizedMapKeys = lemmaPosUnvocalizedMapEntry.vocalizedMap
							.keySet().iterator();
					while (lemmaPosUnvocalizedVocalizedMapKeys.hasNext()) {
						lemmaPosUnvocalizedVocalizedMapKey = (String) lemmaPosUnvocalizedVocalizedMapKeys
								.next();
						LemmaPosUnvocalizedVocalizedMapEntry lemmaPosUnvocalizedVocalizedMapEntry = (LemmaPosUnvocalizedVocalizedMapEntry) lemmaPosUnvocalizedMapEntry.vocalizedMap
								.get(lemmaPosUnvocalizedVocalizedMapKey);
						// Every vocalized row is preceded by the 58-wide indent, so the first row
						// follows the unvocalized column on the same line and later rows start on
						// new lines.
						out
								.write(SKUtil
										.leftJustify(
												lemmaLength + spaceLength
														+ numLength
														+ spaceLength
														+ posLength
														+ spaceLength
														+ numLength,
												" "));

						out
								.write(SKUtil
										.leftJustify(
												vocalizedLength,
												lemmaPosUnvocalizedVocalizedMapEntry.vocalized)
										+ " "
										+ lemmaPosUnvocalizedVocalizedMapEntry.fullPos
										+ " "
										+ lemmaPosUnvocalizedVocalizedMapEntry.gloss
										+ "\n");
					} // end vocalized
				} // end unvocalized
			} // end pos
		} // end lemma
		out.close();
	}

	/**
	 * True if any child after the label is a preterminal; the label at position 0 is skipped.
	 */
	static boolean hasOnePreterminal(SexpList treeList) {
		for (int i = 1; i < treeList.length(); i++) {
			Sexp child = treeList.get(i);
			if (Language.treebank().isPreterminal(child)) {
				return true;

			}
		}
		return false;
	}

	/**
	 * Like hasOnePreterminal, but a preterminal labelled exactly PUNC does not count; process uses
	 * this to decide whether a constituent is examined.
	 */
	static boolean hasOnePreterminalBesidesPunc(SexpList treeList) {
		for (int i = 1; i < treeList.length(); i++) {
			Sexp child = treeList.get(i);
			if (Language.treebank().isPreterminal(child)
					&& !(child.list().symbolAt(0).toString().equals("PUNC"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reports on rows quantifierStart to quantifierEnd of preterminalContexts.
	 */
	protected void showResultsOverallQuantifiers() throws IOException {
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "quantifiers.txt")));
		showResultsOverallPreterminal(out, quantifierStart, quantifierEnd);
		out.close();
	}

	/**
	 * Adds up the status counts of the collectors from start to end inclusive, writes each
	 * collector's own results, then a table of pooled counts and their share of the pooled total.
	 * The caller must pass an open writer, and this method closes it.
	 */
	protected void showResultsOverallPreterminal(BufferedWriter out, int start,
			int end) throws IOException {
		// Percent format with two decimals, e.g. 0.1234 prints as 12.34%.
		DecimalFormat form = new DecimalFormat("#0.00%");
		int statusTotalSum = 0;
		// Array sizes come from arabicUtil, so statusTotal and meaningsPreterminal must cover the
		// same status numbers for the table loop below.
		int[] statusTotal = new int[arabicUtil
				.getStatusNum("terminalContext")];
		double[] statusPer = new double[arabicUtil
				.getStatusNum("terminalContext")];

		// first sum up the totals for each statustype for all the results
		// also sum up overall sum
		for (int i = start; i <= end; i++) {
			statusTotalSum += examineContexts[i].statusTotalSum;
			for (int j = 0; j < statusTotal.length; j++) {
				statusTotal[j] += examineContexts[i].statusTotal[j];

			}
		}

		for (int j = 0; j < statusTotal.length; j++) {
			// Each share is its count over the pooled sum, e.g. 30 of 120 gives 0.25; if nothing
			// was collected the sum is 0 and the double division gives NaN.
			double per = (1.0 * statusTotal[j]) / statusTotalSum;
			statusPer[j] = per;
		}

		// write results for every quantifier looked at
		for (int i = start; i <= end; i++) {
			// Each section is headed by the word and lemma of that row.
			out.write(preterminalContexts[i][0] + " "
					+ preterminalContexts[i][1] + "\n");
			examineContexts[i].showResultsWithConj(out);
			out.write("\n\n");
		}

		// now write out overall totals
		out.write("OVERALL\n");
		// Row layout is index, status meaning, count, then percentage, in widths 4, 40, 6 and 8.
		for (int i = 0; i < statusTotal.length; i++) {
			out
					.write(SKUtil.leftJustify(4, "[" + i + "]")
							+ SKUtil.leftJustify(40, arabicUtil.meaningsPreterminal[i])
							+ // status type
							SKUtil.rightJustify(6, statusTotal[i]) + // count
							SKUtil.rightJustify(8, form.format(statusPer[i])) + // percentage
							"\n");
		} // end for statusType

		// The total row always shows 100.00%, since the shares are fractions of this same sum.
		out
				.write(SKUtil.leftJustify(4, "")
						+ SKUtil.leftJustify(40, "total")
						+ SKUtil.rightJustify(6, statusTotalSum)
						+ SKUtil.rightJustify(8, form.format(1.0))


						+ "\n");

		out.close();

	} // end showResultsOverallPreterminal


	/**
	 * One row per phrase type, in the order used by showResultsOverallPOS: VP, NP, ADJP, ADVP, PP.
	 * The numbers are status indices into arabicUtil.meanings counted as good heads for that type.
	 */
	static int goodHeads[][] = { {3},
			{7, 10},
			{5},
			{6},
			{4}};


	/**
	 * Instance formatter used by showResultsOverallPOS and showIndividualPOS, matching the local
	 * one in showResultsOverallPreterminal.
	 */
	DecimalFormat form = new DecimalFormat("#0.00%");

	int lenCol1 = 30, lenOthers = 10;

	/**
	 * Writes one table with a column per phrase type and a row per status, then a good and bad
	 * head breakdown for each type. It reads statusPerNoConj and statusTotalSumNoConj from
	 * collectors that showResults has already sorted and written.
	 */
	protected void showResultsOverallPOS() throws IOException {
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "overallpos.txt")));
		out.write(SKUtil.leftJustify(lenCol1, " ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "VP ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "NP ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "ADJP ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "ADVP ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "PP ") + "\n");

		// meanings starts at index 3 while statusPerNoConj starts at 0, so status i is read at i -
		// 3, e.g. meanings[5] pairs with statusPerNoConj[2].
		for (int i = 3; i < arabicUtil.meanings.length; i++) {
			out.write(SKUtil.leftJustify(lenCol1, arabicUtil.meanings[i])
					+ " "
					+ SKUtil.rightJustify(lenOthers, form.format(vPs.statusPerNoConj[i
							- 3]))
					+ " "
					+ SKUtil.rightJustify(lenOthers, form.format(nPs.statusPerNoConj[i
							- 3]))
					+ " "
					+ SKUtil.rightJustify(lenOthers, form.format(aDJPs.statusPerNoConj[i
							- 3]))
					+ " "
					+ SKUtil.rightJustify(lenOthers, form.format(aDVPs.statusPerNoConj[i
							- 3]))
					+ " "
					+ SKUtil.rightJustify(lenOthers, form.format(pPs.statusPerNoConj[i
							- 3])) + "\n");
		}

		out.write(SKUtil.leftJustify(lenCol1, "total")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "(100%)")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "(100%)")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "(100%)")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "(100%)")
				+ " "
				+ SKUtil.rightJustify(lenOthers, "(100%)") + "\n");
		out.write(SKUtil.leftJustify(lenCol1, "  ")
				+ " "
				+ SKUtil.rightJustify(lenOthers, vPs.statusTotalSumNoConj)
				+ " "
				+ SKUtil.rightJustify(lenOthers, nPs.statusTotalSumNoConj)
				+ " "
				+ SKUtil.rightJustify(lenOthers, aDJPs.statusTotalSumNoConj)
				+ " "
				+ SKUtil.rightJustify(lenOthers, aDVPs.statusTotalSumNoConj)
				+ " "
				+ SKUtil.rightJustify(lenOthers, pPs.statusTotalSumNoConj));


		// Each call takes the goodHeads row matching its phrase type by position.
		showIndividualPOS(out, "VP", vPs, goodHeads[0]);
		showIndividualPOS(out, "NP", nPs, goodHeads[1]);
		showIndividualPOS(out, "ADJP", aDJPs, goodHeads[2]);
		showIndividualPOS(out, "ADVP", aDVPs, goodHeads[3]);
		showIndividualPOS(out, "pP", pPs, goodHeads[4]);


		out.close();


	} // end showResultsOverallPOS

	/**
	 * Splits one collector's per-status shares into statuses listed in goodHeads and all the rest,
	 * so each status from 3 up lands in exactly one group.
	 */
	protected void showIndividualPOS(BufferedWriter out, String xpStr,
			CollectResults xp, int goodHeads[]) throws IOException {
		double total = 0;
		out.write("\nBreakdown for " + xpStr + "\n");
		out.write("good heads\n");
		// As above, the status index i is read from statusPerNoConj at i - 3.
		for (int i = 3; i <arabicUtil.meanings.length; i++) {
			if (inArray(i, goodHeads)) {
				total += xp.statusPerNoConj[i - 3];
				out
						.write(SKUtil.leftJustify(lenCol1, "[" + i + "] "
								+ arabicUtil.meanings[i])
								+ " "
								+ SKUtil.rightJustify(lenOthers, form
										.format(xp.statusPerNoConj[i - 3]))
								+ "\n");
			}
		}
		// The group total is a plain fraction printed without the percent format, e.g. shares of
		// 50% and 20% print as 0.7.
		out.write("good heads total " + total + "\n");
		total = 0;
		out.write("bad heads\n");
		for (int i = 3; i < arabicUtil.meanings.length; i++) {
			if (!inArray(i, goodHeads)) {
				total += xp.statusPerNoConj[i - 3];
				out
						.write(SKUtil.leftJustify(lenCol1, "[" + i + "] "
								+ arabicUtil.meanings[i])
								+ " "
								+ SKUtil.rightJustify(lenOthers, form
										.format(xp.statusPerNoConj[i - 3]))
								+ "\n");
			}
		}
		out.write("bad heads total " + total + "\n");


	}

	/**
	 * Linear membership test; an empty array gives false, so every status then lands in the bad
	 * group.
	 */
	boolean inArray(int x, int[] array) {
		for (int i = 0; i < array.length; i++) {
			if (x == array[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs after all trees have been processed. The per-phrase reports come before
	 * showResultsOverallPOS, which reads statistics from those same collectors. The per-context
	 * reports come before the quantifier report.
	 */
	@Override
	protected void showResults() throws java.io.FileNotFoundException, IOException {

		// Writes the two map breakdowns, map1 and map2.
		showBreakdown();
		showResultsHeadlessVP();
		showResultsVP();
		showResultsBaseNP();
		showResultsADJP();
		showResultsADVP();
		showResultsPP();
		showResultsNP();
		showResultsOverallPOS();
		showResultsExamineContexts();
		showResultsOverallQuantifiers();

	} // end showResults

	/**
	 * Sorts each watched-pair collector and writes it to a file named from its word and lemma
	 * joined together.
	 */
	protected void showResultsExamineContexts() throws IOException {
		for (int i = 0; i < examineContexts.length; i++) {
			System.out.println("showResults examineContexts " + i);
			examineContexts[i].sortResults();

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputDir + preterminalContexts[i][0]
							+ preterminalContexts[i][1] + ".txt")));
			examineContexts[i].showResults(out);
			out.close();
		}
	}

	protected void showBreakdown() throws IOException, FileNotFoundException {
		showBreakdown1();
		showBreakdown2();
	}

	/**
	 * Prints the headless VP total and countVPwithVHead to stdout, then writes the sorted headless
	 * VP collector to its file.
	 */
	protected void showResultsHeadlessVP() throws IOException {
		System.err.println("sorting headlessVP");
		headlessVPs.sortResults();

		System.err.println("showing headless VP");
		System.out.println("#headless VPs=" + headlessVPs.total()
				+ " # with head = " + (countVPwithVHead));

		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "headlessVPs.txt")));
		headlessVPs.showResults(out);
		out.close();
	}

	protected void showResultsVP() throws IOException {
		System.err.println("sorting VP");
		vPs.sortResults();
		System.err.println("showing VP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "VPs.txt")));
		vPs.showResults(out);
		out.close();
	}

	protected void showResultsNP() throws IOException {
		System.err.println("sorting NP");
		nPs.sortResults();
		System.err.println("showing NP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "NPs.txt")));
		nPs.showResults(out);
		out.close();
	}

	/**
	 * Writes the two base NP collectors to separate files; they hold the same entries, as
	 * processBaseNP adds every base NP to both.
	 */
	protected void showResultsBaseNP() throws IOException {
		System.err.println("sorting baseNP");
		baseNPs.sortResults();
		System.err.println("showing base NP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "baseNPs.txt")));
		baseNPs.showResults(out);
		out.close();

		System.err.println("sorting baseNP2");
		baseNPs2.sortResults();
		System.err.println("showing base NP2");
		out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
				outputDir + "baseNPs2.txt")));
		baseNPs2.showResults(out);
		out.close();
	}

	protected void showResultsADJP() throws IOException {
		System.err.println("sorting ADJP");
		aDJPs.sortResults();
		System.err.println("showing ADJP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "ADJPs.txt")));
		aDJPs.showResults(out);
		out.close();
	}

	protected void showResultsADVP() throws IOException {
		System.err.println("sorting ADVP");
		aDVPs.sortResults();
		System.err.println("showing ADVP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "ADVPs.txt")));
		aDVPs.showResults(out);
		out.close();
	}

	protected void showResultsPP() throws IOException {
		System.err.println("sorting PP");
		pPs.sortResults();
		System.err.println("showing PP");
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "PPs.txt")));
		pPs.showResults(out);
		out.close();
	}

	/**
	 * args[0] names a file or directory, and SKUtil expands it into the list of files to read.
	 * Reading and reporting happen through the inherited process(List). A missing argument throws
	 * ArrayIndexOutOfBoundsException before any work starts.
	 */
	public static void main(String[] args) {
		System.out.println("in examineATB");
		ArrayList dir = new ArrayList();
		dir.add(new File(args[0]));
		System.out.println("added" + args[0] + "to dir");
		List files = SKUtil.expandDirectories(dir, defaultExtension, false,
				false);
		try {
			ExamineATB examineATB = new ExamineATB();
			// File and I/O failures are printed to stderr and end the run, so reports not yet
			// written are not produced.
			examineATB.process(files);
			
		} catch (FileNotFoundException fnfe) {
			System.err.println(fnfe);
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
	}

}
