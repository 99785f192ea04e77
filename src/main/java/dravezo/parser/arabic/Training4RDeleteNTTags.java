/*
 * Prepares Arabic treebank trees and test tag lists in which training tags keep every hyphenated
 * suffix. At test time, the leaf tags listed in Treebank4RDeleteLeafTags are removed instead.
 * preProcess converts preterminal tags and runs the inherited pruning, null removal, punctuation
 * raising and argument identification. It then strips nonterminal augmentations except gaps,
 * argument marks, head and the SBAR function tags held in otherAugmentationsToKeep.
 */
package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;
import dravezo.parser.Word;
import dravezo.parser.Words;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Training4RDeleteNTTags extends Training3R1 {

  
  protected Symbol prdAugmentation = Symbol.add("PRD");
  protected Symbol headAugmentation = Symbol.add("head");
  protected Symbol IDNTTOPAugmentation = Symbol.add("IDNTTOP");
  protected Symbol IDNTMIDAugmentation = Symbol.add("IDNTMID");
  protected Symbol IDNTBOTAugmentation = Symbol.add("IDNTBOT");
  protected Symbol IDNTDEMAugmentation = Symbol.add("IDNTDEM");
  protected Symbol IDNTWEIRDAugmentation = Symbol.add("IDNTWEIRD");

  protected Symbol SBAR_RELPRON_Augmentation = Symbol.add("RELPRON");
  protected Symbol SBAR_RELADV_Augmentation = Symbol.add("RELADV");
  protected Symbol SBAR_PREP_Augmentation = Symbol.add("PREP");
  protected Symbol SBAR_WHNPEMPTY_Augmentation = Symbol.add("WHNPEMPTY");
  protected Symbol SBAR_SUBCONJ_Augmentation = Symbol.add("SUBCONJ");
  protected Symbol SBAR_CONJ_Augmentation = Symbol.add("CONJ");
  protected Symbol SBAR_EMPTY_Augmentation = Symbol.add("EMPTY");
  protected Symbol SBAR_UNKNOWN_Augmentation = Symbol.add("UNKNOWN");
  protected Symbol SBAR_LEMPTY_Augmentation = Symbol.add("LEMPTY");


  /**
   * The constructor fills this with head and the nine SBAR function-tag symbols, and the strip
   * removes any other non-syntactic augmentation.
   */
  protected SexpList otherAugmentationsToKeep = new SexpList();

  public Training4RDeleteNTTags() throws FileNotFoundException, IOException {
    System.out.println("training 3RKeepHeadInfoForPreprocessing");
    otherAugmentationsToKeep.add(headAugmentation);
    otherAugmentationsToKeep.add(SBAR_RELPRON_Augmentation);       
    otherAugmentationsToKeep.add(SBAR_RELADV_Augmentation);
    otherAugmentationsToKeep.add(SBAR_PREP_Augmentation);
    otherAugmentationsToKeep.add(SBAR_WHNPEMPTY_Augmentation);
    otherAugmentationsToKeep.add(SBAR_SUBCONJ_Augmentation);
    otherAugmentationsToKeep.add(SBAR_CONJ_Augmentation);  
    otherAugmentationsToKeep.add(SBAR_EMPTY_Augmentation);
    otherAugmentationsToKeep.add(SBAR_UNKNOWN_Augmentation);
    otherAugmentationsToKeep.add(SBAR_LEMPTY_Augmentation);

    System.out.println("otherAugmentationsToKeep="+otherAugmentationsToKeep);
  }

  /**
   * Every suffix is kept, joined by underscores after the mapped base: "NN-IDLS-head" gives the
   * mapped NN plus "_IDLS_head". A tag starting with a hyphen stays unsplit and is only mapped.
   * The word's tag is reset to its base before mapping.
   */
  protected Symbol convertTagForTraining(Word word) {

    String parts[] = null;
    if (word.tag().toString().startsWith("-")) {
      parts = new String[1];
      parts[0] = word.tag().toString();
    } else {
    parts = word.tag().toString().split("-");
    }
 
    if (parts.length > 1) {
      word.setTag(Symbol.get(parts[0]));
    }
      
    Symbol newTag = TagMap.transformTag(word);
    
    if (parts.length > 1) {
      String newTagStr = newTag.toString();
      for (int z=1; z<parts.length; z++) {
        newTagStr += "_" +parts[z]; 
      }  
      newTag = Symbol.get(newTagStr);
    } 
  
    return newTag;
  }

  /**
   * Builds the same string as for training, then removes the listed leaf tags. For example,
   * "NN-IDLS-X" first becomes the mapped NN plus "_IDLS_X", then the mapped NN plus "_X". The
   * removal runs only when the tag had suffixes.
   */
  protected Symbol convertTagForTesting(Word word) {
    String parts[] = null;
    if (word.tag().toString().startsWith("-")) {
      parts = new String[1];
      parts[0] = word.tag().toString();
    } else {
    parts = word.tag().toString().split("-");
    }
 
    if (parts.length > 1) {
      word.setTag(Symbol.get(parts[0]));
    }
      
    Symbol newTag = TagMap.transformTag(word);

    if (parts.length > 1) {
      String newTagStr = newTag.toString();
      for (int z=1; z<parts.length; z++) {
        newTagStr += "_" +parts[z]; 
      }  
      newTagStr = Treebank4RDeleteLeafTags.stripOutLeafTagsNotUsing(newTagStr);
      newTag = Symbol.get(newTagStr);
    } 

    return newTag;
  }

  /**
   * Rewrites each non-null preterminal's tag (element 0) using its word (element 1). Other lists
   * recurse into their children, skipping the label at index 0.
   */
  protected Sexp convertTagsForTraining(Sexp tree) {

    if (Language.treebank().isPreterminal(tree) && !Language.treebank().isNullElementPreterminal(tree)) {
      Word word = Words.get(tree.list().get(1).symbol(), tree.list().get(0).symbol());
      word.tag();
      Symbol newTag = convertTagForTraining(word);
      tree.list().set(0,newTag);
    } else if (tree.isList()) {
      SexpList treeList = tree.list();
      for (int i = 1, treeListLen = treeList.length(); i < treeListLen; ++i) {
        Sexp sexp = treeList.get(i);
        convertTagsForTraining(sexp);
      }
    }
    return tree;
  }

  public Sexp preProcess(Sexp tree) {
    convertTagsForTraining(tree);
    prune(tree);
    removeNullElements(tree);
    raisePunctuation(tree);
    identifyArguments(tree);
    // Stripping comes after identifyArguments, so argument augmentations kept by the filter are
    // already present.
    stripNonSyntacticAugmentations(tree);    
    System.out.println("after preprocess" + tree);
    return tree;
  }

  public Sexp stripNonSyntacticAugmentations(Sexp tree) {
    // Preterminals are untouched, so their full suffix strings from convertTagForTraining remain.
    if (treebank.isPreterminal(tree))
      return tree;
    if (tree.isList()) {
      Symbol label = tree.list().first().symbol();
      tree.list().set(0, stripNonSyntacticAugmentations(label));
      for (int i = 1, treeListLen = tree.list().length(); i < treeListLen; i++) {
	Sexp child = (Sexp)tree.list().get(i);
	stripNonSyntacticAugmentations(child);
      }
    }
    return tree;
  }

  /**
   * This scratch nonterminal is shared by all label strips, so its symbol must be read before the
   * next strip.
   */
  private Nonterminal nonterminal3R6 = new Nonterminal();

  protected Symbol stripNonSyntacticAugmentations(Symbol label) {
      
    stripNonSyntacticAugmentations(label, nonterminal3R6, true);
      
    return nonterminal3R6.toSymbol();
  }

  protected void stripNonSyntacticAugmentations(Symbol label,
                                  Nonterminal nonterminal,
                                  boolean parseLabel) {

    if (parseLabel)
      treebank.parseNonterminal(label, nonterminal);
    SexpList augmentations = nonterminal.augmentations;

    // With augmentations [-, X, -, head] and X not kept, X and its delimiter go. i drops to -1,
    // the loop moves to 0, and the remaining delimiter and head are checked next.
    for (int i = 0; i < augmentations.length(); i++) {
      Sexp thisAug = augmentations.get(i);
      if (!Language.treebank().isAugDelim(thisAug) 
          && thisAug != gapAugmentation
          && !argAugmentations.contains(thisAug)
          && !otherAugmentationsToKeep.contains(thisAug)) {
        augmentations.remove(i--);
        augmentations.remove(i--);
      }
    }
    
    // An indexed label loses its last augmentation entry, and its index is reset to -1.
    if (nonterminal.index >=0) 
      augmentations.remove(augmentations.size()-1);
      
    nonterminal.index = -1;
      
        
  }
  
  public void postProcess(Sexp tree) {
    System.out.println("before remove basenps = " + tree);
    System.out.println("after remove basenps = " + tree);
    stripArgAugAndCanonicalizeBases(tree);
  }

  /**
   * Each word's candidate tags are converted in place, and the result pairs the sentence with the
   * modified tags list. originalWords and tags must cover every word of the sentence.
   */
  public SexpList preProcessTest(SexpList sentence, SexpList originalWords,
                                  SexpList tags) {
  
    // With no tag list, the superclass handles the sentence.
    if (tags == null) {
      return super.preProcessTest(sentence,originalWords,tags); 
    } 
    SexpList processed = new SexpList(2);
    processed.add(sentence);
    int numWords = sentence.size();

    for (int i = 0; i < numWords; ++i) {
      Symbol origWord = originalWords.symbolAt(i);
      
      SexpList currWordTags = tags.listAt(i);

      int numTags = currWordTags.size();
      for (int tagIdx = 0; tagIdx < numTags; ++tagIdx){
        Symbol origTag = currWordTags.symbolAt(tagIdx);
        Word word = Words.get(origWord,origTag);
        currWordTags.set(tagIdx,convertTagForTesting(word));
      }

      tags.set(i, currWordTags);
    }
    processed.add(tags);
    return processed;
  }

}
