package dravezo.parser.arabic;

/** The lemmas of the Arabic ordinal numbers, in Buckwalter transliteration. */
public class Ordinals {
  public static final String[] ordinalLemmasElements = {
    "[>aw~al_1]", "[vAniy_1]", "[vAliv_1]", "[rAbiE_1]", "[xAmis_1]",
    "[sAdis_1]", "[sAbiE_1]", "[vAmin_1]", "[tAsiE_1]", "[EA$ir_1]"
  };
}
