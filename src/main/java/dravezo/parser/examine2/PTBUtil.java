/*
 * Classifies a collected phrase into one of the numbered head statuses in meanings. Conjunction,
 * null-element and a few fixed patterns are checked first. After that, head tag sets are tried in
 * an order chosen by the phrase's category. The status number doubles as an index into meanings
 * and into the report columns of ExaminePTB. Punctuation and conjunction tags used by the
 * inherited checks are set in the constructor.
 */
package dravezo.parser.examine2;

class PTBUtil extends Util {


  /**
   * Punctuation here is only comma, colon and period. CC is the one conjunction tag.
   */
  public PTBUtil() {
    puncTags = new String[3];
    puncTags[0] = ",";
    puncTags[1] = ":";
    puncTags[2] = "."; //  { , : . }
    conjTags = new String[1];
    conjTags[0] = "CC"; // search for this
  } // constructor


  
  
  // the parent label serves as the status type
 int determineStatus(ContextInfo example) {
   // Uses the parent label as the category. Labels other than the five handled ones fall through
   // to 0.
   return determineStatus(example, example.parent.toString());
 }
  int determineStatus(ContextInfo example, String statusType) {
    if(statusType.equals("ADJP"))
      return newDetermineStatusXP(example, "ADJP",searchADJP);
     else if (statusType.equals("ADVP"))
      return newDetermineStatusXP(example, "ADVP", searchADVP);
    else if (statusType.equals("NP")) 
      return newDetermineStatusXP(example, "NP", searchNP);
    else if (statusType.equals("PP"))
      return newDetermineStatusXP(example, "PP", searchPP);
    else if(statusType.equals("VP")) 
      return newDetermineStatusXP(example, "VP", searchVP);
    
    return 0;
  }

    
  /**
   * The status type is ignored: all categories share one label table.
   */
  String getMeaning(int i, String statusType) {
    return meanings[i];
  }
  
  /**
   * Returns the number of statuses, the same for every type.
   */
  int getStatusNum(String statusType) {
    return meanings.length;
  }


   /**
    * Matches a CD followed by an NN whose word is "%". The loop bound comes from reducedTags, so
    * fullTags and words must be at least that long.
    */
   boolean isPerCase(ContextInfo contextInfo) {
    for (int i = 0; i < contextInfo.reducedTags.length-1; i++) {
      if (contextInfo.fullTags[i].equals("CD") &&
	  contextInfo.fullTags[i+1].equals("NN") &&
	  contextInfo.words[i+1].equals("%")
	  ) {
	return true;
      }
    }
    return false;
  }

  /**
   * Matches a QP followed by a -NONE- element whose word is "*U*", within the same bounds as
   * isPerCase.
   */
  boolean isQPNONE(ContextInfo contextInfo) {
    for (int i = 0; i < contextInfo.reducedTags.length-1; i++) {
      if (contextInfo.fullTags[i].equals("QP") &&
	  contextInfo.fullTags[i+1].equals("-NONE-") &&
	  contextInfo.words[i+1].equals("*U*") 
	  ) {
	return true;
      }
    }
    return false;
  }


  /**
   * True only for a phrase with exactly one tag, and that tag DT.
   */
  boolean isDT(ContextInfo contextInfo) {
    return contextInfo.fullTags.length == 1 &&
      contextInfo.fullTags[0].equals("DT");
  }

  
  boolean isTO(ContextInfo contextInfo) {
    return contextInfo.fullTags.length == 1 &&
      contextInfo.fullTags[0].equals("TO");
  }

  // searches for these pieces of speech



  // VP
   String[] headsVP1 = {"VB","VBD","VBP","VBZ", "MD"};
    String[] headsVBG = {"VBG"};
    String[] headsVBN = {"VBN"};
    String[] headsTO = {"TO"};
    String[] headsPP = {"IN"};


    // ADJP
    String[] headsADJP = {"JJ", "JJR", "JJS"};

    // ADVP
    String[] headsADVP = {"RB", "RBR", "RBS"};

  // NP
     String[] headsNP = {"NN","NNP","NNPS","NNS","NX","PRP", "EX", "PRP$"};

     String[] dollarSign = {"$"};

    String[] cd = {"CD"};

     /**
      * Each search array lists head sets in priority order for one category. The first set found
      * among the children decides the status.
      */
     String[][] searchVP = { headsVP1, headsVBG, headsVBN, headsTO, headsPP, headsADJP, headsNP, headsADVP, cd, dollarSign};

