/*
 * Maps a few labels through every mapper and compares each result row with an expected line.
 */
package dravezo.parser;

import static org.junit.Assert.*;

import dravezo.lisp.Symbol;

import org.junit.Test;

/** The nonterminal mappers with the default ppceme package. */
public class MappersTest {
  /**
   * Returns six map results, then a bar, then five mapPrevMod results, all separated by spaces, so
   * one assertion covers all eleven mappers for a single label.
   */
  static String row(String label) {
    Symbol l = Symbol.add(label);
    return BaseNPMapper1.map(l) + " " + HistoricalIPMapper.map(l) + " " + HistoricalIPMapper2.map(l)
      + " " + new DetMapping().map(l) + " " + new HistoricalDetMapping().map(l)
      + " " + new HistoricalDetMapping2().map(l) + " | " + DetMapping.mapPrevMod(l)
      + " " + HistoricalDetMapping.mapPrevMod(l) + " " + HistoricalDetMapping2.mapPrevMod(l)
      + " " + HistoricalIPMapping.mapPrevMod(l) + " " + HistoricalIPMapping2.mapPrevMod(l);
  }

  @Test
  public void mapsEachKindOfLabel() {
    assertEquals("CONJ CC CC CC CC CC | CC CC CC CC CC", row("CONJ"));
    // CONJP splits the mappers: some give CC, some give +STOP+, and some leave it as CONJP.
    assertEquals("CONJP +STOP+ CC +STOP+ CONJP CC | +STOP+ CONJP CC +STOP+ CC", row("CONJP"));
    // A comma maps to itself in all eleven columns.
    assertEquals(", , , , , , | , , , , ,", row(","));
    assertEquals("D CDT CDT +STOP+ CDT CDT | +STOP+ CDT CDT CDT CDT", row("D"));
    assertEquals("D+N CDT CDT +STOP+ CDT CDT | +STOP+ CDT CDT CDT CDT", row("D+N"));
    assertEquals("DT +STOP+ +STOP+ CDT +STOP+ +STOP+ | CDT +STOP+ +STOP+ +STOP+ +STOP+", row("DT"));
    assertEquals("+START+ +STOP+ +STOP+ +START+ +START+ +START+ | +START+ +START+ +START+ +STOP+ +STOP+",
                 row("+START+"));
    // Only BaseNPMapper1 keeps NP. Every other column gives +STOP+.
    assertEquals("NP +STOP+ +STOP+ +STOP+ +STOP+ +STOP+ | +STOP+ +STOP+ +STOP+ +STOP+ +STOP+", row("NP"));
  }
}
