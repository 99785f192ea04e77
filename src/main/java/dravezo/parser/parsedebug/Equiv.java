/*
 * Pairs two symbols in package-visible fields set by the constructor.
 */
package dravezo.parser.parsedebug;

import dravezo.lisp.Symbol;

class Equiv {

	Symbol s1;
	Symbol s2;

	public Equiv(Symbol s1, Symbol s2) {
		this.s1 = s1;
		this.s2 = s2;
	}
}
