package dravezo.parser.arabic;

/** The lemmas of the Arabic quantifiers, in Buckwalter transliteration. */
public class Quantifiers {
  public static final String[] quantifierLemmasElements = {
    "[>ay~_1]", "[kul~_1]", "[baEoD_1]", "[biDoE_1]", "[jamiyE_1]",
    "[muEoZam_1]", "[$at~aY_1]", "[Eid~ap_1]"
  };
}
