package dravezo.parser.examine2;

class Util {
	String[] puncTags = null;  // should  be $ , : directly
	String[] conjTags = null;

	boolean isPunc(String tag) {
		// punctuation types
		return inArray(tag, puncTags);
	}

	/**
	 * An entry of PRON or NEG_PART matches any tag that begins with it, and an entry of _DO
	 * matches any tag that contains it. Every other entry must equal the tag exactly. The tags
	 * array must be non-null, so puncTags and conjTags have to be assigned before any check below
	 * runs.
	 */
	boolean inArray(String tag, String[] tags) {
		for (int i=0; i<tags.length; i++) {
			if (tags[i].equals("PRON") || tags[i].equals("NEG_PART")) {
				// special case
				if (tag.startsWith(tags[i])) {
					return true;
				}
			} else if (tags[i].equals("_DO")) {
				// special case
				if (tag.indexOf(tags[i]) > -1) {
					return true;
				}
			} else if (tags[i].equals(tag)) {
				return true;
			}

		}
		return false;
	}
	
	//determines whether the conjs are of all the same type
	//and ignores the PUNC type (puncTags) (ie $ , :)
	boolean isConjType(ContextInfo contextInfo, String conjunct) {
		
		//disregard if there's only one child
		if (contextInfo.reducedTags.length == 1) {return false;}
		
		int numConjuncts = 0;
		boolean hasOneCONJ = false;
		// A tag stops the scan only if it is neither the conjunct nor punctuation nor a
		// conjunction tag. For conjunct NP, the tags NP , NP CC NP give true, while NP CC VP gives
		// false.
		for (int i=0; i<contextInfo.reducedTags.length; i++) {
			// is it the type we're looking for?
			if (!contextInfo.reducedTags[i].equals(conjunct)) {
				// if not, is it a PUNC?
				if (!inArray(contextInfo.reducedTags[i], puncTags)) {
					if (!inArray(contextInfo.reducedTags[i], conjTags)) {
						// if it's neither the type
						// we're looking for nor a punctuation,
						// fail
						return false;
					}
				}
			}
			// have we seen a CONJ?
			if (inArray(contextInfo.reducedTags[i], conjTags)) {
				hasOneCONJ = true;
			}
			if (contextInfo.reducedTags[i].equals(conjunct)) {
				numConjuncts++;
			}
		} //end for (i)
		
		// At least two exact matches are needed, so a lone conjunct among punctuation gives false.
		return (numConjuncts > 1);
		//successful, all conjuncts are type=conjunct (and punctuation)
	}
	
	/**
	Starts With makes it easier since there are multiple tags
	without de/augmenting the whole treebank.
	Determines whether the conjs are of all the same type
	and ignores the PUNC type (puncTags) (ie $ , :)
	*/
	boolean isConjTypeStartsWith(ContextInfo contextInfo, String conjunct) {
		
		//disregard if there's only one child
		if (contextInfo.reducedTags.length == 1) {return false;}
		
		int numConjuncts = 0;
		boolean hasOneCONJ = false;
		// loop through potential conjuncts
		for (int i=0; i<contextInfo.reducedTags.length; i++) {
			// is it the type we're looking for?
			if (!contextInfo.reducedTags[i].startsWith(conjunct)) {
				// if not, is it a PUNC?
				if (!inArray(contextInfo.reducedTags[i], puncTags)) {
					if (!inArray(contextInfo.reducedTags[i], conjTags)) {
						// if it's neither the type
						// we're looking for nor a punctuation,
						// fail
						return false;
					}
				}
			}
			// have we seen a CONJ?
			if (inArray(contextInfo.reducedTags[i], conjTags)) {
				hasOneCONJ = true;
			}
			// Only tags equal to conjunct are counted here. A tag that merely starts with it
			// passes the filter above but does not add to the two needed.
			if (contextInfo.reducedTags[i].equals(conjunct)) {
				numConjuncts++;
			}
		} //end for (i)
		
		return (numConjuncts > 1);
		//successful, all conjuncts are type=conjunct (and punctuation)
	}

	/**
	Contains makes it easier since there are multiple tags
	without de/augmenting the whole treebank.
	Determines whether the conjs are of all the same type
	and ignores the PUNC type (puncTags) (ie $ , :)
	*/
	boolean isConjTypeContains(ContextInfo contextInfo, String conjunct) {
		
		//disregard if there's only one child
		if (contextInfo.reducedTags.length == 1) {return false;}
		
		int numConjuncts = 0;
		boolean hasOneCONJ = false;
		// loop through potential conjuncts
		for (int i=0; i<contextInfo.reducedTags.length; i++) {
			// is it the type we're looking for?
			if (contextInfo.reducedTags[i].indexOf(conjunct) == -1) {
				// if not, is it a PUNC?
				if (!inArray(contextInfo.reducedTags[i], puncTags)) {
					if (!inArray(contextInfo.reducedTags[i], conjTags)) {
						// if it's neither the type
						// we're looking for nor a punctuation,
						// fail
						return false;
					}
				}
			}
			// have we seen a CONJ?
			if (inArray(contextInfo.reducedTags[i], conjTags)) {
				hasOneCONJ = true;
			}
			// Only tags equal to conjunct are counted here. A tag that merely contains it passes
			// the filter above but does not add to the two needed.
			if (contextInfo.reducedTags[i].equals(conjunct)) {
				numConjuncts++;
			}
		} //end for (i)
		
		return (numConjuncts > 1);
		//successful, all conjuncts are type=conjunct (and punctuation)
	}

