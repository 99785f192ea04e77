package dravezo.lisp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Splits a character stream into the tokens of S-expressions: an open
 * parenthesis, a close parenthesis, or a symbol, which is any run of
 * characters other than white space and parentheses.
 */
public class SexpTokenizer {
  static final String OPEN = "(";
  static final String CLOSE = ")";

  private final Reader in;
  private String peeked;
  private int line = 1;

  public SexpTokenizer(String fileName, String encoding, int bufSize)
    throws IOException {
    this(new FileInputStream(fileName), encoding, bufSize);
  }

  public SexpTokenizer(InputStream stream, String encoding, int bufSize)
    throws IOException {
    in = new BufferedReader(new InputStreamReader(stream, encoding), bufSize);
  }

  /** Closes the underlying stream. */
  public void close() throws IOException { in.close(); }

  /** The line the tokenizer has reached, for error messages. */
  int lineNumber() { return line; }

  /** The next token without consuming it; <code>null</code> at the end of input. */
  String peek() throws IOException {
    if (peeked == null)
      peeked = read();
    return peeked;
  }

  /** Consumes and returns the next token; <code>null</code> at the end of input. */
  String next() throws IOException {
    String token = peek();
    peeked = null;
    return token;
  }

  private int pushback = -1;

  private int nextChar() throws IOException {
    int c = pushback >= 0 ? pushback : in.read();
    pushback = -1;
    if (c == '\n')
      line++;
    return c;
  }

  private String read() throws IOException {
    int c = nextChar();
    while (c != -1 && Character.isWhitespace(c))
      c = nextChar();
    if (c == -1)
      return null;
    if (c == '(')
      return OPEN;
    if (c == ')')
      return CLOSE;
    StringBuilder sb = new StringBuilder();
    while (c != -1 && c != '(' && c != ')' && !Character.isWhitespace(c)) {
      sb.append((char)c);
      c = nextChar();
    }
    if (c == '\n')
      line--;
    pushback = c;
    return sb.toString();
  }
}
