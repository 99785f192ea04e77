/*
 * Reads subcat slot names and tag mappings from metadata and uses the slots to canonicalize
 * argument labels. readMetadataHook stores the slot list and feeds tag-map pairs into TagMapNew.
 * subcatSlots() later turns the stored list into a static unmodifiable set. getCanonicalArg
 * returns a "*-" wildcard label when a function tag names a slot.
 */
package dravezo.parser.arabic;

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

public class TrainingNew12 extends TrainingNew10 {

  public TrainingNew12() throws FileNotFoundException, IOException {

    System.err.println("in arabic Training New 12");
  }


public static final Symbol noFuncTagSym = Symbol.add("*-");

  private static final Symbol subcatSlotsSym = Symbol.add("subcat-slots");
  protected static Set subcatSlots = null;
  protected static SexpList subcatSlotsMeta = null;

  /**
   * Builds the set on the first call only. The slot metadata must already have been read, since
   * createSubcatSlots walks subcatSlotsMeta.
   */
  public synchronized Set subcatSlots() {
    if (subcatSlots == null) {
      createSubcatSlots();
      subcatSlots = Collections.unmodifiableSet(subcatSlots);
      System.out.println("subcatSlots="+subcatSlots);
    }
    return subcatSlots;
  }

  protected void createSubcatSlots() {
    // copy the slot symbols read from the metadata into a set
    subcatSlots = new HashSet();
    for (int i = 0; i < subcatSlotsMeta.length(); i++) {

        Symbol slot = subcatSlotsMeta.symbolAt(i);
        System.out.println("createSubatSlots adding slot"+slot);
        subcatSlots.add(slot);
    }
  }
  
  
  protected void readMetadataHook(Symbol dataType, int metadataLen,
      SexpList metadata) {
    if (dataType == tagMapSym) {
      // Entries start at index 1, and each is a pair of symbols added to TagMapNew.
      for (int i = 1; i < metadataLen; i++) {
        SexpList mapping = metadata.get(i).list();
        TagMapNew.add(mapping.symbolAt(0), mapping.symbolAt(1));
      }
    }else if (dataType == subcatSlotsSym) {
	    subcatSlotsMeta = metadata.get(1).list();
      System.out.println("subcatSlotsMeta="+subcatSlotsMeta);

    }
 }


  public Symbol getCanonicalArg(Symbol label, Nonterminal nonterminal) {
    Nonterminal parsedLabel = 
        treebank.parseNonterminal(label, nonterminal);
    SexpList augmentations = nonterminal.augmentations;

    int augLen = augmentations.length();

    // Only odd positions are visited, since i also advances inside get, so delimiters are skipped.
    // For NP-SBJ, the augmentations are [-, SBJ], and "*-SBJ" is returned if it is a slot. The
    // static field is read directly, so subcatSlots() must have built it first.
    for (int i = 1; i < augLen; i++) {
      Sexp thisAug = augmentations.get(i++);
      Symbol wildcard = Symbol.add("*-" +
                                    thisAug.symbol().toString());

      if (subcatSlots.contains(wildcard)) {
        return wildcard;
      }
    }

    stripAugmentations(label, parsedLabel, false);
    // now rewrite the base field
    parsedLabel.base = treebank.getCanonical(parsedLabel.base);

    return parsedLabel.toSymbol();
  }

  boolean inSubcatSlots(Symbol s) {
    String str = s.toString();
    System.out.println("insubcatslots str="+str);
    // Compares by string rather than by symbol identity, scanning every slot.
    for(Iterator it = subcatSlots().iterator(); it.hasNext();) {
      Symbol slotLabel = (Symbol)it.next();
      if (slotLabel.toString().equals(str)) {
        System.out.println("slotLabel="+slotLabel.toString()+" matches");
        return true;
      }
      System.out.println("slotLabel="+slotLabel.toString()+" doesn't match");

    }
    return false;
  }

}
