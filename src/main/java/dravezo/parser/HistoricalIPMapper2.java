package dravezo.parser;

import dravezo.lisp.Symbol;

/**
 * Provides static access to a <code>NonterminalMapper</code> instance,
 * created when this class is loaded.
 *
 */
public class HistoricalIPMapper2 {
  /**
   * Only static access is offered, so no instances are made.
   */
  private HistoricalIPMapper2() {}

  private static final String className =
    HistoricalIPMapper2.class.getName();

  private static final String fallbackDefaultClassname =
    HistoricalIPMapping2.class.getName();

  private static NonterminalMapper mapper;

  static {
    String mapperClassStr = "dravezo.parser.HistoricalIPMapping2";
    if (mapperClassStr != null) {
      try {
	// The mapper class is loaded by reflection and needs a public no-argument constructor. Any
	// exception from loading, instantiating or casting falls back to an IdentityNTMapper.
	mapper =
	  (NonterminalMapper)Class.forName(mapperClassStr)
	  .newInstance();
      }
      catch (Exception e) {
	System.err.println(className + ": error creating instance of "
			   + mapperClassStr + ":\n\t" + e + "\n\t"
			   + "using " + fallbackDefaultClassname
			   + " instead");
	mapper = new IdentityNTMapper();
      }
    }
    else {
      System.err.println(className + ": error: the property "
			 + "parser.model.prevModMapperClass"
			 + " was not set;\n\t"
			 + "using " + fallbackDefaultClassname);
      mapper = new IdentityNTMapper();
    }
  }

  /**
   * Maps the specified symbol using the mapper instance created when
   * this class was loaded.
   *
   * @param nonterminal the symbol to map
   * @return mapped version of the specified <code>Symbol</code>
   */
  public static Symbol map(Symbol nonterminal) {
    // Every path through the static block assigns mapper, so it is non-null here.
    return mapper.map(nonterminal);
  }
}
