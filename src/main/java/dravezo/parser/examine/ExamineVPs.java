package dravezo.parser.examine;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.parser.Language;
import dravezo.parser.Word;
import dravezo.parser.examine2.ContextInfo;
import dravezo.parser.util.SKUtil;
import dravezo.parser.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the contexts of VPs that contain no verb tag among their
 * children and reports them, along with the number of VPs that do
 * have a verb head.
 */
public class ExamineVPs extends ExamineConstituent {

  /**
   * Counts VPs that have at least one of the verb tags accepted by isVerb.
   */
  int countVPwithVhead = 0;

  /**
   * Creates a new examine VPs object.
   *
   * @param bothTags <code>true</code> if full tags as well as reduced tags
   * should be reported; <code>false</code> otherwise
   */
  public ExamineVPs(boolean bothTags) {
    super(bothTags);
  }

  /**
   * Only these four tags count as verbs; a VP whose children carry none of them is recorded as
   * headless.
   */
  boolean isVerb(String tag) {
    if (tag.equals("VBP") || tag.equals("VBN")
        || tag.equals("VBD") || tag.equals("VB")) {
      return true;
    } else
      return false;
  }

  boolean containsVerb(ContextInfo contextInfo) {
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      if (isVerb(contextInfo.reducedTags[i])) {
	return true;
      }
    }
    return false;
  }

  /**
   * Joins the reduced tags, each followed by one space, so children NN, NP-SBJ[PRP$], NP-OBJ, PP
   * give "NN NP-SBJ[PRP$] NP-OBJ PP ".
   */
  String getKey(ContextInfo contextInfo) {
    String key = "";
    for (int i = 0; i < contextInfo.reducedTags.length; i++) {
      key = key + contextInfo.reducedTags[i] + " ";
    }
    // Keys that begin with a gerund pattern collapse to the bare pattern, dropping the trailing
    // space and any later tags, so all such VPs share one bucket.
    if (key.startsWith("NN NP-SBJ[PRP$] NP-OBJ")) { //NOUN GERUND
      key = "NN NP-SBJ[PRP$] NP-OBJ";
    } else if (key.startsWith("NNS NP-SBJ[PRP$] NP-OBJ")) { //NOUN GERUND
      key = "NNS NP-SBJ[PRP$] NP-OBJ";
    }

    return key;
  }

  /**
   * When the second tag is NP-SBJ, appends that subject's word tags in brackets to both tag
   * arrays, e.g. "NP-SBJ" over one PRP$ word becomes "NP-SBJ[PRP$]". The subtree is read from list
   * element 2, since element 0 is the label.
   */
  void adjustContext(Sexp tree, ContextInfo contextInfo) {
    if (contextInfo.reducedTags.length >= 2 &&
	contextInfo.reducedTags[1].equals("NP-SBJ")) {
      //first get the words under the NP-SBJ
      ArrayList children = Util.collectWordObjects(tree.list().get(2));
      //now find out the reduced and full tags of those words
      String reduced = "";
      String full = "";
      for (int j = 0; j < children.size(); j++) {
	Word w = (Word)children.get(j);
	String tag = w.tag().toString();
	if (j > 0) {
	  reduced += " ";
	  full += " ";
	}
	reduced += getNewTag(tag);
	full += getOldTagKey(tag);
      }
      //save this info in the contextInfo's reducedTags and fullTags fields
      contextInfo.reducedTags[1] += ("[" + reduced + "]");
      if (contextInfo.fullTags != null) // only kept with bothTags
        contextInfo.fullTags[1] += ("[" + full + "]");
    } else {
      return;
    }
  }


  /** Collects the contexts of VPs without a verb head, counting the
      VPs that have one. */
  protected void process(Sexp tree) {
    // Preterminals have no phrasal children to examine.
    if (Language.treebank().isPreterminal(tree))
      return;
    if (tree.isList()) {
      SexpList treeList = tree.list();
      ContextInfo contextInfo = null;
      String treeLabel = treeList.symbolAt(0).toString();
      if (treeLabel.startsWith("VP")) {
	contextInfo = new ContextInfo();
	getContextInfo(treeList, contextInfo);
	// Must run before getKey, whose gerund patterns expect the bracketed subject tags.
	adjustContext(treeList, contextInfo);
	if (containsVerb(contextInfo) == false) {
	  //now add this context to the hash table
	  String key = getKey(contextInfo);
	  ArrayList al = (ArrayList)map.get(key);
	  if (al == null) {
	    map.put(key, new ArrayList());
	    al = (ArrayList)map.get(key);
	  }
	  al.add(contextInfo);
	  ++count;
	} else {  //VP with a verb head
	  countVPwithVhead++;
	}
      }
      // handle children
      for (int i = 1; i < treeList.length(); i++) {
	process(treeList.get(i));
      }
    }
  }

  protected void showResults() {
    System.out.println("num VPs with V head = " + countVPwithVhead);
    super.showResults();
  }


  /**
   * Generates report on given VP file.
   *
   * @param args array expected to contain three elements: a boolean
   * value that specifies whether or not both reduced and full tags
   * should be reported, an unused argument, and the name of a directory
   * or file that will be searched for files with the default extension
   */
  public static void main(String[] args) {
    // Needs at least three arguments; fewer throws an ArrayIndexOutOfBoundsException.
    boolean bothTags = args[0].equals("true");
    String fname = args[1];
    // expand the directory names
    ArrayList fileNames = new ArrayList();
    fileNames.add(new File(args[2]));
    List files = SKUtil.expandDirectories(fileNames, defaultExtension, false,
        false);

    try {
      ExamineVPs ep = new ExamineVPs(bothTags);
      ep.process(files);
    } catch (FileNotFoundException fnfe) {
      System.err.println(fnfe);
    } catch (IOException ioe) {
      System.err.println(ioe);
    }
  }

}