	//at least one other label (besides PUNC) mixed with the conjunct type
	//and ignores the PUNC type (ie $ , :)
	boolean isConjWithSomethingElse(ContextInfo contextInfo, String conjunct) {
		
		//disregard if there's only one child
		if (contextInfo.reducedTags.length == 1) {return false;}
		
		boolean hasOneCONJ = false;
		boolean hasSomethingElse = false;
		int numConjuncts = 0;
		for (int i=0; i<contextInfo.reducedTags.length; i++) {
			// is it not the type we're looking for?
			if (!contextInfo.reducedTags[i].equals(conjunct)) {
				// if not, is it a PUNC?
				if (!inArray(contextInfo.reducedTags[i], puncTags)) {
					// Unlike isConjType, a foreign tag does not end the scan; it is only noted.
					if (!inArray(contextInfo.reducedTags[i], conjTags)) {
						// if it's neither the type
						// we're looking for nor a punctuation,
						// remember that
						hasSomethingElse = true;
					}
				}
			}
			// have we seen a CONJ?
			if (inArray(contextInfo.reducedTags[i], conjTags)) {
				// A tag found in conjTags is never counted as a conjunct, even if it also equals
				// conjunct.
				hasOneCONJ = true;
			} else if (contextInfo.reducedTags[i].equals(conjunct)) {
				numConjuncts++;
			}
		} //end for (i)
		
		//successful if there are several conjuncts of type=conjunct
		//mixed with something else
		return (numConjuncts > 1 && hasSomethingElse);

	}

	// Takes a list of tags to look for, and returns -1
	// if doesn't appear; 0 if appears leftmost; 1 if
	// appears (only once) and NOT leftmost; 2 if appears 
	// twice or more
	int findHeadCrude(ContextInfo contextInfo, String[] heads) {
		// Matches in any two positions give 2. A single match at index 0 gives 0, and a single
		// match elsewhere gives 1.
		int head = -1;
		for (int i=0; i<contextInfo.fullTags.length; i++) {
			if (inArray(contextInfo.fullTags[i], heads)) {
				if (i == 0) {
					head = 0;
				} else {
					// A second match returns 2 at once, so later tags are never examined.
					if (head > -1) {
						return 2;
					}
					head = i;
				}
			}
		}
		if (head == 0) {
	 		return 0; // PARSETO appears leftmost
		} else if (head > 0) {
			return 1; // PARSETO NOT leftmost
		} else {
			return -1; // PARSETO doesn't appear
		}
	}
	
	// each word in contextInfo.fullTags has a -X appended to it
	// so, strip that and check if it's in the list of heads
	// for example, MODAL-H, CC-C
	int findHeadCrudeStripFirst(ContextInfo contextInfo, String[] heads) {
		int head = -1;
		for (int i=0; i<contextInfo.fullTags.length; i++) {
			// Heads are compared with the tag after its augmentation is stripped.
			String strippedTag = ContextInfo.stripAugmentation(
									contextInfo.fullTags[i]);
			if (inArray(strippedTag, heads)) {
				if (i == 0) {
					head = 0;
				} else {
					if (head > -1) {
						return 2;
					}
					head = i;
				}
			}
		}
		if (head == 0) {
	 		return 0; // PARSETO appears leftmost
		} else if (head > 0) {
			return 1; // PARSETO NOT leftmost
		} else {
			return -1; // PARSETO doesn't appear
		}
	}
	
	// similar to findHeadCrudeStripFirst, but checks the reduced tags
	// directly against the list of heads
	int findHeadCrudeReducedTags(ContextInfo contextInfo, String[] heads) {
		int head = -1;
		for (int i=0; i<contextInfo.reducedTags.length; i++) {
			String tag = contextInfo.reducedTags[i];
			if (inArray(tag, heads)) {
				if (i == 0) {
					head = 0;
				} else {
					if (head > -1) {
						return 2;
					}
					head = i;
				}
			}
		}
		if (head == 0) {
	 		return 0; // PARSETO appears leftmost
		} else if (head > 0) {
			return 1; // PARSETO NOT leftmost
		} else {
			return -1; // PARSETO doesn't appear
		}
	}
	
	// determines whether tag is -NONE-
	boolean isNONE(ContextInfo contextInfo) {
		// Only a node with exactly one child labelled -NONE- qualifies. An empty array gives
		// false.
		if (contextInfo.fullTags.length == 1) {
			if (contextInfo.fullTags[0].equals("-NONE-")) {
				return true;
			}
		}
		return false;
	}
}
