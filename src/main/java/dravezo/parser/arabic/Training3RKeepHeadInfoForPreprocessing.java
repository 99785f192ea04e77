/*
 * Prepares Arabic treebank trees and test tag lists for training labels that keep the head marker.
 * preProcess first rewrites non-null preterminal tags through convertTagForTraining. It then runs
 * the inherited pruning, null removal, punctuation raising and argument identification. Last, it
 * strips nonterminal augmentations other than gaps, argument marks and those in
 * otherAugmentationsToKeep. preProcessTest maps each candidate tag with convertTagForTesting,
 * which keeps only the mapped base.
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

public class Training3RKeepHeadInfoForPreprocessing extends Training3R1 {

  
  protected Symbol prdAugmentation = Symbol.add("PRD");
  protected Symbol headAugmentation = Symbol.add("head");
  protected Symbol IDNTTOPAugmentation = Symbol.add("IDNTTOP");
  protected Symbol IDNTMIDAugmentation = Symbol.add("IDNTMID");
  protected Symbol IDNTBOTAugmentation = Symbol.add("IDNTBOT");
  protected Symbol IDNTDEMAugmentation = Symbol.add("IDNTDEM");
  protected Symbol IDNTWEIRDAugmentation = Symbol.add("IDNTWEIRD");


  /**
   * These are the augmentations the strip keeps besides gaps and argument marks; the constructor
   * fills it with the head symbol alone.
   */
  protected SexpList otherAugmentationsToKeep = new SexpList();

  public Training3RKeepHeadInfoForPreprocessing() throws FileNotFoundException, IOException {
    System.out.println("training 3RKeepHeadInfoForPreprocessing");
    otherAugmentationsToKeep.add(headAugmentation);
    System.out.println("otherAugmentationsToKeep="+otherAugmentationsToKeep);
  }

  /**
   * Only a "head" suffix survives: "NN-IDLS-head" resets the word's tag to NN, maps it, and yields
   * the mapped tag plus "_head". A tag that starts with a hyphen is never split. Because split
   * drops trailing empty pieces, "NN-" counts as one part.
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
        if (parts[z].equals("head")) {
          newTagStr += "_" +parts[z]; 
        }
      }  
      newTag = Symbol.get(newTagStr);
    } 
  
    return newTag;
  }

  /**
   * Splits the tag the same way as for training but drops every suffix; the word's tag is still
   * reset to its base.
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
    return newTag;
  }

  /**
   * Rewrites tags in place, reading element 0 as the tag and element 1 as the word. Null-element
   * preterminals are left alone. Other lists recurse over their children from index 1, skipping
   * their own label.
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
    // Runs after identifyArguments, and its filter keeps argAugmentations, so argument marks
    // survive the strip.
    stripNonSyntacticAugmentations(tree);    
    System.out.println("after preprocess" + tree);
    return tree;
  }

  public Sexp stripNonSyntacticAugmentations(Sexp tree) {
    // Preterminal labels are returned unchanged, so tag suffixes such as _head stay.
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
   * This scratch nonterminal is reused by every label strip, and its symbol is taken before the
   * next call overwrites it.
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

    // Assumes each non-delimiter augmentation follows its delimiter. Both are removed, and the two
    // decrements plus the loop increment leave i on the element that followed the pair.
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
    
    // When the label carried an index, the last augmentation entry is dropped and the index is
    // cleared.
    if (nonterminal.index >=0) 
      augmentations.remove(augmentations.size()-1);
      
    nonterminal.index = -1;
      
        
  }
  
  public void postProcess(Sexp tree) {
    System.out.println("before remove basenps = " + tree);
    System.out.println("after remove basenps = " + tree);
    stripArgAugAndCanonicalizeBases(tree);
  }

  public SexpList preProcessTest(SexpList sentence, SexpList originalWords,
                                  SexpList tags) {
  
    if (tags == null) {
      return super.preProcessTest(sentence,originalWords,tags); 
    } 
    // Returns the sentence and the tag lists as a two-element list. Each word's candidate tags are
    // rewritten in place, so the caller's tags list changes. originalWords and tags need at least
    // as many entries as the sentence.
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
