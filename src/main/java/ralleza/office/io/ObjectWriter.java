/*
 * Contract for writing a serialized form to a Writer: indentation by level, text or empty content,
 * an end marker, and named attribute values of string, long, double, boolean, point and rectangle
 * types.
 */
package ralleza.office.io;

import ralleza.defs.IRectangle;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Writer;

public interface ObjectWriter {

	/**
	 * Only writeIndent declares IOException; the other methods declare no checked exception.
	 */
	public void writeIndent(Writer writer, int indent) throws IOException;

	public void writeEnd(Writer writer);

	public void writeText(Writer writer, int indent, String content);

	public void writeEmpty(Writer writer, int indent);

	public void writeStringAttr(Writer writer, String name, String value);

	public void writeLongAttr(Writer writer, String name, long value);
	
	public void writeDoubleAttr(Writer writer, String name, double value) ;

	public void writeBooleanAttr(Writer writer, String name, boolean value);

	public void writePointAttr(Writer writer, String name, Point2D point);

	public void writeRectAttr(Writer writer, String name, Rectangle2D rect);
	
	public void writeRectangleAttr(Writer writer, String name, IRectangle rect);

	public void writeAttr(Writer writer, String k) ;

}