    String[][] searchPP = { headsPP, headsTO, headsVBG, headsVBN, headsVP1, headsADJP, headsNP, headsADVP, cd, dollarSign};

    String[][] searchNP = { headsNP, headsADJP, headsADVP, cd, headsVBG, headsVBN, headsVP1,headsPP, headsTO, dollarSign};

 String[][] searchADJP = {headsADJP, headsNP, headsVBG, headsVBN, headsVP1, headsADVP, cd, headsPP, headsTO, dollarSign};

  String[][] searchADVP = { headsADVP, headsNP, headsADJP, cd, headsVBG, headsVBN, headsVP1, headsPP, headsTO, dollarSign};

  /**
   * Compares references, not contents, so only these field arrays map to a status. Any other array
   * ends the program. The mapping follows the positions in meanings: for example, headsNP gives 14
   * and cd gives 15.
   */
  int getSearchIndex(String[] heads) {
    if (heads == headsVP1) return 7;
    else if(heads == headsVBG) return 8;
    else if(heads == headsVBN) return 9;
    else if(heads == headsTO) return 10;
    else if(heads == headsPP) return 11;
    else if(heads == headsADJP) return 12;
    else if(heads == headsADVP) return 13;
    else if(heads == headsNP) return 14;
    else if(heads == cd) return 15;
    else if(heads == dollarSign) return 3;
    else { System.out.println("impossible situation in getSearchIndex"); System.exit(-1); }
    return -1;
  }

  /**
   * The position in this array is the status number.
   */
  String[] meanings = { "XP CONJ XP etc.", "conj with something else.", "-NONE-", "head is $", "CD NN(%)", "QP (-NONE- *U*)", "only DT", "VB/VBD/VBP/VBZ/MD", "VBG", "VBN", "TO", "IN","JJ/JJR/JJS", "RB/RBR/RBS", "NN/NNP/NNPS/NNS/NX/PRP/PRP$/EX", "CD", "other"};

  /**
   * Fixed patterns take priority over the head search. For (NP (JJ big) (NN dog)), searchNP tries
   * headsNP first and returns 14. The same children under ADJP match headsADJP first and return
   * 12. A non-negative findHeadCrude result counts as a match, and 16 means nothing matched.
   */
  int newDetermineStatusXP(ContextInfo contextInfo, String xp, String[][] searchOrder) {

    if (isConjType(contextInfo, xp)) {
      return 0;
    }
    if (isConjWithSomethingElse(contextInfo, xp)) {
      return 1;
    }
    if (isNONE(contextInfo)) {
      return 2;
    }
    if(isPerCase(contextInfo)) {
      return 4;
    }
    if(isQPNONE(contextInfo)) {
      return 5;
    }
    if(isDT(contextInfo)) {
      return 6;
    }
    
    // try each head set in search order; the first one found decides the status

    for(int i=0;i<searchOrder.length;i++) {
      String[] heads = searchOrder[i];
      int t = findHeadCrude(contextInfo, heads);
      if(t>-1) {
	return getSearchIndex(heads);
      }
    }
    return 16;
  }

  
  
    /**
     * Older fixed sequence. The dollar sign is tested before the per-cent and QP patterns, the
     * given heads map to 7, CD maps to 11, and anything else maps to 12.
     */
    int determineStatusXP(ContextInfo contextInfo, String xp, String[] heads) {

    if (isConjType(contextInfo, xp)) {
      return 0;
    }
    if (isConjWithSomethingElse(contextInfo, xp)) {
      return 1;
    }
    if (isNONE(contextInfo)) {
      return 2;
    }
    int t = findHeadCrude(contextInfo, dollarSign);
    if(t>-1) return 3;
    if(isPerCase(contextInfo)) {
      return 4;
    }
    if(isQPNONE(contextInfo)) {
      return 5;
    }
    if(isDT(contextInfo)) {
      return 6;
    }
    t = findHeadCrude(contextInfo, heads);
    if (t>-1) return 7;
    t = findHeadCrude(contextInfo, headsVBG);
    if (t>-1) return 8;
    t = findHeadCrude(contextInfo, headsVBN);
    if (t>-1) return 9;
    t = findHeadCrude(contextInfo, headsTO);
    if (t>-1) return 10;
    t = findHeadCrude(contextInfo, cd);
    if (t>-1) return 11;
    
    return 12;
  } // status
    
  

} // class PTBUtil
