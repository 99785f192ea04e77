/*
 * Sorts the contexts of Arabic treebank constituents into numbered status categories, and supplies
 * the label and the number of categories for each kind of status. A caller passes a ContextInfo,
 * optionally with a status type string; determineStatus hands it to that type's classifier, whose
 * result is an index that getMeaning turns into a label and that getStatusNum bounds. ADJP, ADVP,
 * NP, PP and VP share one classifier, which tries groups of head tags in an order set per phrase
 * type, and they share the general meanings array. The other types each have their own classifier
 * and label array, so a returned number is only meaningful against the array of the same type.
 */
package dravezo.parser.examine2;

class ArabicUtil extends Util {


  public ArabicUtil() {
    super();
    // Replaces the inherited punctuation and conjunction tag lists with this tag set's single
    // tags, so the inherited conjunction tests use PUNC and CONJ.
    puncTags = new String[] {"PUNC"};
    conjTags = new String[] {"CONJ"};
  }


  int determineStatus(ContextInfo contextInfo) {
    // Uses the parent label as the status type, so a context whose parent is, say, NP is
    // classified by the NP rule.
    return determineStatus(contextInfo, contextInfo.parent.toString());
  }

  int determineStatus(ContextInfo contextInfo, String statusType) {
    if (statusType.equals("terminalContext")) {
      return determineStatusPreterminal(contextInfo);
    } else if (statusType.equals("elative")) {
      return determineStatusElative(contextInfo);
    } else if (statusType.equals("ADJP")) {
      return newDetermineStatusXP(contextInfo, "ADJP", searchADJP);
    } else if (statusType.equals("ADVP")) {
      return newDetermineStatusXP(contextInfo, "ADVP", searchADVP);
    } else if (statusType.equals("NP")) {
      return newDetermineStatusXP(contextInfo, "NP", searchNP);
    } else if (statusType.equals("PP")) {
      return newDetermineStatusXP(contextInfo, "PP", searchPP);
    } else if (statusType.equals("VP")) {
      return newDetermineStatusXP(contextInfo, "VP", searchVP);
      //difficulty is (A) PASS vs not PASS  (B) IV vs PV 
    } else if (statusType.equals("baseNP")) {
      return determineStatusBaseNP(contextInfo);
    } else if (statusType.equals("baseNP2")) {
      return determineStatusBaseNP2(contextInfo);
    } else if (statusType.equals("headlessVP")) {
      return determineStatusHeadlessVP(contextInfo);
    } else {
      // An unknown status type yields 0. getMeaning and getStatusNum send unknown types to the
      // general meanings array, so that result reads as its first label.
      return 0;
    }
  }

  String getMeaning(int n, String statusType) {
    if (statusType.equals("terminalContext")) {
      return meaningsPreterminal [n];
    } else if (statusType.equals("elative")) {
      return meaningsElative [n];
    } else if (statusType.equals("headlessVP")) {
      return meaningsHeadlessVP [n];

    } else if (statusType.equals("baseNP")) {
      return meaningsBaseNP [n];
    } else if (statusType.equals("baseNP2")) {
      return meaningsBaseNP2 [n];
    } else {
      // The five phrase types share this array because newDetermineStatusXP returns indices 0 to
      // 11 into it.
      return meanings [n];
    }
  }
  int getStatusNum(String statusType) {
    if (statusType.equals("terminalContext")) {
      return meaningsPreterminal .length;
    } else if (statusType.equals("elative")) {
      return meaningsElative .length;
    } else if (statusType.equals("baseNP")) {
      return meaningsBaseNP .length;
    } else if (statusType.equals("baseNP2")) {
      return meaningsBaseNP2 .length;
    } else if (statusType.equals("headlessVP")) {
      return meaningsHeadlessVP .length;
    } else {
      return meanings .length;
    }
  }

  String [] meaningsElative = {"NOUN ELATIVE(MS)",
			       "Al-NOUN Al-ELATIVE(MS)",
			       "NOUN ELATIVE(MS) min...",
			       "ELATIVE(MS) min...",
			       "OTHER"}; 

