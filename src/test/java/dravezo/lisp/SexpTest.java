/*
 * Tests how SexpTokenizer and Sexp.read turn text from a file or a stream into trees. It also
 * covers symbol interning, editing lists in place, deep copies, and printing a tree and reading it
 * back.
 */
package dravezo.lisp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class SexpTest {

  /**
   * Encodes the text as ISO-8859-1 and decodes it with the same charset, so each character becomes
   * exactly one byte and comes back unchanged.
   */
  static SexpTokenizer tok(String text) throws IOException {
    return new SexpTokenizer(new ByteArrayInputStream(text.getBytes("ISO-8859-1")),
                             "ISO-8859-1", 1024);
  }

  static Sexp parse(String text) throws IOException {
    return Sexp.read(tok(text));
  }

  @Test
  public void readsSeveralTreesFromFileThenNull() throws IOException {
    File f = File.createTempFile("trees", ".txt");
    f.deleteOnExit();
    // A blank line separates the two trees. The second tree opens with an unlabelled list, so its
    // first element is a list, not a symbol.
    Files.write(f.toPath(), "(S (NP (D the) (N dog)))\n\n( (IP-MAT (NP-SBJ *con*)) (ID A,1.2))\n"
                .getBytes("ISO-8859-1"));
    SexpTokenizer t = new SexpTokenizer(f.getPath(), "ISO-8859-1", 16);
    assertEquals("(S (NP (D the) (N dog)))", Sexp.read(t).toString());
    Sexp second = Sexp.read(t);
    // When printed, the tree loses the space after the opening parenthesis of the unlabelled root.
    assertEquals("((IP-MAT (NP-SBJ *con*)) (ID A,1.2))", second.toString());
    assertTrue(second.list().first().isList());
    // Once the input is used up, read returns null instead of throwing.
    assertNull(Sexp.read(t));
  }

  @Test
  public void readsOddSymbolsFromStream() throws IOException {
    // The input holds symbols with a quote, dollar signs with a decimal point, a hyphen followed
    // by an index, and a leading hyphen, plus a bare word at the top level.
    SexpTokenizer t = tok("(\" \") ($ $4.2$) (NP *T*-1) (-NONE- *) word");
    assertEquals(Symbol.add("\""), Sexp.read(t).list().symbolAt(0));
    assertEquals("$4.2$", Sexp.read(t).list().symbolAt(1).toString());
    // The reader interns symbols, so get finds the very instance the tokenizer made.
    assertSame(Symbol.get("*T*-1"), Sexp.read(t).list().symbolAt(1));
    SexpList none = Sexp.read(t).list();
    assertSame(Symbol.add("-NONE-"), none.symbolAt(0));
    assertTrue(none.isAllSymbols());
    Sexp word = Sexp.read(t);
    assertTrue(word.isSymbol());
    assertNull(Sexp.read(t));
  }

  @Test
  public void unbalancedInputIsAnError() throws IOException {
    try {
      // A tree missing its closing parenthesis and a stray closing parenthesis both raise
      // IOException.
      parse("(S (NP dog)");
      fail();
    } catch (IOException expected) {}
    try {
      parse(")");
      fail();
    } catch (IOException expected) {}
  }

  @Test
  public void addAndGetShareOneInstance() {
    assertSame(Symbol.add("NP-SBJ"), Symbol.get("NP-SBJ"));
    // Calling get first on an unseen name must still give the instance that add later returns.
    assertSame(Symbol.get("fresh-symbol"), Symbol.add("fresh-symbol"));
  }

  @Test
  public void listEditing() throws IOException {
    SexpList l = parse("(S (NP (N dog)) (VP (V ran)))").list();
    assertSame(Symbol.add("VP"), l.getChildLabel(2));
    l.set(0, Symbol.add("IP"));
    l.add(1, new SexpList(2).add(Symbol.add("CONJ")).add(Symbol.add("and")));
    assertEquals("(IP (CONJ and) (NP (N dog)) (VP (V ran)))", l.toString());
    // remove returns the element it took out, leaving IP, CONJ and VP, so the length becomes 3.
    assertEquals("(NP (N dog))", l.remove(2).toString());
    assertEquals(3, l.length());
    assertEquals("((VP (V ran)) (CONJ and) IP)", l.reverse().toString());
    SexpList other = new SexpList().add(Symbol.add("x"));
    assertTrue(other.addAll(l));
    // addAll returns false when it adds nothing.
    assertFalse(other.addAll(new SexpList()));
    assertTrue(other.contains(Symbol.add("IP")));
    assertFalse(other.isAllSymbols());
    other.clear();
    assertEquals(0, other.size());
  }

  @Test
  public void deepCopySharesNoLists() throws IOException {
    Sexp tree = parse("(S (NP (D the) (N dog)))");
    Sexp copy = tree.deepCopy();
    // Equality compares structure, so the copy is equal until one of its nested lists is changed.
    assertEquals(tree, copy);
    copy.list().get(1).list().set(0, Symbol.add("NPB"));
    assertEquals("(S (NP (D the) (N dog)))", tree.toString());
    assertNotEquals(tree, copy);
  }

  @Test
  public void printedTreeReadsBackEqual() throws IOException {
    Sexp tree = parse("( (IP-MAT (NP-SBJ (PRO he)) (VBD said) (, ,) (. .)) (ID A,1.2))");
    assertEquals(tree, parse(tree.toString()));
    // Equal trees must give equal hash codes.
    assertEquals(tree.hashCode(), parse(tree.toString()).hashCode());
  }
}
