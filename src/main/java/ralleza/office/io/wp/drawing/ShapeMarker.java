/*
 * Declares an empty class with no fields or methods.
 */
package ralleza.office.io.wp.drawing;

public class ShapeMarker {}