  int determineStatusElative(ContextInfo contextInfo) {
    // Tests require exactly two words and the elative at child 1 for the plain and Al- forms. For
    // example, NOUN at 0 and the elative at 1 gives 0. The min forms instead look for min right
    // after the elative: at position 2 when a noun precedes it, or at position 1 when the elative
    // is child 0.
    if (contextInfo.words.length == 2 &&
	contextInfo.reducedTags[0].equals("NOUN") &&
	contextInfo.childNum == 1) {
        return 0;
    } else if (contextInfo.words.length == 2 &&
	       contextInfo.reducedTags[0].equals("DET+NOUN") &&
	       contextInfo.childNum == 1) {
      return 1;
    } else if (contextInfo.words.length > 3 &&
               contextInfo.reducedTags[0].equals("NOUN") &&
               contextInfo.childNum == 1 &&
	       contextInfo.reducedWords[2].equals("min")) {
      return 2;
    } else if (contextInfo.words.length > 2 &&
	       contextInfo.childNum == 0 &&
	       contextInfo.reducedWords[1].equals("min")) {
      return 3;
    } else {
      return 4;
    }
  }


  String[] meaningsPreterminal = {
    "as NOUN before NOUN or DET+NOUN",
    "as NOUN before other nounlike thing",
    "as NOUN onlyChild NP",
    "as some other only child",
    "as NOUN before SBAR-NOM",
    "as NOUN appears before NP",    
    "as ADJ after NOUN or DET+NOUN", 
    "as ADJ after other nounlike thing",
    "other"};

  int determineStatusPreterminal (ContextInfo contextInfo) {
    // The tag at the context's own child position is folded into NOUN, ADJ or OTHER, so the rules
    // below test classes rather than exact tags.
    String tag = contextInfo.reducedTags [contextInfo.childNum];
    if (dravezo.parser.arabic.Util.reducedTagIsNounLike(tag)) {
      tag = "NOUN";
    } else if (dravezo.parser.arabic.Util.reducedTagIsAdjLike(tag)) {
      tag = "ADJ";
    } else {
      tag = "OTHER";
    }

    if (contextInfo.words.length == 1) {
      // A lone child gets 2 only if it is noun-like under an NP. Every other only child gets 3
      // whatever its tag.
      if (tag.equals("NOUN") && contextInfo.parentIsNP == true) {
	return 2;
      } else {
	return 3;
      }
    }

    // The following sibling is checked in a fixed order. An exact NOUN or DET+NOUN gives 0 before
    // the broader noun-like test can give 1, and a next tag passing that test never reaches the
    // SBAR-NOM or NP checks. A noun whose next tag matches none of these falls through to 8.
    if (tag.equals("NOUN") &&
	contextInfo.words.length > contextInfo.childNum + 1) {
      String next = contextInfo.reducedTags[contextInfo.childNum +1];
      if (next.equals("NOUN") || next.equals("DET+NOUN")) {
	return 0;
      } else if (dravezo.parser.arabic.Util.reducedTagIsNounLike (next)) {
	return 1;
      } else if (next.equals("SBAR-NOM")) { 
	return 4;
      } else if (next.startsWith("NP")) { 
	return 5;
      }
    } 

    // Adjectives are judged by the preceding sibling, so an ADJ at child 0 always ends as 8.
    if (tag.equals("ADJ") && contextInfo.childNum > 0) {
      String prev =  contextInfo.reducedTags[contextInfo.childNum -1];
      if (prev.equals("NOUN") || prev.equals("DET+NOUN")) {
	return 6;
      } else if (dravezo.parser.arabic.Util.reducedTagIsNounLike (prev)) {
	return 7;
      }
    }
    return 8;
  }


  //-------------------------------------------

  String[] headsVP = {"IV", "IV_PASS", "PV", "PV_PASS", "CV"};
  String[] headsADJP = {"ADJ", "DET+ADJ"};
  String[] headsPP = {"PREP"};
  String[] headsNP = {"NOUN", "DET+NOUN", "NOUN_PROP", "DET+NOUN_PROP", "DEM_PRON", "PRON", "_DO", "POSS_PRON"};
  String[] headsADVP = {"ADV"};
  String[] headsNOFUNC = {"NO_FUNC"};
  String[] headsNEG = {"NEG_PART"};
  String[] headsNUM = {"NUM"};

  // search orders: head tag groups tried in turn for each parent label
  String[][] searchVP = {headsVP, headsPP, headsADJP, headsNP, headsADVP, 
			 headsNUM, headsNEG, headsNOFUNC};

  String[][] searchPP = {headsPP,  headsVP, headsADJP, headsNP, headsADVP, 
			 headsNUM, headsNEG, headsNOFUNC};
  String[][] searchNP = {headsNP, headsADJP, headsADVP, headsVP, headsPP, 
		         headsNUM, headsNEG, headsNOFUNC};
  String[][] searchADJP = {headsADJP, headsNP, headsVP, headsADVP, headsPP, 
			   headsNUM, headsNEG, headsNOFUNC};
  String[][] searchADVP = {headsADVP, headsNP, headsADJP, headsVP, headsPP, 
			   headsNUM, headsNEG, headsNOFUNC};

