package dravezo.parser;

import dravezo.lisp.Symbol;

/**
 * This class serves as a static gateway to a
 * <code>NonterminalMapper</code>, an instance of
 * <code>dravezo.parser.HistoricalIPMapping</code>. If that instance
 * cannot be created, the behavior of this class will be the same as
 * the identity function on nonterminals.
 *
 * @see NonterminalMapper
 */
public class HistoricalIPMapper {
  private static final String className;

  private static final String fallbackDefaultClassname;

  private static NonterminalMapper mapper;

  static {
    // The class is loaded by name at class-load time and used for every later map call.
    String mapperClassStr = "dravezo.parser.HistoricalIPMapping";
    className = HistoricalIPMapper.class.getName();
    fallbackDefaultClassname = HistoricalIPMapping.class.getName();
    if (mapperClassStr != null) {
      try {
        mapper =
          (NonterminalMapper)Class.forName(mapperClassStr).newInstance();
      }
      catch (Exception e) {
        System.err.println(className + ": error creating " +
                           "instance of " + mapperClassStr + ":\n\t" + e +
                           "\n\tusing " + fallbackDefaultClassname +
                           " instead");
        // An Exception during creation installs the identity mapper, so map then returns its
        // argument unchanged.
        mapper = new IdentityNTMapper();
      }
    }
    else {
      System.err.println(className + ": error: the property " +
                         "parser.model.prevModMapperClass was not set;\n\t" +
                         "using " + fallbackDefaultClassname);
      mapper = new IdentityNTMapper();
    }
  }

  private HistoricalIPMapper() {}

  /**
   * Delegates to the shared mapper chosen in the static block.
   */
  public static Symbol map(Symbol nonterminal) {
    return mapper.map(nonterminal);
  }
}
