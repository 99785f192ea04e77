package dravezo.lisp;

import java.io.IOException;

/**
 * An S-expression: either a {@link Symbol} or a {@link SexpList}.
 */
public abstract class Sexp {

  public abstract boolean isSymbol();

  public abstract boolean isList();

  /** This expression as a symbol; a <code>ClassCastException</code> if it is a list. */
  public Symbol symbol() { return (Symbol)this; }

  /** This expression as a list; a <code>ClassCastException</code> if it is a symbol. */
  public SexpList list() { return (SexpList)this; }

  /** A copy that shares no list with this one. */
  public abstract Sexp deepCopy();

  /**
   * Reads the next expression from the tokenizer.
   *
   * @return the expression, or <code>null</code> at the end of input
   * @exception IOException if reading fails or a list is not closed
   */
  public static Sexp read(SexpTokenizer tok) throws IOException {
    String token = tok.next();
    if (token == null)
      return null;
    if (token == SexpTokenizer.CLOSE)
      throw new IOException("unexpected ) at line " + tok.lineNumber());
    if (token != SexpTokenizer.OPEN)
      return Symbol.add(token);
    SexpList list = new SexpList();
    while (true) {
      token = tok.peek();
      if (token == null)
        throw new IOException("unexpected end of input in a list at line " +
                              tok.lineNumber());
      if (token == SexpTokenizer.CLOSE) {
        tok.next();
        return list;
      }
      list.add(read(tok));
    }
  }
}
