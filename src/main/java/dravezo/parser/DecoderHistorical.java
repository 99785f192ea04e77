package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * A decoder that performs its own preprocessing of sentences before
 * parsing.
 *
 */
public class DecoderHistorical extends Decoder implements Serializable {

  /**
   * Constructs a <code>DecoderHistorical</code> instance.
   *
   * @param id the id of this instance, used for debugging, where multiple
   * instances can be active at a time
   * @param server the <code>DecoderServer</code> that is communicating
   * with this <code>DecoderHistorical</code>
   */
  public DecoderHistorical(int id, DecoderServerRemote server) {
    super(id, server);
  }

  /**
   * Performs any data structure conversion or preprocessing necessary
   * to get the POS-tagged sentence into a suitable form for parsing.
   * This includes stripping dollar signs from the words, removing words
   * as determined by the language package's training object, converting
   * unknown words, downcasing the sentence if
   * <code>this.downcaseWords</code> is <code>true</code>, and removing
   * leading and trailing words that are tagged as punctuation
   * (according to the {@link #isPuncRaiseWordTag} method).
   */
  protected void preProcess(SexpList sentence, SexpList tags)
    throws RemoteException
  {
    System.out.println("entering DecoderHistorical preProcess " + sentence);
    // Keep an unmodified copy of the input before any stripping, removal or conversion below
    // changes sentence in place.
    originalSentence.clear();
    originalSentence.addAll(sentence);
    if (tags != null)
      originalTags = new SexpList(tags);
    else
      originalTags = null;

    // originalWords also holds the raw words, and it is what preProcessTest receives at the end,
    // so it must be filled before the sentence is altered.
    originalWords.clear();
    originalWords.addAll(sentence);

    // first strip the words of $'s
    for (int i = 0; i < sentence.length(); i++) {
      // Requires the language package's training object to be a Training2, or this cast throws
      // ClassCastException.
      sentence.set(i, ((Training2)Language.training())
			   .stripDollarSigns(sentence.symbolAt(i)));
    }
    
    // reverse scan through words
    for (int i = sentence.length() - 1; i >= 0; i--) {
      // The removal test sees the downcased form when downcaseWords is set, even though the
      // sentence itself is not downcased until later.
      Symbol word = (downcaseWords 
		     ? Symbol.get(sentence.get(i).toString().toLowerCase())
		     : sentence.symbolAt(i));
      Symbol tag = (tags == null) ? null : tags.listAt(i).first().symbol();
      // Scanning from the end keeps the indices of words not yet visited valid when removeWord
      // shortens sentence and tags.
      if (Language.training().removeWord(word, tag, i, sentence, tags,
					 originalTags,
					 prunedPretermsPosSet,
					 prunedPretermsPosMap))
      {
        // remove the word here so that the removal of its tags is
        // correlated with the removal of the word
        removeWord(sentence, tags, i);
      }
    } // for each word in the sentence at hand

    // do unknown words conversion before downcasing
    SexpList convertedSentence = server.convertUnknownWords(sentence);
    // if no conversion was done, just keep processing the original sentence
    if (convertedSentence != sentence) {
      sentence.clear();
      sentence.addAll(convertedSentence);
    }

    // The downcasing loop only replaces elements and never removes any, so the length taken here
    // stays valid for it.
    int sentLen = sentence.length();
    if (downcaseWords) {
      // downcase those words that are not lists (if a word position
      // contains only smoothed and/or pruned tag-lists, the "word" in that
      // position may be a list of lists
      for (int i = 0; i < sentLen; i++) {
	if (!sentence.get(i).isList()) {
	  Symbol downcasedWord = 
	    Symbol.add(sentence.symbolAt(i).toString().toLowerCase());
	  sentence.set(i, downcasedWord);
	}
      }
    }
    // remove leading punctuation words, but never the only word
    // in a sentence
    for (int i = 0; 
	 i < sentence.length() - 1
	 && !sentence.get(i).isList()
         // is word tagged as punctuation?
         && isPuncRaiseWordTag(sentence.get(i), tags, i); 
	 i--, i++) // index stays at 0, since the word there was removed
    {
      removeWord(sentence, tags, i);
    }
    // remove trailing punctuation words, but never the only word
    // in a sentence
    for (int i = sentence.length() - 1;
	 i > 0
	 && !sentence.get(i).isList()
         // is word tagged as punctuation?
         && isPuncRaiseWordTag(sentence.get(i), tags, i); 
	 i--)
    {
      removeWord(sentence, tags, i);
    }

    // 0 == sentence, 1 == tags; note that tags could be null
    SexpList langSpecific = 
      Language.training.preProcessTest(sentence, originalWords, tags);
    // The sentence and tags returned by preProcessTest are assigned to local parameters only.
    sentence = langSpecific.listAt(0);
    if (tags != null)
      tags = langSpecific.listAt(1);

    System.out.println("leaving DecoderHistorical preProcess " + sentence);
  }

  /**
   * Predicate function that returns <code>true</code> if the first part
   * of speech tag for the specified word is a punctuation tag.
   *
   * @param word the word
   * @param tags the part of speech tagsets for a tagged sentence, or
   * <code>null</code> if the sentence is untagged
   * @param wordIdx the index of the word
   */
  protected boolean isPuncRaiseWordTag(Sexp word,
				       SexpList tags,
				       int wordIdx)
  {
    if (tags == null)
      return false;
    // Assumes tags is still index-aligned with the sentence, which holds because every removal
    // goes through removeWord. Only the first tag of the word's tag set is consulted.
    SexpList tagSet = tags.listAt(wordIdx);
    Symbol tag = tagSet.symbolAt(0);
    return Language.treebank.isPunctuation(tag);
  }
}
