package dravezo.lisp;

import java.util.ArrayList;

/**
 * A list of S-expressions, printed as <code>(a (b c))</code>.
 */
public class SexpList extends Sexp {
  private final ArrayList<Sexp> list;

  public SexpList() {
    list = new ArrayList<Sexp>();
  }

  public SexpList(int initialCapacity) {
    list = new ArrayList<Sexp>(initialCapacity);
  }

  public boolean isSymbol() { return false; }

  public boolean isList() { return true; }

  public int length() { return list.size(); }

  public int size() { return list.size(); }

  public Sexp get(int index) { return list.get(index); }

  public Sexp set(int index, Sexp element) { return list.set(index, element); }

  /** Appends the element and returns this list, so calls can be chained. */
  public SexpList add(Sexp element) {
    list.add(element);
    return this;
  }

  public void add(int index, Sexp element) { list.add(index, element); }

  /** Appends all elements of the other list; true if this list changed. */
  public boolean addAll(SexpList other) { return list.addAll(other.list); }

  public Sexp remove(int index) { return list.remove(index); }

  public Sexp first() { return list.get(0); }

  public Symbol symbolAt(int index) { return list.get(index).symbol(); }

  public boolean contains(Sexp element) { return list.contains(element); }

  public void clear() { list.clear(); }

  /** Reverses the elements in place and returns this list. */
  public SexpList reverse() {
    java.util.Collections.reverse(list);
    return this;
  }

  public boolean isAllSymbols() {
    for (Sexp element : list)
      if (!element.isSymbol())
        return false;
    return true;
  }

  /** The label of child <code>index</code>: the first symbol of that list. */
  public Symbol getChildLabel(int index) {
    return list.get(index).list().symbolAt(0);
  }

  public Sexp deepCopy() {
    SexpList copy = new SexpList(list.size());
    for (Sexp element : list)
      copy.add(element.deepCopy());
    return copy;
  }

  public boolean equals(Object o) {
    return o instanceof SexpList && list.equals(((SexpList)o).list);
  }

  public int hashCode() { return list.hashCode(); }

  public String toString() {
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < list.size(); i++) {
      if (i > 0)
        sb.append(' ');
      sb.append(list.get(i));
    }
    return sb.append(')').toString();
  }
}
