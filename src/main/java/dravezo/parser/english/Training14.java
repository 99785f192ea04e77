/*
 * Adds subcategorization slots. readMetadataHook keeps the list given under the "subcat-slots"
 * metadata entry, and subcatSlots() turns it lazily into an unmodifiable set. getCanonicalArg
 * returns a "*-"-prefixed slot symbol when a label's augmentation matches a slot. That metadata
 * must be read before the first subcatSlots() call, because createSubcatSlots iterates
 * subcatSlotsMeta. postProcess goes back to only removing only-child base NPs.
 */
package dravezo.parser.english;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;
import dravezo.parser.Nonterminal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Training14 extends Training13 {

  public Training14()
   throws FileNotFoundException, IOException {
     System.out.println("in english training 14");
   }

  // the "*-" is a "fake" subcat slot
  public static final Symbol noFuncTagSym = Symbol.add ("*-");

  public void postProcess(Sexp tree) {
    removeOnlyChildBaseNPs(tree);
    System.out.println("after removeOnlyChildBaseNPs = " + tree);
  }

  // read in subcat slots

  private static final Symbol subcatSlotsSym = Symbol.add("subcat-slots");
  /**
   * Static and shared by all instances: the first subcatSlots() call fixes the set for the rest of
   * the run.
   */
  protected static Set subcatSlots = null;
  protected static SexpList subcatSlotsMeta = null;

  public synchronized Set subcatSlots() {
    // Built once; later calls return the same unmodifiable set.
    if (subcatSlots == null) {
      // fill in subcatSlots
      createSubcatSlots();
      subcatSlots = Collections.unmodifiableSet(subcatSlots);
      System.out.println("subcatSlots=" + subcatSlots);
    }
    return subcatSlots;
  }

  protected void createSubcatSlots () {
    subcatSlots = new HashSet();
    for (int i = 0; i < subcatSlotsMeta.length(); i++) {
      Symbol slot = subcatSlotsMeta.symbolAt(i);
        System.out.println("createSubatSlots adding slot" + slot);
        subcatSlots.add(slot);
    }
  }

  protected void readMetadataHook(
    Symbol dataType, int metadataLen,  SexpList metadata
    ) 
  {
    if (dataType == subcatSlotsSym) {
      // The second element of the metadata entry is taken as the list of slot symbols; other data
      // types are ignored.
      subcatSlotsMeta = metadata.get(1).list();
      System.out.println("subcatSlotsMeta=" + subcatSlotsMeta);
    }
  }

  // for canonicalizing, want to add '*-' for subcat slot matches only
  public Symbol getCanonicalArg (Symbol label, Nonterminal nonterminal) {
    Nonterminal parsedLabel = treebank.parseNonterminal(label, nonterminal);
    SexpList augmentations = nonterminal.augmentations;
    int augLen = augmentations.length();
    // Only augmentations at positions 1, 3, 5 and so on are examined. For an augmentation SBJ the
    // candidate is "*-SBJ", and the first one found in the slot set is returned.
    for (int i = 1; i < augLen; i += 2) {
      Sexp thisAug = augmentations.get(i);
      Symbol wildcard = Symbol.add("*-" + thisAug.symbol().toString());
      if (subcatSlots().contains(wildcard))
        return wildcard;
    }
    // If no slot matched, the label loses its augmentations and gets a canonical base.
    stripAugmentations(label,parsedLabel,false);
    parsedLabel.base = treebank.getCanonical (parsedLabel.base);
    return parsedLabel.toSymbol (); 
  }

  boolean inSubcatSlots(Symbol s) {
    // can't do "contains", because we're not storing in canonical format and we want to allow for different indices (or no indices)
    String str = s.toString();
    System.out.println("insubcatslots str=" + str);
    // Logs each slot as matching or not and returns true at the first string-equal slot.
    Iterator it = subcatSlots().iterator();
    while(it.hasNext()) {
      Symbol slotLabel = (Symbol)it.next();
      if(slotLabel.toString().equals(str)) {
        System.out.println("slotLabel=" + slotLabel.toString() + " matches");
        return(true);
      } else {
        System.out.println("slotLabel=" + slotLabel.toString() + " doesn't match");
      }
    }
    return(false);
  }

}
