/*
 * Holds a lemma and an int count; the constructor creates vocalizedMap empty, so it is not null at
 * first.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class UnvocalizedPosLemmaMapEntry
{
    int num;
    String lemma;
    HashMap vocalizedMap;

    public UnvocalizedPosLemmaMapEntry()
    {
        vocalizedMap = new HashMap();
    }
}
