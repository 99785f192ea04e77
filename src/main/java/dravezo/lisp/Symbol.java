package dravezo.lisp;

import java.util.HashMap;

/**
 * An atom of a tree. There is one shared instance per name, so symbols are
 * compared with <code>==</code>.
 */
public class Symbol extends Sexp {
  private static final HashMap<String, Symbol> symbols = new HashMap<String, Symbol>();

  private final String name;

  private Symbol(String name) {
    this.name = name;
  }

  /** Returns the one instance of this name, creating it when needed. */
  public static synchronized Symbol add(String name) {
    Symbol symbol = symbols.get(name);
    if (symbol == null) {
      symbol = new Symbol(name);
      symbols.put(name, symbol);
    }
    return symbol;
  }

  /** Same as {@link #add(String)}. */
  public static Symbol get(String name) {
    return add(name);
  }

  public boolean isSymbol() { return true; }

  public boolean isList() { return false; }

  /** Symbols are immutable and shared, so the copy is the symbol itself. */
  public Sexp deepCopy() { return this; }

  public String toString() { return name; }
}
