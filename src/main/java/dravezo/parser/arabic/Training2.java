package dravezo.parser.arabic;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.parser.Word;
import dravezo.parser.lang.AbstractTraining2;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The Arabic training transformations, driven by the metadata resource named
 * by <code>parser.training.metadata.</code><i>language</i>.
 */
public class Training2 extends AbstractTraining2 {

  public Training2() throws FileNotFoundException, IOException {
    readMetadata();
  }

  /**
   * Gives each preterminal the tag of
   * <code>Util.removeStuff1FromTagWord(word, tag)</code>, which drops the
   * case, mood and other inflection segments:
   * <code>(DET+NOUN+CASE_DEF_NOM Al+wld+u)</code> gets the tag <code>DET+NOUN</code>.
   */
  public Sexp transformTags(Sexp tree) {
    if (treebank.isPreterminal(tree)) {
      Word word = treebank.makeWord(tree);
      tree.list().set(0, Util.removeStuff1FromTagWord(word.word().toString(),
                                                      word.tag().toString()).tag());
      return tree;
    }
    SexpList treeList = tree.list();
    for (int i = 1; i < treeList.length(); i++)
      transformTags(treeList.get(i));
    return tree;
  }
}
