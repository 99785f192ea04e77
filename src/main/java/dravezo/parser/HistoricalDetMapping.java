package dravezo.parser;

import dravezo.lisp.Symbol;

public class HistoricalDetMapping implements NonterminalMapper {
  public static final Symbol startSym = Language.training().startSym();
  public static final Symbol conjSym = Symbol.add("CC");
  public static final Symbol conjPSym = Symbol.add("CONJP");
  public static final Symbol puncSym = Symbol.add(",");
  public static final Symbol miscSym = Language.training().stopSym();

  public static final Symbol containsDetSym = Symbol.add("CDT");

  /**
   * Returns a mapped version of the specified symbol, where the start
   * symbol is mapped to itself, all conjunction tags are mapped to
   * <code>CC</code>, all conjunction phrases are mapped to
   * <code>CONJP</code>, all punctuation tags are mapped to <code>,</code>
   * (a comma), the symbol "D" and all other symbols that start with "D+"
   * are mapped to <code>CDT</code>, and all other symbols are mapped to
   * the stop symbol.
   *
   * @param prevMod the symbol to map
   * @return the mapped version of the specified symbol
   */
  public static Symbol mapPrevMod(Symbol prevMod) {
    // Prints every symbol mapped to standard output.
    System.out.println("prevMod="+prevMod);
    // Tests run in this order. A symbol that is both a conjunction and a conjunction phrase maps
    // to CC, and a conjunction phrase is checked before punctuation.
    if (prevMod == startSym)
      return startSym;
    else if (Language.treebank.isConjunction(prevMod))
      return conjSym;
    else if (((Treebank2)Language.treebank).isConjunctionPhrase(prevMod))
      return conjPSym;
    else if (Language.treebank.isPunctuation(prevMod))
      return puncSym;
    else if (prevMod.toString().equals("D")
	     || prevMod.toString().startsWith("D+"))
      return containsDetSym;
    else
      return miscSym;
  }

  /**
   * Returns the class of the specified symbol, where the start symbol
   * is mapped to itself, all conjunction tags are mapped to
   * <code>CC</code>, all conjunction phrase tags are mapped to
   * <code>CONJP</code>, all punctuation tags are mapped
   * to <code>,</code> (a comma), the symbol "D" and all other symbols
   * that start with "D+" are mapped to the symbol <code>CDT</code>,
   * and all otherwise unconcerned-with
   * symbols are mapped to the stop symbol.
   *
   * @return mapped version of the specified <code>Symbol</code>
   */
  public Symbol map(Symbol nonterminal) {
    if (nonterminal == startSym)
      return startSym;
    else if (Language.treebank.isConjunction(nonterminal))
      return conjSym;
    else if (((Treebank2)Language.treebank).isConjunctionPhrase(nonterminal))
      return conjPSym;
    else if (Language.treebank.isPunctuation(nonterminal))
      return puncSym;
    else if (nonterminal.toString().equals("D")
	     || nonterminal.toString().startsWith("D+"))
      return containsDetSym;
    else
      return miscSym;
  }
}
