/*
 * Plain record of four fields; num starts at 0 and the strings at null.
 */
package dravezo.parser.examine2;

class LemmaPosUnvocalizedVocalizedMapEntry
{
    String fullPos;
    String vocalized;
    String gloss;
    int num;
}
