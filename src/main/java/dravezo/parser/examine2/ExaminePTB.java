/*
 * Walks parsed treebank trees recursively and files every VP, NP, ADJP, ADVP and PP node that has
 * a non-punctuation preterminal child into a per-category CollectResults, keyed by the node's
 * reduced child tags. Each collected node is described by a ContextInfo that records its file name
 * and sentence number. showResults then writes one sorted report file per category under
 * outputDir. It also writes a combined table that shows, for each category, the share of nodes in
 * each head status from PTBUtil.meanings, split into the good and bad head statuses listed in
 * goodHeads. PTBUtil supplies the punctuation test and the status labels.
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
import java.util.List;

public class ExaminePTB extends ExamineCore {

  // resulting collections

  int countVPwithVHead=0;
  
  /**
   * Each collection is tagged with the corpus name "PTB" and its category name. The category name
   * is also the label used for that category's report.
   */
  CollectResults headlessVPs = new CollectResults("PTB", "headlessVP");
  CollectResults vPs = new CollectResults("PTB", "VP");
  CollectResults baseNPs = new CollectResults("PTB", "baseNP");
  CollectResults aDJPs = new CollectResults("PTB", "ADJP");
  CollectResults pPs = new CollectResults("PTB", "PP");
  CollectResults nPs = new CollectResults("PTB", "NP");
  CollectResults aDVPs = new CollectResults("PTB", "ADVP");

  /**
   * Base directory for every report file written below. File names are appended directly, so the
   * value must end with a separator.
   */
  static String outputDir = "/nlp/nlp-a/analyst/parsing/wsj/analysis/";

  /**
   * Supplies isPunc for the child filter in process and the meanings labels for the report rows.
   */
  PTBUtil ptbUtil = new PTBUtil();


  
  /**
   * Depth-first walk: a node is examined before its children, so nested phrases are each collected
   * separately. Preterminals, including null-element ones, are leaves here and stop the recursion.
   */
  protected void process(Sexp tree) {

    if (Language.treebank().isNullElementPreterminal(tree)) {
      return;
    }
    if (Language.treebank().isPreterminal(tree)) {
      return;
    }
    
    
    if (tree.isList()) {
      SexpList treeList = tree.list();

      ContextInfo contextInfo = null;

      // Element 0 of a tree list is its label. Children start at index 1.
      String parentStr = treeList.symbolAt(0).toString();

      boolean isNP = Language.treebank().isNP(treeList.first().symbol());
      // startsWith also accepts function-tagged labels, so "VP-TPC" counts as a VP. NP uses the
      // treebank's own isNP test instead.
      boolean isVP = parentStr.startsWith("VP");
      boolean isADJP = parentStr.startsWith("ADJP");
      boolean isADVP = parentStr.startsWith("ADVP");
      boolean isPP = parentStr.startsWith("PP");

      // Nodes whose only preterminal children are punctuation are not collected. For example, (NP
      // (NP ...) (, ,) (NP ...)) is skipped, but its children are still visited below.
      if(hasOnePreterminalBesidesPunc (treeList)) {

	contextInfo = new ContextInfo();
	contextInfo.fill(tree);
	contextInfo.filename = currentFilename;
	contextInfo.sentNum = currentSentNum;

	// The checks are independent ifs, so one node is entered into every collection whose test it
	// passes, all sharing the same ContextInfo.
	if (isVP) {
	  processVP(contextInfo, tree);
	}
	if (isNP) { 
	  processNP(contextInfo, tree);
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
      }
      // Starts at 1 to skip the label. Recursion happens whether or not this node was collected.
      for (int i = 1; i < treeList.length(); i++) {
	process(treeList.get(i));
      }
    } else {
      System.err.print("not list or preterminal"+tree);
    }
  } // process
  void processNP(ContextInfo contextInfo, Sexp tree) {
    
    String key1 = contextInfo.keyFromReducedTag();
    nPs.enterIntoMap(key1, contextInfo);

  }

  void processVP(ContextInfo contextInfo, Sexp tree) {
    
    String key1 = contextInfo.keyFromReducedTag();
    vPs.enterIntoMap(key1, contextInfo);
  }
  
  
  /**
   * Builds a key that also spells out the subject. reducedTags[i] belongs to treeList.get(i + 1),
   * so the NP-SBJ tag at position 1 is read from child 2. For tags [VBD, NP-SBJ, NP] and a subject
   * key "DT NN", the result is "VBD NP-SBJ[DT NN] NP " with a trailing space. An empty subject
   * ("-NONE-") gives "NP-SBJ[]". Without NP-SBJ in second place, the plain reduced-tag key is
   * returned.
   */
  String getKeyForHeadlessVP(ContextInfo contextInfo, SexpList treeList) {
    String key = contextInfo.keyFromReducedTag();
    if (contextInfo.reducedTags.length >= 2 && contextInfo.reducedTags[1].equals("NP-SBJ")) {
      ContextInfo subjectContextInfo = new ContextInfo();
      subjectContextInfo.fillFromCombinedATB(treeList.get(2));
      String subjectReduced = subjectContextInfo.keyFromReducedTag();
      if (subjectReduced.equals("-NONE-"))
        subjectReduced = "";

      key = contextInfo.reducedTags[0] + " ";
      key = key + contextInfo.reducedTags[1] + "[" + subjectReduced + "]" + " ";
      for (int i = 2; i < contextInfo.reducedTags.length; i++)
        key = key + contextInfo.reducedTags[i] + " ";

      return key;
    }
    return key;
  }

  
  void processBaseNP(ContextInfo contextInfo, Sexp tree) {
    String key1 = contextInfo.keyFromReducedTag();
    baseNPs.enterIntoMap(key1, contextInfo);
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


  boolean hasOnePreterminal(SexpList treeList) {
    for(int i=1;i<treeList.length();i++) {
      Sexp child = treeList.get(i);
      if (Language.treebank().isPreterminal(child)) {
	return true;
      }
    }
    return false;
  }


  /**
   * Returns true as soon as any child is a preterminal whose tag is not punctuation. The tag is
   * read from element 0 of the child's list.
   */
  boolean hasOnePreterminalBesidesPunc(SexpList treeList) {
    for(int i=1;i<treeList.length();i++) {
      Sexp child = treeList.get(i);
      if (Language.treebank().isPreterminal(child) &&
          !ptbUtil.isPunc(child.list().symbolAt(0).toString())) {
	return true;
      }
    }
    return false;
  }
  
  /**
   * The overall table is written last, after each category's own report has sorted its collection.
   */
  protected void showResults() throws FileNotFoundException, IOException {
    showResultsVP();
    showResultsADJP();
    showResultsADVP();
    showResultsPP();

    showResultsNP();

    showResultsOverallPOS();

  }

/**
 * Rows are in the order VP, NP, ADJP, ADVP, PP, matching the showIndividualPOS calls below. The
 * values are status indices into PTBUtil.meanings; for example, VP's {7,8,9,10} are VB-type, VBG,
 * VBN and TO.
 */
static int goodHeads[][] = {
  { 7,8,9,10 }, // VP
  { 4,5,6,14,15 },
  { 12},
  { 13},
  { 10,11}
};
  /**
   * Percent pattern: a fraction of 0.1234 prints as "12.34%".
   */
  DecimalFormat form = new DecimalFormat("#0.00%");
  /**
   * Column widths for the justified table: the label column and each category column.
   */
  int lenCol1 = 30, lenOthers = 10;
  
/**
 * Writes a header row, then one row per status from 3 to the last meaning, then a total row and a
 * row of each category's statusTotalSumNoConj. The per-category breakdowns follow.
 */
protected void showResultsOverallPOS() throws IOException {
  BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputDir+"overallpos.txt")));
  out.write(SKUtil.leftJustify(lenCol1," ")+" "+
              SKUtil.rightJustify(lenOthers, "VP ")+" "+
              SKUtil.rightJustify(lenOthers, "NP ")+" "+
              SKUtil.rightJustify(lenOthers, "ADJP ")+" "+
              SKUtil.rightJustify(lenOthers, "ADVP ")+" "+
              SKUtil.rightJustify(lenOthers, "PP ")+"\n"
              );

  // statusPerNoConj is indexed from status 3, so status i is read at i - 3. Statuses 0 to 2 have
  // no row.
  for(int i=3;i<ptbUtil.meanings.length;i++) {
    out.write(SKUtil.leftJustify(lenCol1, "["+i+"] "+ptbUtil.meanings[i])+" "+
      SKUtil.rightJustify(lenOthers,form.format(vPs.statusPerNoConj[i-3]))+" "+
      SKUtil.rightJustify(lenOthers,form.format(nPs.statusPerNoConj[i-3]))+" "+
      SKUtil.rightJustify(lenOthers,form.format(aDJPs.statusPerNoConj[i-3]))+" "+
      SKUtil.rightJustify(lenOthers, form.format(aDVPs.statusPerNoConj[i-3]))+" "+
      SKUtil.rightJustify(lenOthers, form.format(pPs.statusPerNoConj[i-3]))+"\n");
  }
  out.write(SKUtil.leftJustify(lenCol1, "total")+" "+
            SKUtil.rightJustify(lenOthers,"(100%)")+" "+
            SKUtil.rightJustify(lenOthers,"(100%)")+" "+
            SKUtil.rightJustify(lenOthers,"(100%)")+" "+
            SKUtil.rightJustify(lenOthers,"(100%)")+" "+
            SKUtil.rightJustify(lenOthers,"(100%)")+"\n");
  out.write(SKUtil.leftJustify(lenCol1, "  ")+" "+
            SKUtil.rightJustify(lenOthers,vPs.statusTotalSumNoConj)+" "+
            SKUtil.rightJustify(lenOthers,nPs.statusTotalSumNoConj)+" "+
            SKUtil.rightJustify(lenOthers,aDJPs.statusTotalSumNoConj)+" "+
            SKUtil.rightJustify(lenOthers,aDVPs.statusTotalSumNoConj)+" "+
            SKUtil.rightJustify(lenOthers,pPs.statusTotalSumNoConj)+"\n");
  showIndividualPOS(out, "VP", vPs, goodHeads[0]);
  showIndividualPOS(out, "NP", nPs, goodHeads[1]);
  showIndividualPOS(out, "ADJP", aDJPs, goodHeads[2]);
  showIndividualPOS(out, "ADVP", aDVPs, goodHeads[3]);
  showIndividualPOS(out, "pP", pPs, goodHeads[4]);
  out.close();
}

