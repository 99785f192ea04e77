/*
 * Holds a lemma, an int count, and posMap, which the constructor creates empty.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class LemmaMapEntry
{
    int num;
    String lemma;
    HashMap posMap;

    public LemmaMapEntry()
    {
        posMap = new HashMap();
    }
}
