package dravezo.parser;

import dravezo.lisp.Symbol;

/** The mapper that returns its argument. */
public class IdentityNTMapper implements NonterminalMapper {
  public Symbol map(Symbol nonterminal) { return nonterminal; }
}