/** 
 *  Give a count of satisfactory vs. not (i.e., where the head can easily be named) for the given XP.
 */
protected void showIndividualPOS(BufferedWriter out, String xpStr, CollectResults xp, int[] goodHeads) throws IOException {
  // Sums the fractions of the listed statuses and prints the sum unformatted, so good heads at 0.6
  // and 0.25 print "good heads total 0.85", not a percent.
  double total=0;
  out.write("\nBreakdown for "+xpStr+"\n");
  out.write("good heads\n");

  for(int i=3;i<ptbUtil.meanings.length;i++) {
    if(inArray(i, goodHeads)) {
      total += xp.statusPerNoConj[i-3];
      out.write(SKUtil.leftJustify(lenCol1,"["+i+"] "+ptbUtil.meanings[i])+" "+SKUtil.rightJustify(lenOthers, form.format(xp.statusPerNoConj[i-3]))+"\n");
    }
  }
  out.write("good heads total "+total+"\n");
  total=0;


  out.write("bad heads\n");
  // Same loop with the test inverted, so together the two lists cover every status from 3 up
  // exactly once.
  for(int i=3;i<ptbUtil.meanings.length;i++) {
    if(!inArray(i, goodHeads)) {
      total += xp.statusPerNoConj[i-3];
      out.write(SKUtil.leftJustify(lenCol1,"["+i+"] "+ptbUtil.meanings[i])+" "+SKUtil.rightJustify(lenOthers, form.format(xp.statusPerNoConj[i-3]))+"\n");
    }
  }
  out.write("bad heads total "+total+"\n");
}


