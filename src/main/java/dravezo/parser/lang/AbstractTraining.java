package dravezo.parser.lang;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.SexpTokenizer;
import dravezo.lisp.Symbol;
import dravezo.parser.Language;
import dravezo.parser.Nonterminal;
import dravezo.parser.Settings;
import dravezo.parser.Training;
import dravezo.parser.Treebank;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The preprocessing steps that the language packages share, driven by the
 * training metadata that {@link #readMetadata(SexpTokenizer)} reads. Each
 * step changes the tree in place and returns it.
 */
public abstract class AbstractTraining implements Training {
  protected Treebank treebank = Language.treebank();

  /** Marks argument nonterminals: <code>NP-SBJ</code> becomes <code>NP-SBJ-A</code>. */
  protected Symbol defaultArgAugmentation = Symbol.add("A");

  protected static final Symbol startSym = Symbol.add("+START+");
  protected static final Symbol stopSym = Symbol.add("+STOP+");

  private static final Symbol wildcard = Symbol.add("*");
  private static final Symbol left = Symbol.add("left");

  /** Labels, stripped, of the subtrees that {@link #prune} removes. */
  protected Set<Symbol> nodesToPrune = new HashSet<Symbol>();
  /** Parent label to its head rules, each <code>(left|right LABEL ...)</code>. */
  protected Map<Symbol, SexpList> headRules = new HashMap<Symbol, SexpList>();
  /** Parent label to the labels of the children that are arguments there. */
  protected Map<Symbol, Set<Sexp>> argContexts = new HashMap<Symbol, Set<Sexp>>();
  /** Augmentations that keep a child from being an argument. */
  protected Set<Sexp> semTagArgStopSet = new HashSet<Sexp>();

  /**
   * Reads the metadata lists <code>(prune-nodes (LABEL ...))</code>,
   * <code>(head-rules (PARENT (left|right LABEL ...) ...) ...)</code>,
   * <code>(arg-contexts (PARENT (LABEL ...)) ...)</code> and
   * <code>(sem-tag-arg-stop-list (AUG ...))</code>.
   */
  public void readMetadata(SexpTokenizer metadataTok) throws IOException {
    Sexp metadata;
    while ((metadata = Sexp.read(metadataTok)) != null) {
      SexpList list = metadata.list();
      String type = list.symbolAt(0).toString();
      for (int i = 1; i < list.length(); i++) {
        SexpList entry = list.get(i).list();
        if (type.equals("prune-nodes")) {
          for (int j = 0; j < entry.length(); j++)
            nodesToPrune.add(entry.symbolAt(j));
        } else if (type.equals("head-rules")) {
          SexpList rules = new SexpList();
          for (int j = 1; j < entry.length(); j++)
            rules.add(entry.get(j));
          headRules.put(entry.symbolAt(0), rules);
        } else if (type.equals("arg-contexts")) {
          Set<Sexp> args = new HashSet<Sexp>();
          for (int j = 0; j < entry.get(1).list().length(); j++)
            args.add(entry.get(1).list().get(j));
          argContexts.put(entry.symbolAt(0), args);
        } else if (type.equals("sem-tag-arg-stop-list")) {
          for (int j = 0; j < entry.length(); j++)
            semTagArgStopSet.add(entry.get(j));
        } else {
          System.err.println(getClass().getName() + ": unknown metadata type " + type);
          break;
        }
      }
    }
  }

  /**
   * Reads the metadata named by <code>parser.training.metadata.</code><i>language</i>:
   * a file of that name, else the resource next to this object's class.
   */
  protected void readMetadata() throws IOException {
    String metadataResource =
      Settings.get("parser.training.metadata." + Settings.get("parser.language"));
    readMetadata(new SexpTokenizer(Settings.getFileOrResourceAsStream(getClass(), metadataResource),
                                   Language.encoding(), 81920));
  }

  public void printMetadata() {
    System.out.println("prune-nodes: " + nodesToPrune);
    System.out.println("head-rules: " + headRules);
    System.out.println("arg-contexts: " + argContexts);
    System.out.println("sem-tag-arg-stop-list: " + semTagArgStopSet);
  }

  /**
   * Runs prune, addBaseNPs, removeNullElements, raisePunctuation,
   * identifyArguments and stripAugmentations.
   */
  public Sexp preProcess(Sexp tree) {
    prune(tree);
    addBaseNPs(tree);
    removeNullElements(tree);
    raisePunctuation(tree);
    identifyArguments(tree);
    stripAugmentations(tree);
    return tree;
  }

  /** Undoes {@link #addBaseNPs}. */
  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    relabelBaseNPs(tree);
  }

  public Symbol startSym() { return startSym; }

  public Symbol stopSym() { return stopSym; }

  /**
   * The reason the tree cannot be used, or <code>null</code> if it can.
   */
  public String skip(Sexp tree) {
    if (!tree.isList() || tree.list().length() == 0 || !tree.list().first().isSymbol())
      return "not a labelled list";
    if (isAllNodesToPrune(tree))
      return "all nodes would be pruned";
    return null;
  }

  private boolean isNodeToPrune(Sexp tree) {
    return tree.isList() && tree.list().length() > 0 && tree.list().first().isSymbol() &&
      nodesToPrune.contains(treebank.stripAugmentation(tree.list().symbolAt(0)));
  }

  /** Removes every subtree whose stripped label is a prune node. */
  public Sexp prune(Sexp tree) {
    if (tree.isSymbol() || treebank.isPreterminal(tree))
      return tree;
    SexpList treeList = tree.list();
    for (int i = treeList.length() - 1; i >= 1; i--) {
      if (isNodeToPrune(treeList.get(i)))
        treeList.remove(i);
      else
        prune(treeList.get(i));
    }
    return tree;
  }

  /** True if nothing of the tree would be left after {@link #prune}. */
  public boolean isAllNodesToPrune(Sexp tree) {
    if (isNodeToPrune(tree))
      return true;
    if (!tree.isList() || treebank.isPreterminal(tree) || tree.list().length() < 2)
      return false;
    for (int i = 1; i < tree.list().length(); i++)
      if (!isAllNodesToPrune(tree.list().get(i)))
        return false;
    return true;
  }

  private boolean isPhrase(Sexp tree) {
    return tree.isList() && !treebank.isPreterminal(tree);
  }

  private boolean dominatesNP(Sexp tree) {
    for (int i = 1; i < tree.list().length(); i++) {
      Sexp child = tree.list().get(i);
      if (isPhrase(child) && (treebank.isNP(child.list().symbolAt(0)) || dominatesNP(child)))
        return true;
    }
    return false;
  }

  /**
   * An NP that dominates no other NP becomes a base NP: under an NP parent
   * its base becomes the base-NP label; elsewhere a new base-NP node holding
   * all its children goes under it.
   */
  public Sexp addBaseNPs(Sexp tree) {
    addBaseNPs(tree, false);
    return tree;
  }

  private void addBaseNPs(Sexp tree, boolean parentIsNP) {
    if (!isPhrase(tree))
      return;
    SexpList treeList = tree.list();
    Symbol label = treeList.symbolAt(0);
    if (treebank.isNP(label) && !treebank.isBaseNP(label) && !dominatesNP(tree)) {
      if (parentIsNP) {
        Nonterminal parsed = treebank.parseNonterminal(label);
        parsed.base = treebank.baseNPLabel();
        treeList.set(0, parsed.toSymbol());
      } else {
        insertBaseNP(treeList);
      }
      return;
    }
    for (int i = 1; i < treeList.length(); i++)
      addBaseNPs(treeList.get(i), treebank.isNP(label));
  }

  private void insertBaseNP(SexpList np) {
    SexpList baseNP = new SexpList(np.length()).add(treebank.baseNPLabel());
    while (np.length() > 1)
      baseNP.add(np.remove(1));
    np.add(baseNP);
  }

  /**
   * Splits a base NP after a possessive preterminal that more children
   * follow: <code>(NPB (NPR John) (POS 's) (N dog))</code> gives
   * <code>(NPB (NPB (NPR John) (POS 's)) (N dog))</code>.
   */
  public Sexp repairBaseNPs(Sexp tree) {
    if (!isPhrase(tree))
      return tree;
    SexpList treeList = tree.list();
    if (treebank.isBaseNP(treebank.stripAugmentation(treeList.symbolAt(0)))) {
      for (int i = 1; i < treeList.length() - 1; i++) {
        if (treebank.isPossessivePreterminal(treeList.get(i))) {
          SexpList possessive = new SexpList(i + 1).add(treebank.baseNPLabel());
          for (int j = 1; j <= i; j++)
            possessive.add(treeList.remove(1));
          treeList.add(1, possessive);
          break;
        }
      }
    }
    for (int i = 1; i < treeList.length(); i++)
      repairBaseNPs(treeList.get(i));
    return tree;
  }

  /** Removes null-element preterminals, then the phrases left with no children. */
  public Sexp removeNullElements(Sexp tree) {
    if (!isPhrase(tree))
      return tree;
    SexpList treeList = tree.list();
    for (int i = treeList.length() - 1; i >= 1; i--) {
      Sexp child = treeList.get(i);
      if (treebank.isNullElementPreterminal(child)) {
        treeList.remove(i);
      } else if (isPhrase(child)) {
        removeNullElements(child);
        if (child.list().length() == 1)
          treeList.remove(i);
      }
    }
    return tree;
  }

  /**
   * Moves punctuation preterminals at the start or end of a phrase out
   * beside it, repeatedly, up to the root's children. A phrase keeps at
   * least one child.
   */
  public Sexp raisePunctuation(Sexp tree) {
    if (!isPhrase(tree))
      return tree;
    SexpList treeList = tree.list();
    for (int i = 1; i < treeList.length(); i++) {
      Sexp child = treeList.get(i);
      if (!isPhrase(child))
        continue;
      raisePunctuation(child);
      SexpList childList = child.list();
      while (childList.length() > 2 && treebank.isPuncToRaise(childList.get(1)))
        treeList.add(i++, childList.remove(1));
      while (childList.length() > 2 &&
             treebank.isPuncToRaise(childList.get(childList.length() - 1)))
        treeList.add(i + 1, childList.remove(childList.length() - 1));
    }
    return tree;
  }

  /**
   * The index of the head child of <code>treeList</code>, by the head rules
   * of its canonical label (or of <code>*</code>): for each rule in turn, each
   * of its labels in turn is looked for among the children from the rule's
   * side. Without a match, the first child from the first rule's side.
   */
  protected int headIndex(SexpList treeList) {
    SexpList rules = headRules.get(treebank.getCanonical(treeList.symbolAt(0)));
    if (rules == null)
      rules = headRules.get(wildcard);
    int last = treeList.length() - 1;
    if (rules == null || rules.length() == 0)
      return 1;
    for (int r = 0; r < rules.length(); r++) {
      SexpList rule = rules.get(r).list();
      boolean fromLeft = rule.symbolAt(0) == left;
      for (int l = 1; l < rule.length(); l++) {
        for (int k = 1; k <= last; k++) {
          int i = fromLeft ? k : last + 1 - k;
          Sexp child = treeList.get(i);
          if (child.isList() && treebank.getCanonical(child.list().symbolAt(0)) == rule.get(l))
            return i;
        }
      }
    }
    return rules.get(0).list().symbolAt(0) == left ? 1 : last;
  }

  /**
   * Under a parent listed in the arg contexts, each child phrase listed
   * there that is not the head child and carries no stop-list augmentation
   * gets the default argument augmentation.
   */
  public Sexp identifyArguments(Sexp tree) {
    if (!isPhrase(tree))
      return tree;
    SexpList treeList = tree.list();
    Set<Sexp> args = argContexts.get(treebank.getCanonical(treeList.symbolAt(0)));
    int head = args == null ? -1 : headIndex(treeList);
    for (int i = 1; i < treeList.length(); i++) {
      Sexp child = treeList.get(i);
      if (!isPhrase(child))
        continue;
      if (args != null && i != head) {
        Nonterminal parsed = treebank.parseNonterminal(child.list().symbolAt(0));
        boolean stop = false;
        for (int j = 1; j < parsed.augmentations.length(); j += 2)
          stop |= semTagArgStopSet.contains(parsed.augmentations.get(j));
        if (!stop && args.contains(treebank.getCanonical(parsed.base))) {
          treebank.addAugmentation(parsed, defaultArgAugmentation);
          child.list().set(0, parsed.toSymbol());
        }
      }
      identifyArguments(child);
    }
    return tree;
  }

  /**
   * Phrase labels lose their augmentations and index but keep the argument
   * augmentation: <code>NP-SBJ-A</code> gives <code>NP-A</code>.
   * Preterminals are untouched.
   */
  public Sexp stripAugmentations(Sexp tree) {
    if (!isPhrase(tree))
      return tree;
    SexpList treeList = tree.list();
    Nonterminal parsed = treebank.parseNonterminal(treeList.symbolAt(0));
    boolean isArg = parsed.augmentations.contains(defaultArgAugmentation);
    parsed.augmentations.clear();
    parsed.index = -1;
    if (isArg)
      treebank.addAugmentation(parsed, defaultArgAugmentation);
    treeList.set(0, parsed.toSymbol());
    for (int i = 1; i < treeList.length(); i++)
      stripAugmentations(treeList.get(i));
    return tree;
  }

    /**
     * Where a non-base NP has a base NP as its only child, the base NP
     * is removed and its children are moved up into the parent.
     */
    protected void removeOnlyChildBaseNPs(Sexp tree) {
	dravezo.parser.Treebank treebank = Language.treebank();
	
	if (treebank.isPreterminal(tree)) {
	    return;
	}
	if (tree.isList()){
		SexpList treeList = tree.list();
		int treeListLen = treeList.length();
		for (int i = 1; i < treeListLen; i ++) {
		    Sexp currChild = treeList.get(i);
		    boolean currChildRemoved = false;
		    // Merging is considered only when the node has exactly one child.
		    boolean hasOnlyChild = (treeListLen == 2);
		    if (hasOnlyChild && !treebank.isPreterminal(currChild) && currChild.isList()) {
			// if the current node is NP and is not a base NP and has an
			// NP only child which is a base np move its children up
			// and combine them with the other children of the current node
			Symbol parentLabel = treebank.stripAugmentation(treeList.symbolAt(0));
			if (treebank.isNP(parentLabel) && !treebank.isBaseNP(parentLabel)) {
			    Symbol childLabel = treebank.stripAugmentation(currChild.list().symbolAt(0));
			    if (treebank.isBaseNP(childLabel)) {
				currChildRemoved = true;
				treeList.remove(i);

				// copy the children of the removed base NP to the current NP
				SexpList childList = currChild.list();
				for (int j = 1, m = childList.length(); j < m ; j ++) {
				    // Appended after the removal, so the moved children become all of the node's
				    // children.
				    treeList.add(childList.get(j));
				}
				// update the list length
				treeListLen = treeList.length();
			    }
			}
		    }
		    // A removed base NP is not searched further.
		    if (!currChildRemoved) {
			removeOnlyChildBaseNPs(currChild);
		    }
		}
	    }
    }

  /** Gives each remaining base-NP label the NP base. */
  private void relabelBaseNPs(Sexp tree) {
    if (!isPhrase(tree))
      return;
    SexpList treeList = tree.list();
    if (treebank.isBaseNP(treebank.stripAugmentation(treeList.symbolAt(0)))) {
      Nonterminal parsed = treebank.parseNonterminal(treeList.symbolAt(0));
      parsed.base = treebank.NPLabel();
      treeList.set(0, parsed.toSymbol());
    }
    for (int i = 1; i < treeList.length(); i++)
      relabelBaseNPs(treeList.get(i));
  }
}
