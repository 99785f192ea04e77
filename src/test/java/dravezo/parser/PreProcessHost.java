package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;

/**
 * Test helper standing in for the parser that loads a language package: as
 * the README's jshell example does, it prints the configured training's
 * preProcess of each tree in the file.
 */
public class PreProcessHost {
  public static void main(String[] args) throws Exception {
    SexpTokenizer tok = new SexpTokenizer(args[0], Language.encoding(), 8192);
    for (Sexp t; (t = Sexp.read(tok)) != null; )
      System.out.println("PRE " + Language.training().preProcess(t));
  }
}