  int getSearchIndex (String[] arr) {
    // The match is by reference identity, not by content. Only the heads arrays themselves map to
    // meanings indices 3 to 10. Any other array, even one with equal contents, prints a message
    // and ends the JVM.
    if (arr == headsVP) {
      return 3;
    } else if (arr == headsPP) {
      return 4;
    } else if (arr == headsADJP) {
      return 5;
    } else if (arr == headsADVP) {
      return 6;
    } else if (arr == headsNP) {
      return 7;
    } else if (arr == headsNOFUNC) {
      return 8;
    } else if (arr == headsNEG) {
      return 9;
    } else if (arr == headsNUM) {
      return 10;
    } else {
      System.out.println("impossible situation in getSearchIndex");
      System.exit(-1);
      return -1;
    }
  }


  String[] meanings = {
    "XP CONJ XP etc.", //0
    "conj with something else.", //1
    "-NONE-", //2
    "IV/IV_PAS/PV/PV_PASS/CV", //3
    "PREP", //4
    "ADJ/DET+ADJ", //5
    "ADV", //6
    "NOUN etc.", //7
    "NO_FUNC", //8
    "NEG_PART", //9
    "NUM", //10
    "other" //11
  };

  //general method
  int newDetermineStatusXP(ContextInfo contextInfo, String parent, String[][] search) {


    // Coordination and empty elements take precedence over any head, so a conjoined NP scores 0
    // even if it also contains nouns.
    if (isConjType (contextInfo, parent) == true) {
      return 0;
    } else if (isConjWithSomethingElse(contextInfo, parent) == true) {
      return 1;
    } else if (isNONE (contextInfo) == true) {
      return 2;
    }


    for (int i = 0; i < search.length; i++) {
      int t;
      String[] heads = search[i];
      // The verb group is recognised through ContextInfo.containsVerb rather than by matching
      // tags. Every other group is looked up in the reduced tags, and -1 means no match.
      if (heads == headsVP) {
	t = contextInfo.containsVerb() ? 0 : -1;
      } else {
	t = findHeadCrudeReducedTags(contextInfo, heads);
      }
      if (t > -1) {
	return getSearchIndex(heads);
      }
    }

    // Reached when no head group in the search order matched any child.
    return 11; //other
  }


