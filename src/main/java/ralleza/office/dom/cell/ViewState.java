/*
 * Holds a mutable locked flag, visible flag and zoom value with plain getters and setters; a new
 * instance starts unlocked, visible and at zoom 0.
 */
package ralleza.office.dom.cell;

public final class ViewState {

    private boolean locked = false;
    private boolean visible = true;
    private int zoom;

    public boolean getLocked() { return locked; }

    public void setLocked(boolean value) { locked = value; }

    public boolean getVisible() { return visible; }

    public void setVisible(boolean value) { visible = value; }

    public int getZoom() { return zoom; }

    public void setZoom(int value) { zoom = value; }

}
