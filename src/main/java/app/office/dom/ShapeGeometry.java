package app.office.dom;

/**
 * Interface for shape geometry containing position and dimension information.
 */
public interface ShapeGeometry {
    /** Flag indicating if the shape is visible */
    boolean isVisible();
    /**
     * Setters take the same units as the matching getters; no range is checked at this level.
     */
    void setVisible(boolean visible);

    /** Width of the shape */
    float getWidth();
    void setWidth(float width);

    /** Height of the shape */
    float getHeight();
    void setHeight(float height);

    /** X coordinate of the shape */
    float getX();
    void setX(float x);

    /** Y coordinate of the shape */
    float getY();
    void setY(float y);

    /** Left offset of the shape */
    float getLeft();
    void setLeft(float left);

    /** Top offset of the shape */
    float getTop();
    void setTop(float top);

    /** Name of the shape */
    String getName();
    void setName(String name);
}
