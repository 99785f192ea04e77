package dravezo.parser;

import dravezo.lisp.SexpList;
import dravezo.lisp.Symbol;

/**
 * A parsed nonterminal label: its base, its augmentations (a list
 * alternating delimiter and augmentation) and its index (-1 when none).
 */
public class Nonterminal {
  public Symbol base;
  public SexpList augmentations = new SexpList();
  public int index = -1;
  /** The delimiter that stands before the index. */
  public char indexDelimiter = '-';

  /** The label this nonterminal stands for, e.g. <code>NP-SBJ-1</code>. */
  public Symbol toSymbol() {
    StringBuilder sb = new StringBuilder(base.toString());
    for (int i = 0; i < augmentations.length(); i++)
      sb.append(augmentations.get(i));
    if (index != -1)
      sb.append(indexDelimiter).append(index);
    return Symbol.add(sb.toString());
  }
}
