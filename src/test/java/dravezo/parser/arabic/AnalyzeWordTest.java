/*
 * Checks how AnalyzeWord sorts a NOUN lemma into its quantifier, ordinal and elative lists, and at
 * which index each lemma sits in its list. Every word is built by one helper, so only the lemma
 * changes between cases.
 */
package dravezo.parser.arabic;

import static org.junit.Assert.*;

import dravezo.lisp.Symbol;

import org.junit.Test;

public class AnalyzeWordTest {
  static AnalyzeWord analyze(String lemma) {
    return new AnalyzeWord(Symbol.add("NOUN"), Symbol.add(lemma), Symbol.add("v"), Symbol.add("g"));
  }

  @Test
  public void lemmaPlaceInEachList() {
    AnalyzeWord w = analyze("[kul~_1]");
    assertTrue(w.matchesQuant);
    assertEquals(1, w.quantifierIndex);
    assertFalse(w.matchesOrdinal || w.matchesElative);
    assertEquals(-1, w.ordinalIndex);
    w = analyze("[vAniy_1]");
    assertTrue(w.matchesOrdinal && !w.matchesQuant);
    assertEquals(1, w.ordinalIndex);
    w = analyze("[>akovar_1]");
    assertTrue(w.matchesElative);
    assertEquals(0, w.elativeIndex);
    // A bare lemma without the bracketed _1 form matches none of the three lists.
    w = analyze("kul~");
    assertFalse(w.matchesQuant || w.matchesOrdinal || w.matchesElative);
  }
}
