package app.office.dom;

/**
 * Interface for shape state flags and display modes.
 */
public interface ShapeFlags {
    /** Flag indicating if the shape is locked */
    boolean isLocked();
    void setLocked(boolean locked);

    /** Flag indicating if the shape is hidden */
    boolean isHidden();
    void setHidden(boolean hidden);

    /** Display mode for the shape */
    byte getMode();
    /**
     * Mode, style, align and direction are byte codes whose meanings are defined by
     * implementations, not here.
     */
    void setMode(byte mode);

    /** Style of the shape */
    byte getStyle();
    void setStyle(byte style);

    /** Alignment of the shape */
    byte getAlign();
    void setAlign(byte align);

    /** Direction of the shape */
    byte getDirection();
    void setDirection(byte direction);

    /** Ratio of the shape */
    float getRatio();
    void setRatio(float ratio);

    /** Scale of the shape */
    float getScale();
    void setScale(float scale);
}
