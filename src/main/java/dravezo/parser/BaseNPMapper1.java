package dravezo.parser;

import dravezo.lisp.Symbol;

/**
 * This class serves as a static gateway to a
 * <code>NonterminalMapper</code>, an instance of
 * <code>dravezo.parser.IdentityNTMapper</code>. If that instance
 * cannot be created, an <code>IdentityNTMapper</code> is used in its
 * place, so the behavior of this class is the identity function on
 * nonterminals.
 *
 * @see NonterminalMapper
 */
public class BaseNPMapper1 {
  private static final String className;

  private static final String fallbackDefaultClassname;

  private static NonterminalMapper mapper;

  static {
    // The mapper class is named here and created by reflection below, so it is looked up only
    // once, when the class loads.
    String mapperClassStr = "dravezo.parser.IdentityNTMapper";
    className = IdentityNTMapper.class.getName();
    fallbackDefaultClassname = IdentityNTMapper.class.getName();
    if (mapperClassStr != null) {
      try {
        // Any Exception thrown while loading or instantiating the class installs a plain
        // IdentityNTMapper, so map always has a mapper to call.
        mapper = (NonterminalMapper)Class.forName(mapperClassStr).newInstance();
      }
      catch (Exception e) {
        System.err.println(className + ": error creating " +
                           "instance of " + mapperClassStr + ":\n\t" + e +
                           "\n\tusing " + fallbackDefaultClassname +
                           " instead");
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

  private BaseNPMapper1() {}

  /**
   * Delegates to the one shared mapper chosen in the static block.
   */
  public static Symbol map(Symbol nonterminal) {
    return mapper.map(nonterminal);
  }
}
