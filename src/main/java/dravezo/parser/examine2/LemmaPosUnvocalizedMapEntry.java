/*
 * Holds an unvocalized string and an int count; the constructor creates vocalizedMap empty, so it
 * is not null at first.
 */
package dravezo.parser.examine2;

import java.util.HashMap;

class LemmaPosUnvocalizedMapEntry
{
    String unvocalized;
    int num;
    HashMap vocalizedMap;
 
    public LemmaPosUnvocalizedMapEntry()
    {
        vocalizedMap = new HashMap();
    }
}
