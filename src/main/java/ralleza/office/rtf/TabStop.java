/*
 * Single tab stop holding an alignment code, a position and a leader name; all three are set by
 * the only constructor.
 */
package ralleza.office.rtf;

public class TabStop extends RtfNode implements Cloneable{

    public static final int ALIGN_LEFT = 0;

    public static final int ALIGN_RIGHT = 1;

    public static final int ALIGN_CENTER = 2;

    public static final int ALIGN_DECIMAL = 3;

    public static final int DEFAULT_WIDTH = 720;

    public static final String DEFAULT_TYPE = "default";

    public static final String NORMAL_TYPE = "normal";

    /**
     * These initializers are always overwritten, because the only constructor assigns all three
     * fields.
     */
    private int alignment = 0;

    private int position = -1;

    private String leader = DEFAULT_TYPE;

    TabStop(int alignment, int position, String leader) {
        this.alignment = alignment;
        this.position = position;
        this.leader = leader;
    }

    /**
     * Maps the four ALIGN_ codes to names; any other alignment value gives null.
     */
    public String getAlignmentName() {
        String s = null;
        switch (alignment) {
        case ALIGN_LEFT:
            s = "left";
            break;
        case ALIGN_RIGHT:
            s = "right";
            break;
        case ALIGN_CENTER:
            s = "center";
            break;
        case ALIGN_DECIMAL:
            s = "decimal";
            break;
        }
        return s;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Object clone() {
        // Copies the three fields into a new stop.
        return new TabStop(alignment, position, leader);
    }
}
