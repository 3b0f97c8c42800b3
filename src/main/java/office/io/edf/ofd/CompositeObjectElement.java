/*
 * Reads and writes an OFD CompositeObject as an ImageObject, on top of GraphicObjectReader. On the
 * opening tag it creates the object if none was passed in and sets the unit. It also binds the
 * ResourceID to one of the document's styled items, and after that the superclass receives every
 * start event. writeIndent opens the tag and defers to the superclass. writeEnd emits the
 * attributes in alphabetical order of name. Most are written only when the property set holds the
 * key checked for them, and lengths are multiplied by getScale().
 */
package office.io.edf.ofd;

import app.office.dom.GraphicTool;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DomTool;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.StyledTextItem;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.io.Writer;

import org.xml.sax.Attributes;

public class CompositeObjectElement extends GraphicObjectReader {
	
	private static final String compositeObjectTag = "CompositeObject";

	private static final String resourceIdAttr = "ResourceID";

	private ImageObject compositeObject;
	
	private Document2 resources;

	public CompositeObjectElement(Document2 resources, ImageObject parent) {
		super(resources, parent);
		
		this.resources = resources;
		this.compositeObject = parent;

		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if (matchesElement(compositeObjectTag, qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getTagName() + "'");
			}

			if (compositeObject == null) {
				compositeObject = new ImageObject();
			}
			setUnit(compositeObject);

			String id = getAttributeValue(attributes, resourceIdAttr);
			if (hasValue(id)) {
				// An id that matches no styled item leaves the image data unset and is not kept
				// anywhere. On write, ResourceID comes from the image data's name.
				StyledTextItem image = resources.findStyledItem(id);
				if (image != null) {
					compositeObject.setImageData(image);
				}
			}
		}

		// The superclass runs for every tag, including CompositeObject itself, after the setup
		// above.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {

		writeText(out, indentLevel, qualify(compositeObjectTag));
		
		setUnit(compositeObject);
		
		super.writeIndent(out, indentLevel);
		
		writeEmpty(out, indentLevel);
	}

	@Override
	public void writeEnd(Writer out) {

		PropertySet properties = compositeObject.getProperties();
		
		if (properties.containsKey(Integer.valueOf(1073938460))) {
			writeLongAttr(out, formatName("Alpha", 1), properties.getAlpha());
		}
		
		// Boundary is written when any of X, Y, Top or Left is positive. For example, X 10, Y 20,
		// Top 0 and Left 0 with a scale of 2 give the values 20, 40, 0 and 0.
		if (compositeObject.getX() > 0
				|| compositeObject.getY() > 0
				|| compositeObject.getTop() > 0 || compositeObject.getLeft() > 0) {

			float[] values = new float[] { compositeObject.getX() * getScale(),
					compositeObject.getY() * getScale(), compositeObject.getTop() * getScale(),
					compositeObject.getLeft() * getScale() };

			writeStringAttr(out, formatName("Boundary", 1), StringTool.floatArrayToStr(values));
		}
		
		if (properties.containsKey(Integer.valueOf(1073938447))) {
			writeStringAttr(out, formatName("Cap", 1), app.office.dom.ValueMapper
					.formatLineCap(properties.getLineCap()));
		}
		
		if (properties.containsKey(Integer.valueOf(1073938443))) {
			AffineTransform at = properties.getTransform();
			if (at != null) {
				double[] values = new double[6];
				
				// getMatrix fills the array in the order m00, m10, m01, m11, m02, m12, so indexes
				// 4 and 5 hold the translation. A translation of (5, 7) at scale 2 with no other
				// transform gives 1 0 0 1 10 14.
				at.getMatrix(values);
				StringBuffer matrix = new StringBuffer();
				for (int i = 0; i < values.length; i++) {
					// the translation part is scaled, the rest is written as is
					if (i > 3)
						matrix.append(StringTool.getStrValue(values[i]
								* getScale(), 3)
								+ " ");
					else
						matrix.append(StringTool.getStrValue(values[i], 3) + " ");
				}
				// Each value is followed by a space, so the last one is dropped. The array always
				// has six entries, so the buffer is never empty here.
				matrix.delete(matrix.length() - 1, matrix.length());
				
				writeStringAttr(out, formatName("CTM", 1), new String(matrix));
			}
		}

		if (properties.containsKey(Integer.valueOf(1073938456))) {
			writeFloatAttr(out, formatName("DashOffset", 1), properties.getDashOffset() * getScale());
		}

		if (properties.containsKey(Integer.valueOf(1073938448))) {
			float[] array = properties.getDashPattern();
			// The scaling writes into the copy of the pattern the property set hands back.
			for (int i = 0; i < array.length; i++) {
				array[i] = array[i] * getScale();
			}
			String pattern = StringTool.floatArrayToStr(array);
			
			writeStringAttr(out, formatName("DashPattern", 1), pattern);
		}

		if (properties.containsKey(Integer.valueOf(-3))) {
			// DrawParam names the property set's parent by its id.
			writeStringAttr(out, formatName("DrawParam", 1), properties.getParent()
					.getId());
		}

		// An object with no id gets a new one of the document, and that id is also stored as its
		// name, so the same value comes back on a later write.
		if (compositeObject.getName23() != null) {
			writeStringAttr(out, formatName("ID", 1), compositeObject.getName23());
		} else {
			String id = resources.allocateId((Object) compositeObject);
			
			writeStringAttr(out, formatName("ID", 1), id);
			compositeObject.setName(id);
		}

		if (properties.containsKey(Integer.valueOf(1073938445))) {
			writeStringAttr(out, formatName("Join", 1), ralleza.office.dom.model.AttributeConverter.formatLineJoin(properties
					.getLineStyle()));
		}

		if (properties.containsKey(Integer.valueOf(1073938444))) {
			writeFloatAttr(out, formatName("LineWidth", 1), properties.getLineWidth() * getScale());
		}

		if (properties.containsKey(Integer.valueOf(1073938446))) {
			// The MiterLimit value comes from getMinSpacing and is scaled like the other lengths.
			writeFloatAttr(out, formatName("MiterLimit", 1), properties.getMinSpacing() * getScale());
		}

		if (properties.getTitle() != null) {
			writeStringAttr(out, formatName("Name", 1), properties.getTitle());
		}

		if (properties.containsKey(Integer.valueOf(1073938462))) {
			// The attribute is written only when isFixed is false, so Printable can only appear as
			// false. Visible below follows the same rule with isLocked.
			if (!properties.isFixed()) {
				writeBooleanAttr(out, formatName("Printable", 1), properties.isFixed());
			}
		}

		StyledTextItem imgData = compositeObject.getImageData();
		if (imgData != null) {
			String id = imgData.getName();
			writeStringAttr(out, formatName(resourceIdAttr, 1), id);
		}

		if (properties.containsKey(Integer.valueOf(1073938452))) {
			if (!properties.isLocked()) {
				writeBooleanAttr(out, formatName("Visible", 1), properties.isLocked());
			}
		}
	}
	
	public ImageObject getCompositeObject() {
		return compositeObject;
	}
}
