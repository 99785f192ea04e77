/*
 * Holds a pos string, an int count, and unvocalizedMap, which the constructor creates empty.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class LemmaPosMapEntry
{
    int num;
    String pos;
    HashMap unvocalizedMap;

    public LemmaPosMapEntry()
    {
        unvocalizedMap = new HashMap();
    }
}
