package dravezo.parser;

import dravezo.lisp.Symbol;

/** Maps a nonterminal to another, e.g. to its class for a model's history. */
public interface NonterminalMapper {
  Symbol map(Symbol nonterminal);
}