/**
 * Linear membership test. An empty array always gives false.
 */
boolean inArray(int x, int[] a) {
  for(int i=0;i<a.length;i++) {
    if(x==a[i]) return true;
  }
  return false;
}

protected void showResultsHeadlessVP() throws IOException {
    System.err.println("sorting headlessVP");
    headlessVPs.sortResults();
    System.err.println("showing headless VP");
    System.out.println("#headless VPs=" + headlessVPs.total()+" # with head = "+countVPwithVHead);
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"headlessVPs.txt")));
    headlessVPs.showResults(out);
    out.close();
  }

 protected void showResultsVP() throws IOException {
    System.err.println("sorting VP");
    vPs.sortResults();
    System.err.println("showing VP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"VPs.txt")));
    vPs.showResults(out);
    out.close();
  }

protected void showResultsNP() throws IOException {
    System.err.println("sorting NP");
    nPs.sortResults();
    System.err.println("showing NP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"NPs.txt")));
    nPs.showResults(out);
    out.close();
  }

  protected void showResultsBaseNP() throws IOException {
    System.err.println("sorting baseNP");
    baseNPs.sortResults();
    System.err.println("showing base NP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"baseNPs.txt")));
    baseNPs.showResults(out);
    out.close();
  }

   protected void showResultsADJP() throws IOException {
    System.err.println("sorting ADJP");
    aDJPs.sortResults();
    System.err.println("showing ADJP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"ADJPs.txt")));
    aDJPs.showResults(out);
    out.close();
  }
  
    protected void showResultsADVP() throws IOException {
    System.err.println("sorting ADVP");
    aDVPs.sortResults();
    System.err.println("showing ADVP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"ADVPs.txt")));
    aDVPs.showResults(out);
    out.close();
  }

    protected void showResultsPP() throws IOException {
    System.err.println("sorting PP");
    pPs.sortResults();
    System.err.println("showing PP");
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(outputDir+"PPs.txt")));
    pPs.showResults(out);
    out.close();
  }


  /**
   * Expects a directory or file path as args[0]. It is expanded with defaultExtension and no
   * further flags, and the resulting file list is processed. File and I/O errors are printed, not
   * rethrown.
   */
  public static void main(String[] args) {
    System.out.println("in examinePTB");
    ArrayList dir = new ArrayList();
    dir.add(new File(args[0]));
    System.out.println("added"+args[0]+"to dir");
    List files = SKUtil.expandDirectories(dir, defaultExtension, false, false);
    try {
      ExaminePTB examinePTB = new ExaminePTB();
      examinePTB.process(files);
    } catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    } catch (IOException ioe){ 
      System.err.println(ioe);
    }
  }
}
