package dravezo.parser.arabic;

/** The lemmas of common Arabic elatives (comparatives), in Buckwalter transliteration. */
public class Elatives {
  public static final String[] elativeLemmasElements = {
    "[>akovar_1]", "[>aqal~_1]", "[>akobar_1]", "[>aSogar_1]", "[>afoDal_1]",
    "[>aHosan_1]", "[>a$ad~_1]", "[>aEolaY_1]"
  };
}
