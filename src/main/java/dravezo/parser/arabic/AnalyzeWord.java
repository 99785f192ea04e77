package dravezo.parser.arabic;

import dravezo.lisp.Symbol;

/**
 * Looks up a word's lemma among the quantifier, ordinal and elative lemmas:
 * each index is the lemma's place in its list, -1 when it is absent.
 */
public class AnalyzeWord {
  public boolean matchesQuant;
  public int quantifierIndex;
  public boolean matchesOrdinal;
  public int ordinalIndex;
  public boolean matchesElative;
  public int elativeIndex;

  public AnalyzeWord(Symbol label, Symbol lemma, Symbol vocalized, Symbol gloss) {
    String lemmaStr = lemma.toString();
    quantifierIndex = java.util.Arrays.asList(Quantifiers.quantifierLemmasElements).indexOf(lemmaStr);
    ordinalIndex = java.util.Arrays.asList(Ordinals.ordinalLemmasElements).indexOf(lemmaStr);
    elativeIndex = java.util.Arrays.asList(Elatives.elativeLemmasElements).indexOf(lemmaStr);
    matchesQuant = quantifierIndex != -1;
    matchesOrdinal = ordinalIndex != -1;
    matchesElative = elativeIndex != -1;
  }
}
