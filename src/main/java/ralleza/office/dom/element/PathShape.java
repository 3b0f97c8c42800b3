/*
 * Path geometry built from an ordered list of FormatRecord segments plus an optional GeneralPath.
 * The type code comes from the constructor rather than being fixed per class.
 */
package ralleza.office.dom.element;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;

public class PathShape extends ShapeGeometry {
    private ArrayList segments = new ArrayList();
    /**
     * Widened to int by getType with sign extension, so a byte such as (byte) 0x80 reads back as
     * -128.
     */
    private byte type;
    private GeneralPath path;

    public PathShape(byte type) {
        this.type = type;
    }
    public void addSegment(FormatRecord segment) {
        segments.add(segment);
    }
    /**
     * Returns the live list, so callers that add to it change this shape.
     */
    public ArrayList getSegments() {
        return this.segments;
    }
    @Override
    public int getType() {
        return type;
    }
    /**
     * Null until setPath is called.
     */
    public GeneralPath getPath() {
        return path;
    }
    public void setPath(GeneralPath path) {
        this.path = path;
    }
}
