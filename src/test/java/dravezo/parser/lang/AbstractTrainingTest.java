/*
 * Checks each tree-changing step of the language's training class, and the treebank's label
 * parsing, against small hand-written trees. tree() reads S-expression text into a Sexp, and most
 * tests compare the toString of a step's result with the expected bracketing. The training and
 * treebank objects are static and fetched once from Language, so every test shares them.
 * postProcess is the one step checked by changing its argument in place rather than by its return
 * value.
 */
package dravezo.parser.lang;

import static org.junit.Assert.*;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;
import dravezo.parser.Treebank;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

/** The shared training steps and label parsing, with the default ppceme package. */
public class AbstractTrainingTest {
  static final AbstractTraining training = (AbstractTraining)Language.training();
  static final Treebank treebank = Language.treebank();

  static Sexp tree(String text) throws IOException {
    // The text is encoded as ISO-8859-1 and decoded with the same charset, so each character maps
    // to one byte and back unchanged.
    return Sexp.read(new SexpTokenizer(new ByteArrayInputStream(text.getBytes("ISO-8859-1")),
                                       "ISO-8859-1", 1024));
  }

  @Test
  public void pruneRemovesPruneNodesAtAnyDepth() throws IOException {
    Sexp t = tree("(IP (NP-SBJ (PRO he) (REF-1 (N x))) (META (N y)) (VBD went))");
    // REF-1 sits inside NP-SBJ and META sits directly under the root; both vanish, so pruning
    // reaches nested nodes and ignores the index on a label.
    assertEquals("(IP (NP-SBJ (PRO he)) (VBD went))", training.prune(t).toString());
  }

  @Test
  public void isAllNodesToPrune() throws IOException {
    // A tree counts as all-prune when it is itself a prune node or when every child is one; a
    // single VBD child among REF nodes makes the answer false.
    assertTrue(training.isAllNodesToPrune(tree("(REF (N x))")));
    assertTrue(training.isAllNodesToPrune(tree("(IP (REF (N x)) (META (N y)))")));
    assertFalse(training.isAllNodesToPrune(tree("(IP (REF (N x)) (VBD went))")));
  }

  @Test
  public void addBaseNPsInsideAndOutsideAnNPParent() throws IOException {
    // An NP with no NP parent gets an NPB inserted inside it. In the second case the inner NP
    // under an NP parent is relabelled NPB instead of being wrapped, while the NP under PP gets a
    // new NPB.
    assertEquals("(IP (NP-SBJ (NPB (D the) (N dog))))",
                 training.addBaseNPs(tree("(IP (NP-SBJ (D the) (N dog)))")).toString());
    assertEquals("(NP (NPB (N dog)) (PP (P of) (NP (NPB (N cat)))))",
                 training.addBaseNPs(tree("(NP (NP (N dog)) (PP (P of) (NP (N cat))))")).toString());
    assertEquals("(NP (NPB (N dog)))", training.addBaseNPs(tree("(NP (N dog))")).toString());
  }

  @Test
  public void repairBaseNPsSplitsAfterPossessive() throws IOException {
    // When POS is followed by more words, the words up to and including POS move into a new inner
    // NPB. When POS is already last, nothing changes. The outer label keeps its augmentation, as
    // NPB-PRN shows.
    assertEquals("(NPB (NPB (NPR John) (POS 's)) (N dog))",
                 training.repairBaseNPs(tree("(NPB (NPR John) (POS 's) (N dog))")).toString());
    assertEquals("(NPB (NPR John) (POS 's))",
                 training.repairBaseNPs(tree("(NPB (NPR John) (POS 's))")).toString());
    assertEquals("(NPB-PRN (NPB (D the) (N king) (POS 's)) (N sonne))",
                 training.repairBaseNPs(tree("(NPB-PRN (D the) (N king) (POS 's) (N sonne))")).toString());
  }

  @Test
  public void removeNullElementsRemovesEmptiedPhrases() throws IOException {
    // Dropping -NONE- leaves NPB empty, then NP-SBJ, and likewise C and then CP; each emptied
    // ancestor is removed in turn, leaving only VBD.
    Sexp t = tree("(IP (NP-SBJ (NPB (-NONE- *con*))) (VBD went) (CP (C (-NONE- 0))))");
    assertEquals("(IP (VBD went))", training.removeNullElements(t).toString());
  }

  @Test
  public void raisePunctuationAtBothEdgesToTheRootsChildren() throws IOException {
    // A comma at the front of NP lands before NP among the root's children, and commas or colons
    // at the end of inner phrases land after their top-level ancestor. The second call shows that
    // a phrase made only of punctuation is left as it is.
    Sexp t = tree("(IP (NP (, ,) (NPB (N x) (, ,))) (VBD y) (ADVP (ADV z) (: :)))");
    assertEquals("(IP (, ,) (NP (NPB (N x))) (, ,) (VBD y) (ADVP (ADV z)) (: :))",
                 training.raisePunctuation(t).toString());
    assertEquals("(NP (, ,))", training.raisePunctuation(tree("(NP (, ,))")).toString());
  }

