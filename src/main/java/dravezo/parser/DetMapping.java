package dravezo.parser;

import dravezo.lisp.Symbol;

public class DetMapping implements NonterminalMapper {
  /**
   * Both static fields call Language.training() when the class loads, so the language package must
   * be set up before this class is first used.
   */
  public static final Symbol startSym = Language.training().startSym();
  public static final Symbol conjSym = Symbol.add("CC");
  public static final Symbol puncSym = Symbol.add(",");
  public static final Symbol miscSym = Language.training().stopSym();

  public static final Symbol containsDetSym = Symbol.add("CDT");

  /**
   * Returns a mapped version of the specified symbol, where the start
   * symbol is mapped to itself, all conjunction tags are mapped to
   * <code>CC</code>, all punctuation tags are mapped to <code>,</code>
   * (a comma), all other symbols that start with "DT" are mapped to the
   * symbol <code>CDT</code>, and all other symbols are mapped to the
   * stop symbol.
   *
   * @param prevMod the symbol to map
   * @return the mapped version of the specified symbol
   */
  public static Symbol mapPrevMod(Symbol prevMod) {
    // Prints every symbol mapped to standard output.
    System.out.println("prevMod="+prevMod);
    // The start symbol is matched by identity and tested first, so it is never re-mapped. The
    // order of tests matters for symbols that match more than one test.
    if (prevMod == startSym)
      return startSym;
    else if (Language.treebank.isConjunction(prevMod))
      return conjSym;
    else if (Language.treebank.isPunctuation(prevMod))
      return puncSym;
    else if (prevMod.toString().startsWith("DT"))
      return containsDetSym;
    else
      return miscSym;
  }

  /**
   * Returns the class of the specified symbol, where the start symbol
   * is mapped to itself, all conjunction tags are mapped to
   * <code>CC</code>, all punctuation tags are mapped to <code>,</code>
   * (a comma), all other symbols that start with "DT" are mapped to the
   * symbol <code>CDT</code>, and all otherwise unconcerned-with
   * symbols are mapped to the stop symbol.
   *
   * @return mapped version of the specified <code>Symbol</code>
   */
  public Symbol map(Symbol nonterminal) {
    if (nonterminal == startSym)
      return startSym;
    else if (Language.treebank.isConjunction(nonterminal))
      return conjSym;
    else if (Language.treebank.isPunctuation(nonterminal))
      return puncSym;
    else if (nonterminal.toString().startsWith("DT"))
      return containsDetSym;
    else
      return miscSym;
  }
}
