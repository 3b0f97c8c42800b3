package app.office.dom;

/**
 * Position of an anchored object (frame, cell) on each axis.
 */
public interface ShapeFlags {
    /*
     * The same position under the names the anchor readers use: relative-to, absolute distance
     * flag and anchor type (reference point) of each axis.
     */
    default boolean isHorizontalDistanceAbsolute() { return isHorizontalPercent(); }
    default void setHorizontalDistanceAbsolute(boolean absolute) { setHorizontalPercent(absolute); }

    default boolean isVerticalDistanceAbsolute() { return isVerticalPercent(); }
    default void setVerticalDistanceAbsolute(boolean absolute) { setVerticalPercent(absolute); }

    default byte getHorizontalRelativeTo() { return getHorizontalRelative(); }
    default void setHorizontalRelativeTo(byte relative) { setHorizontalRelative(relative); }

    default byte getHorizontalAnchorType() { return getHorizontalAlign(); }
    default void setHorizontalAnchorType(byte type) { setHorizontalAlign(type); }

    default byte getVerticalRelativeTo() { return getVerticalRelative(); }
    default void setVerticalRelativeTo(byte relative) { setVerticalRelative(relative); }

    default byte getVerticalAnchorType() { return getVerticalAlign(); }
    default void setVerticalAnchorType(byte type) { setVerticalAlign(type); }

    /**
     * Text position (UOF 水平/垂直 position): for each axis the anchor it is relative to, the
     * distance, whether the distance is absolute (the "percent" flag, set by the absolute form)
     * and the reference point of the relative form. Read and written by TextPositionIO.
     */
    byte getHorizontalRelative();
    void setHorizontalRelative(byte relative);

    float getHorizontalDistance();
    void setHorizontalDistance(float distance);

    boolean isHorizontalPercent();
    void setHorizontalPercent(boolean percent);

    byte getHorizontalAlign();
    void setHorizontalAlign(byte align);

    byte getVerticalRelative();
    void setVerticalRelative(byte relative);

    float getVerticalDistance();
    void setVerticalDistance(float distance);

    boolean isVerticalPercent();
    void setVerticalPercent(boolean percent);

    byte getVerticalAlign();
    void setVerticalAlign(byte align);
}
