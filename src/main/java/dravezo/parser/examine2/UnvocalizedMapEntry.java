/*
 * Holds an unvocalized string, an int count, and posMap, which the constructor creates empty.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class UnvocalizedMapEntry
{
    int num;
    String unvocalized;
    HashMap posMap;

    public UnvocalizedMapEntry()
    {
        posMap = new HashMap();
    }
}
