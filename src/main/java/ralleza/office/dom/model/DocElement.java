/*
 * Declares the contract for a node of the document tree: its span as start, length and end values,
 * its type code and name, links to its Document2 and Page, formatting of a page number by level,
 * scaling, mapping between Measurement items and rectangles both ways, and drawing onto an
 * AbstractGraphics with or without RenderOptions.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;

public abstract interface DocElement extends UofNode {
	public abstract long getStart();

	public abstract long getLength();

	public abstract long getEnd();

	public abstract int getTypeCode();

	public abstract String getTypeName3();

	public abstract Document2 getDocument();

	public abstract Document2 findPage();

	public abstract Page getDocument2();

	public abstract String formatPageNumber(int level);

	public abstract void scale(double factor);

	public abstract void setScale(double scale);

	public abstract IRectangle locate(Measurement item);

	public abstract Measurement hitTest(IRectangle bounds);

	public abstract void render(AbstractGraphics g, IRectangle bounds);

	public abstract void draw(AbstractGraphics g, IRectangle bounds,
			RenderOptions options);
}
