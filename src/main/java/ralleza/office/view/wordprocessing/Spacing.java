/*
 * Holds cap, width, offset, span and vertical alignment values for a layout element, with a reset
 * to defaults and a copy from another instance.
 */
package ralleza.office.view.wordprocessing;

public class Spacing {

    public byte startCap = 1;
    public byte endCap = 1;
    public float leftWidth = 2.0F;
    public float rightWidth = 2.0F;
    public float topOffset = 0.0F;
    public float bottomOffset = 0.0F;
    public int rowSpan = 1;
    public int colSpan = 1;
    public byte verticalAlignment;

    /**
     * Restores the field defaults except endCap, which keeps its value.
     */
    public void reset() {
        this.startCap = 1;
        this.leftWidth = 2.0F;
        this.rightWidth = 2.0F;
        this.topOffset = 0.0F;
        this.bottomOffset = 0.0F;
        this.rowSpan = 1;
        this.colSpan = 1;
        this.verticalAlignment = 0;
    }

    public void copyFrom(Spacing from) {
        // A null source leaves every field unchanged; startCap is set to 1 rather than copied, and
        // endCap is not touched.
        if (from == null) {
            return;
        }

        this.startCap = 1;
        this.leftWidth = from.leftWidth;
        this.rightWidth = from.rightWidth;
        this.topOffset = from.topOffset;
        this.bottomOffset = from.bottomOffset;
        this.rowSpan = from.rowSpan;
        this.colSpan = from.colSpan;
        this.verticalAlignment = from.verticalAlignment;
    }
}
