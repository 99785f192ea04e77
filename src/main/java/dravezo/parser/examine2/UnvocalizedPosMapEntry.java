/*
 * Holds a pos string, an int count, and lemmaMap, which the constructor creates empty.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class UnvocalizedPosMapEntry
{
    int num;
    String pos;
    HashMap lemmaMap;

    public UnvocalizedPosMapEntry()
    {
        lemmaMap = new HashMap();
    }
}