  /**
   * Returns 0 when the only head-like tag is at position 0, 1 when the only one is later, 2 as
   * soon as a second one is found, and -1 when there is none. For example, DET NOUN gives 1, NOUN
   * NOUN gives 2 and an empty tag list gives -1.
   */
  static int findHeadBaseNP(ContextInfo contextInfo) {
    int head = -1;
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (contextInfo.reducedTags[i].equals("NOUN") || 
	  contextInfo.reducedTags[i].equals("DET+NOUN") || 
	  contextInfo.reducedTags[i].equals("NOUN_PROP") || 
	  contextInfo.reducedTags[i].equals("DET+NOUN_PROP") || 
	  contextInfo.reducedTags[i].startsWith("DEM_PRON") ||
	  contextInfo.reducedTags[i].startsWith("PRON") ||
	  contextInfo.reducedTags[i].indexOf("_DO") > -1)  {

	// A head at 0 is recorded without returning, so a second head later still yields 2 through the
	// next branch.
	if (i == 0)
	  head = 0;
	else if (head > -1)
	  return 2;
	else
	  head = i;
      }
    }
    if (head == 0) {
      return 0;
    } else if (head > 0) {
      return 1;
    } else {
      return -1;
    }
  }

  /**
   * True only for two or more exact matches. The StartsWith and Contains variants below differ
   * only in how a tag is matched against the pattern.
   */
  static boolean checkForMultipleHeadBaseNP(ContextInfo contextInfo, String cpat) {
    int n = 0;
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (contextInfo.reducedTags[i].equals(cpat)) {
	n++;
      }
    }
    if (n > 1) {
      return true;
    } else {
      return false;
    }
  }
 
  static boolean checkForMultipleHeadBaseNPStartsWith(ContextInfo contextInfo, 
					       String cpat) {
    int n = 0;
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (contextInfo.reducedTags[i].startsWith(cpat)) {
	n++;
      }
    }
    if (n > 1) {
      return true;
    } else {
      return false;
    }
  }

  static boolean checkForMultipleHeadBaseNPContains (ContextInfo contextInfo, 
					       String cpat) {
    int n = 0;
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (contextInfo.reducedTags[i].indexOf(cpat) > -1) {
	n++;
      }
    }
    if (n > 1) {
      return true;
    } else {
      return false;
    }
  }

  String[] meaningsBaseNP = {
    "has CONJ", //0
    "initial head", //1
    "noninitial head", //2
    "multiple NOUN", //3
    "multiple DET+NOUN", //4
    "multiple NOUN_PROP", //5
    "multiple DET+NOUN_PROP", //6
    "multiple DEM_PRON", //7
    "multiple PRON", //8
    "multiple _DO", //9
    "multiple non-matching heads", //10
    "other"
  };


  /**
   * The tests run in this order: any CONJ, then a single head (findHeadBaseNP 0 or 1, shifted to
   * statuses 1 and 2), then repeats of one head type, then mixed heads. For example, NOUN DET+NOUN
   * has no repeated type and so gets 10. Status 11 arises only when no tag is head-like, including
   * an empty tag list.
   */
  static int determineStatusBaseNP(ContextInfo contextInfo) {
    boolean hasCONJ = false;
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (contextInfo.reducedTags[i].equals("CONJ")) {
	hasCONJ = true;
      }
    }
    if (hasCONJ == true) {
      return 0;
    } else if (findHeadBaseNP(contextInfo) == 0) {
      return 1;
    } else if (findHeadBaseNP(contextInfo) == 1) {
      return 2;
     } else if (checkForMultipleHeadBaseNP(contextInfo, "NOUN")) {
      return 3;
    } else if (checkForMultipleHeadBaseNP(contextInfo, "DET+NOUN") ){
      return 4;
    } else if (checkForMultipleHeadBaseNP(contextInfo, "NOUN_PROP") ){
      return 5;
    }  else if (checkForMultipleHeadBaseNP(contextInfo, "DET+NOUN_PROP") ){
      return 6;
    }   else if (checkForMultipleHeadBaseNP(contextInfo, "DEM_PRON") ){
      return 7;
    } else if (checkForMultipleHeadBaseNPStartsWith(contextInfo, "PRON")) {
      return 8;
    } else if (checkForMultipleHeadBaseNPContains(contextInfo, "_DO")) {
      return 9;
    } else if (findHeadBaseNP(contextInfo) == 2) {
      return 10;
    } else {
      return 11;
    }
 }


  String[] meaningsBaseNP2 = {
    "DET+NOUN", //0
    "NOUN", //1
    "NOUN_PROP", //2
    "PRON", //3
    "NUM", //4
    "DEM_PRON", //5
    "_DO", //6
    "POSS_PRON", //7
    "CONJ", //8

    "prenominal noun (quantifier)", //9
    "prenomincal adj (comparative)", //10
    "ADJ", //11
    "ABBREV",  //12
    "NO_FUNC", //13
    "other"  //14
  };

  /**
   * Each is-check from here through isADV accepts only a context of exactly one tag. The
   * exceptions are isNUM, which matches whole tag sequences.
   */
  static boolean isDETNOUN(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].equals("DET+NOUN")) {
    return true;
    } else {
      return false;
    }
  }

  static boolean isNOUN(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].equals("NOUN")) {
    return true;
    } else {
      return false;
    }
  }

  static boolean isNOUN_PROP(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].equals("NOUN_PROP")) {
      return true;
    } else if (contextInfo.reducedTags.length == 1 &&
	       contextInfo.reducedTags[0].equals("DET+NOUN_PROP")) {
      return true;
    } else {
      return false;
    }
  }

  static boolean isPRON(ContextInfo contextInfo) {
    // Matches the reduced tag PRON as well as an unreduced PRON_ tag.
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].startsWith("PRON")) {
    return true;
    } else {
      return false;
    }
  }

  //o NUM
  //o NUM_PUNC_NUM
  //o PUNC_NUM_PUNC
  //o NUM_PUNC
  //o NUM_NUM
  //o DET_NUM
  static boolean isNUM(ContextInfo contextInfo) {
    // The key is compared with fixed space-separated tag sequences, so a number sequence outside
    // these six, such as NUM NUM NUM, is not counted as NUM.
    String key = contextInfo.keyFromReducedTag();
    if (key.equals("NUM") || 
	key.equals("NUM PUNC NUM") || 
	key.equals("DET NUM") || 
	key.equals("NUM PUNC") || 
	key.equals("NUM NUM") || 
	key.equals("PUNC NUM PUNC")) {
      return true;
    } else {
      return false;
    }
  }


  static boolean isDEM_PRON(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].startsWith("DEM_PRON")) {
    return true;
    } else {
      return false;
    }
  }

  static boolean isDO(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].indexOf("_DO") > -1) {
      return true;
    } else {
      return false;
    }
  }

  static boolean isPOSS_PRON(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].startsWith("POSS_PRON")) {
      return true;
    } else {
      return false;
    }
  }

  static boolean isADJ (ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].equals("ADJ")) {
      return true;
    } else if (contextInfo.reducedTags.length == 1 &&
	       contextInfo.reducedTags[0].equals("DET+ADJ")) {
      return true;
    } else {
      return false;
    }
  }

  static boolean isADV(ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length == 1 &&
	contextInfo.reducedTags[0].equals("ADV")) {
      return true;
    } else {
      return false;
    }
  }


  static boolean isNOUNNOUN (ContextInfo contextInfo) {
    String key = contextInfo.keyFromReducedTag();
    // The four tests find two adjacent NOUN tags anywhere in the key, bounded by spaces or the
    // key's ends. For example, DET+NOUN NOUN does not match, because of the plus sign before the
    // first NOUN.
    if (key.equals("NOUN NOUN") ||
	key.startsWith("NOUN NOUN ") ||
	key.endsWith(" NOUN NOUN") ||
	key.indexOf(" NOUN NOUN ") > -1) { 
      return true;
    } else {
      return false;
    }
  }

  static boolean isADJNOUN (ContextInfo contextInfo) {
    String key = contextInfo.keyFromReducedTag();
    if (key.equals("ADJ NOUN")||
	key.equals("DET+ADJ NOUN")) {
      return true;
    } else {
      return false;
    }
  }

  static int determineStatusBaseNP2 (ContextInfo contextInfo) {   
    String key = contextInfo.keyFromReducedTag();
    // The order of tests decides overlaps. Any tag containing NO_FUNC, then any containing CONJ,
    // outranks everything else. The returned codes index meaningsBaseNP2 and do not follow the
    // order of the tests.
    if (key.indexOf("NO_FUNC") > -1) {
      return 13;
    } else if (key.indexOf("CONJ") > -1) {
      return 8;
    } else if (isDETNOUN(contextInfo)) {
      return 0;
    } else if (isNOUN(contextInfo)) {
      return 1;
    } else if (isNOUN_PROP(contextInfo)) {
      return 2;
    } else if (isPRON(contextInfo))   {
      return 3;
    } else if (isNUM(contextInfo)) {
      return 4;
    } else if (isDEM_PRON(contextInfo)) {
      return 5;
    } else if (isDO(contextInfo)) {
      return 6;
    } else if (isPOSS_PRON(contextInfo)) {
      return 7;
    } else if (isADJ (contextInfo)) {
      return 11;
    } else if (isNOUNNOUN(contextInfo)) {
      return 9;
    } else if (isADJNOUN(contextInfo)) {
      return 10;
    } else {
      return 14;
    }
  }


  String[] meaningsHeadlessVP = {
    "layos at 0",
    "layos at 1",
    "layos at 2",
    
    "other"
  };

  int determineStatusHeadlessVP(ContextInfo contextInfo) {

    // The index returned, 0 to 2, is also the status, because the first three labels name the
    // position where the layos form was found.
    int childX = findFirstPotentialHead(contextInfo);

    if (isLayosCase(contextInfo, childX) == true) {
      return childX;
    } else {
      return 3;
    }
  }

  // skips leading particles, adverbials and punctuation
  static int findFirstPotentialHead(ContextInfo contextInfo) {    
    int childX = 0; 
    // Skips at most two leading tags. One or two PRT, one ADVP, one VERB_PART, or PUNC optionally
    // followed by PRT are passed over. A leading PRT or PUNC needs a second tag to exist, or the
    // lookup at index 1 throws ArrayIndexOutOfBoundsException.
    if (contextInfo.reducedTags[0].equals("PRT")) {
      childX = 1;
      if (contextInfo.reducedTags[1].equals("PRT")) {
	childX = 2;
      }
    } else if (contextInfo.reducedTags[0].equals("ADVP")) {
      childX = 1;
    } else if (contextInfo.reducedTags[0].equals("PUNC")) {
      childX = 1;
      if (contextInfo.reducedTags[1].equals("PRT")) {
	childX = 2;
      }
    } else if (contextInfo.reducedTags[0].equals("VERB_PART")) {
      childX = 1;
    }
    return childX;
  }

  static boolean isLayosCase(ContextInfo contextInfo, int childX) {

    // Both the combined reduced tag and the vocalized ending must match. A tag match with a
    // different vocalization prints a warning to standard error and counts as not the case.
    if (!contextInfo.reducedTags[childX].equals("NEG_PART+PVSUFF_SUBJ")) return false;
    if (!contextInfo.vocalized[childX].endsWith("layos+a")) {
      System.err.println("NEG_PART+PVSUFF_SUBJ but not layos+a");
      return false;
    }
    return true;
  }

}
