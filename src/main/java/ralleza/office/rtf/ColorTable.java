/*
 * Builds a palette of packed RGB colours on demand. getIndex packs red, green and blue into one
 * int, returns its 1-based position if that value was seen before, and otherwise appends it.
 * colors keeps insertion order while indexByKey maps each packed value back to its position, so
 * addColor must grow both together. getColorByIndex reads the same 1-based positions back.
 */
package ralleza.office.rtf;

import ralleza.office.color.SpreadsheetColor;
import java.util.Hashtable;
import java.util.Vector;

public class ColorTable {
    private static int RED_SHIFT = 16;

    private static int GREEN_SHIFT = 8;

    private static int BLUE_SHIFT = 0;

    private Hashtable indexByKey = null;

    private Vector colors = null;

    private Hashtable indexByName = null;

    ColorTable() {
        colors = new Vector();
        indexByKey = new Hashtable();
        indexByName = new Hashtable();
    }

    private void putName(String colorName, int index) {
        this.indexByName.put(colorName.toLowerCase(), new Integer(index));
    }

    /**
     * Lookup is case-insensitive because names are lowercased when stored and when looked up; an
     * absent name gives null and a null name throws NullPointerException.
     */
    public Integer getIndexByName(String colorName) {
        return (Integer) this.indexByName.get(colorName.toLowerCase());
    }

    /**
     * Positions are 1-based; 0, negatives and anything past the end all give 0, e.g. with two
     * colours stored, index 3 returns 0.
     */
    public int getColorByIndex(int index) {
        if ((index > this.colors.size()) || (index <= 0))
            return 0x0;
        return ((Integer) this.colors.get(index - 1)).intValue();
    }

    public int getIndex(SpreadsheetColor color) {
        return getIndex(color.red, color.green, color.blue);
    }

    /**
     * Repeated colours reuse their slot: the first new colour gets 1, a second distinct one gets
     * 2, and asking again for the first returns 1 without adding anything.
     */
    public int getIndex(int r, int g, int b) {
        Integer key = new Integer(pack(r, g, b));
        Object found = this.indexByKey.get(key);
        int i = 0x0;
        if (found == null) {
            addColor(key);
            i = this.colors.size();
        } else
            i = ((Integer) found).intValue();

        return i;
    }

    private void addColor(Integer key) {
        int i = this.colors.size() + 1;
        this.indexByKey.put(key, new Integer(i));
        this.colors.addElement(key);
    }

    /**
     * Example: (255, 128, 0) gives (255<<16) + (128<<8) + 0 = 16744448.
     */
    private int pack(int r, int g, int b) {
        return (r << RED_SHIFT) + (g << GREEN_SHIFT) + (b << BLUE_SHIFT);
    }

    private int getComponent(int value, int shift) {
        byte b = (byte) (value >> shift);

        return b < 0 ? b + 256 : b;
    }
}
