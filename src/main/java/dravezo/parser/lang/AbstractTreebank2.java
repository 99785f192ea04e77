package dravezo.parser.lang;

import dravezo.lisp.Symbol;
import dravezo.parser.Treebank2;

/**
 * An abstract class for Treebank implementations that adds the
 * functionality of Treebank2 on top of AbstractTreebank.
 */

public abstract class AbstractTreebank2 extends AbstractTreebank
    implements Treebank2
{
    /**
     * Subclasses decide whether the given nonterminal label counts as an IP.
     */
    public abstract boolean isIP(Symbol nonterminal);

}
