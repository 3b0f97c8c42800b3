package ralleza.office.dom.document;

/**
 * 制表位属性。
 *
 */

public class TabStop {
    /**
     * 无引导符。
     */
    public static final char DEFAULT_LEADER = ' ';
    public static final char DEFAULT_FILL = '\u0003';

    /**
     * 制表位位置。
     */
    private float position = 0.0f;

    /**
     * 制表位对齐方式：1左对齐，2右对齐，3居中对齐，其他为小数点对齐。
     */
    private byte alignment = 1;

    /**
     * 引导符字符。
     */
    private char leader = TabStop.DEFAULT_LEADER;
    /**
     * 填充符字符。
     */
    private char fillChar = TabStop.DEFAULT_FILL;


    public TabStop(float position, int alignment) {
        this.position = position;
        this.alignment = (byte) alignment;
    }

    public TabStop(float position, int alignment, char leaderChar) {
        this.position = position;
        this.alignment = (byte) alignment;
        this.leader = leaderChar;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public char getLeader() {
        return leader;
    }

    public void setLeader(char leader) {
        this.leader = leader;
    }

    /**
     * 返回对齐方式。
     */
    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = (byte) alignment;
    }

    public char getFillChar() {
        return fillChar;
    }

    public void setFillChar(char fillChar) {
        this.fillChar = fillChar;
    }

    @Override
    public String toString() {
        String al = "小数点对齐";
        switch (alignment) {
            case 1:
                al = "左对齐";
                break;
            case 2:
                al = "右对齐";
                break;
            case 3:
                al = "居中对齐";
                break;
        }
        return "制表位," + al + "," + position;
    }
}