  @Test
  public void identifyArgumentsSkipsHeadAndStopListAugmentations() throws IOException {
    // -A goes after the other augmentations: NP-SBJ and the NP object of P become arguments, and
    // NP-TMP does not.
    Sexp t = tree("(IP (NP-SBJ (PRO he)) (NP-TMP (N today)) (VBD went) (PP (P to) (NP (N town))))");
    assertEquals("(IP (NP-SBJ-A (PRO he)) (NP-TMP (N today)) (VBD went) (PP (P to) (NP-A (N town))))",
                 training.identifyArguments(t).toString());
    // no verb: the leftmost IP is the head, so only the second IP is an argument
    t = tree("(IP (IP-1 (VBD a)) (CONJ and) (IP-2 (VBD b)))");
    assertEquals("(IP (IP-1 (VBD a)) (CONJ and) (IP-A-2 (VBD b)))",
                 training.identifyArguments(t).toString());
    // The subject of the IP-SMC small clause is still marked as an argument.
    t = tree("(IP-SMC (NP-SBJ (PRO him)) (VAN slayne))");
    assertEquals("(IP-SMC (NP-SBJ-A (PRO him)) (VAN slayne))", training.identifyArguments(t).toString());
  }

  @Test
  public void stripAugmentationsKeepsArgumentAugmentation() throws IOException {
    // All augmentations except A are removed, along with indexes on phrase labels. The word-level
    // labels ADV-2 and D+N keep their full form.
    Sexp t = tree("(IP-MAT (NP-SBJ-A-1 (N x)) (ADVP-DIR (ADV-2 y)) (NPB (D+N z)))");
    assertEquals("(IP (NP-A (N x)) (ADVP (ADV-2 y)) (NPB (D+N z)))",
                 training.stripAugmentations(t).toString());
  }

  @Test
  public void skipReasons() throws IOException {
    // skip returns null for a usable tree and otherwise a reason string. A bare atom and a list
    // headed by another list both fail the labelled-list check.
    assertNull(training.skip(tree("(IP (VBD went))")));
    assertEquals("not a labelled list", training.skip(tree("word")));
    assertEquals("not a labelled list", training.skip(tree("((IP (VBD went)) (ID A,1))")));
    assertEquals("all nodes would be pruned", training.skip(tree("(REF (N x))")));
  }

  @Test
  public void defaultPostProcessUndoesBaseNPsAndArguments() throws IOException {
    // Each NPB that is an only child is removed and its children are lifted, while an NPB with
    // siblings becomes NP. -A is dropped but other augmentations such as -MAT stay.
    Sexp t = tree("(IP-MAT (NP-SBJ-A (NPB (N dog))) (NP (NPB (N x)) (PP (P of) (NP-A (NPB (N y))))))");
    training.postProcess(t);
    assertEquals("(IP-MAT (NP-SBJ (N dog)) (NP (NP (N x)) (PP (P of) (NP (N y)))))", t.toString());
  }

  @Test
  public void labelParsingRoundTrips() {
    // NP-SBJ-1 splits into base NP, one augmentation SBJ and index 1. toSymbol rebuilds the same
    // interned symbol, and the =2 form also survives the round trip.
    Nonterminal nt = treebank.parseNonterminal(Symbol.add("NP-SBJ-1"));
    assertSame(Symbol.add("NP"), nt.base);
    assertEquals("(- SBJ)", nt.augmentations.toString());
    assertEquals(1, nt.index);
    assertSame(Symbol.add("NP-SBJ-1"), nt.toSymbol());
    assertSame(Symbol.add("NP=2"), treebank.parseNonterminal(Symbol.add("NP=2")).toSymbol());
    // -NONE- is kept whole as a base with no augmentations, even though it contains hyphens.
    nt = treebank.parseNonterminal(Symbol.add("-NONE-"));
    assertSame(Symbol.add("-NONE-"), nt.base);
    assertEquals(0, nt.augmentations.length());
    // stripIndex removes only the trailing index, while stripAugmentation removes every
    // augmentation, leaving the bare base.
    assertSame(Symbol.add("NP-SBJ"), treebank.stripIndex(Symbol.add("NP-SBJ-1"), new Nonterminal()));
    assertSame(Symbol.add("IP"), treebank.stripAugmentation(Symbol.add("IP-MAT-SPE")));
  }

  @Test
  public void addAndRemoveAugmentation() {
    Nonterminal nt = treebank.parseNonterminal(Symbol.add("NP-SBJ-1"));
    // The new augmentation is appended after SBJ and before the index. removeAugmentation reports
    // whether it found the augmentation, so the second removal of SBJ returns false.
    treebank.addAugmentation(nt, Symbol.add("PRN"));
    assertSame(Symbol.add("NP-SBJ-PRN-1"), nt.toSymbol());
    assertTrue(treebank.removeAugmentation(nt, Symbol.add("SBJ")));
    assertFalse(treebank.removeAugmentation(nt, Symbol.add("SBJ")));
    assertSame(Symbol.add("NP-PRN-1"), nt.toSymbol());
  }
}
