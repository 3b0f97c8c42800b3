/*
 * Reads and writes an OFD path element, mapping it to and from a path shape of the document model.
 * During parsing, startElement creates or reuses the model shape, appends a fresh GeneralPath to
 * the shape's composite path list and maps Stroke, Fill and Rule onto it. endElement then parses
 * the recorded AbbreviatedData text into that list's first entry. During writing, writeIndent
 * takes the first path from the model, and writeEnd and writeEmptyHook supply the attributes and
 * the AbbreviatedData child, with lengths multiplied by getScale. A bare GeneralPath with no model
 * shape can also be written, and its Boundary and ID then come from the path itself.
 */
package office.io.edf.ofd;

import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.CompositeShape;
import office.util.PathDataConverter;
import ralleza.util.StringTool;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 路径对象入口类
 * 
 */

public class OFDPathObject extends GraphicObjectReader {

	private static final String STROKE_ATTR                 = "Stroke";

	private static final String FILL_ATTR                   = "Fill";

	private static final String RULE_ATTR                   = "Rule";

	private static final String ABBREVIATED_DATA_ATTR       = "AbbreviatedData";

	private static final String BOUNDARY_ATTR2              = "Boundary";

	/**
	 * Geometry to write. The second constructor sets it directly, or writeIndent copies it from
	 * the model's first path entry; parsing never assigns it.
	 */
	private GeneralPath path;

	/**
	 * Model shape that parsing fills in or that writing reads; startElement creates it when the
	 * first constructor was given null.
	 */
	private ralleza.office.dom.model.PathShape pathObject;

	/**
	 * Subpath list owned by the model shape. Each opening of this element appends one entry, and
	 * the AbbreviatedData text is parsed into entry 0.
	 */
	private CompositeShape pathList;

	/**
	 * Allocates fresh IDs for shapes and paths that reach writeEnd without a name.
	 */
	private Document2 idProvider = null;


	/**
	 * Serves both parsing, with a null shape, and writing of an existing model shape.
	 */
	public OFDPathObject(Document2 doc, ralleza.office.dom.model.PathShape pathObject) {
		super(doc,pathObject);
		this.pathObject = pathObject;
		this.idProvider = doc;
		setCurrentPrefix("http://www.ofdspec.org");
	}

	/**
	 * Writes a standalone path that has no model shape. The superclass gets a null shape, so
	 * writeEnd takes Boundary and ID from the path's own geometry.
	 */
	public OFDPathObject(GeneralPath path, Document2 doc){
		super(doc,null);
		this.path = path;
		this.idProvider = doc;
		setCurrentPrefix("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// Recording is turned off for every element and turned back on only for AbbreviatedData,
		// so getText at its end holds just the path data.
		boolean isRecoding = false;
		setRecording(isRecoding);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			}

			if (this.pathObject == null) {
				this.pathObject = new ralleza.office.dom.model.PathShape();
			}

			// An existing list is reused, so data already present in a supplied shape is kept and
			// the new subpath is appended after it.
			pathList = pathObject.getPathData();
			if (pathList == null) {
				pathList = new CompositeShape();
				pathObject.setPathData(pathList);
				
				pathList.setOwner(pathObject);
			}

			// This local GeneralPath is separate from the path field. It reaches the model only
			// through the list entry added next, and its winding rule is set below.
			GeneralPath path = new GeneralPath();
			pathList.addElement(new ralleza.office.dom.shape2.PathShape(path));
			
			setUnit(pathObject);
			
			ralleza.office.dom.model.PropertySet property = pathObject.getProperties();
			// Boolean.valueOf treats only a case-insensitive "true" as true, so Stroke="1" hides
			// the stroke. An absent Stroke means visible, and an absent Fill means not printable.
			String val = super.getAttributeValue(atts, STROKE_ATTR);
			if (this.hasValue(val)) {
				property.setVisible(Boolean.valueOf(val).booleanValue());
			}else{
				property.setVisible(true);
			}

			val = super.getAttributeValue(atts, FILL_ATTR);
			if (this.hasValue(val)) {
				property.setPrintable(Boolean.valueOf(val).booleanValue());
			}else{
				property.setPrintable(false);
			}

			// Only "Even-Odd", in any letter case, selects even-odd. Any other value gives
			// non-zero, and an absent Rule leaves the GeneralPath default.
			val = super.getAttributeValue(atts, RULE_ATTR);
			if (this.hasValue(val)) {
				int rule = GeneralPath.WIND_NON_ZERO;
				if ("Even-Odd".equalsIgnoreCase(val)) {
					rule = GeneralPath.WIND_EVEN_ODD;
				}
				path.setWindingRule(rule);
			}
		} else if (this.matchesName(ABBREVIATED_DATA_ATTR, qName)) {
			this.setRecording(true);
		}
		super.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {

		// Only non-empty text is applied; an empty AbbreviatedData leaves the subpath with no
		// segments. The list takes the shape's name as its ID so the two stay matched.
		if (this.matchesName(ABBREVIATED_DATA_ATTR, qName)) {
			String text = this.getText();
			if (hasValue(text)) {
				pathObject.setPathText(text);
				if(pathObject.getName23()!=null){
					pathList.setId(pathObject.getName23());
				}
				//产生对象
				PathDataConverter.applyPathData(text,pathList.getElement(0).getPath());
				// setPathText put a path of its own in; the object keeps this one, which holds the Rule
				pathObject.setPathData(pathList);
			}
		}
		super.endElement(namespaceURI, localName, qName);
	}

	public ralleza.office.dom.model.PathShape getPathObject() {
		return pathObject;
	}

	@Override
	public void writeIndent(Writer out, int stepCount) {
		// The element name is written first; the attributes follow from writeEnd, called here
		// directly or through the superclass.
		this.writeText(out, stepCount, this.prefixWithCurrent(this.getElementName()));

		if(pathObject!=null){
			// Refreshes both the list and the path field from the model, so writeEmptyHook encodes
			// the first subpath; other entries of the list are not read here.
			pathList = pathObject.getPathData();

			//支持只有shape的情况
			if(pathList!=null){
				ralleza.office.dom.shape2.ShapeBase2 shape = pathList.getElement(0);
				if(shape!=null){
					path = shape.getPath();
				}
			}

			setUnit(pathObject);

			super.writeIndent(out, stepCount);

		}else if(path!=null){
			// With no model shape, the attributes and the AbbreviatedData child are written here
			// directly instead of through the superclass.
			this.writeEnd(out);
			this.writeEmptyHook(out,	 stepCount);
		}
		this.writeEmpty(out, stepCount);
	}

	@Override
	public void writeEnd(Writer out) {		
		if (pathObject != null) {
			ralleza.office.dom.model.PropertySet property = pathObject
					.getProperties();

			// Each optional attribute is written only when the property set holds its key, so
			// missing values are left out rather than given defaults.
			if (property.hasProperty(1073938460)) {
				this.writeDoubleAttr(out, this.formatName(
						"Alpha",1), property.getAlpha());
			}

			// Boundary is written when any of width, height, top or left is positive, in that
			// order, each multiplied by getScale. At scale 2, a 10 by 5 shape at 0,0 gives 20, 10,
			// 0, 0.
			if (pathObject.getWidth2() > 0 || pathObject.getHeight2() > 0
					|| pathObject.getTop() > 0
					|| pathObject.getLeft() > 0) {

				this.writeStringAttr(out, this.formatName(
						BOUNDARY_ATTR2, 1), StringTool
						.floatArrayToStr(new float[] {
								pathObject.getWidth2() * this.getScale(),
								pathObject.getHeight2() * this.getScale(),
								pathObject.getTop() * this.getScale(),
								pathObject.getLeft() * this.getScale() }));
			}

			if (property.hasProperty(1073938447)) {
				this.writeStringAttr(out, this.formatName(
						"Cap",1), ValueMapper
						.formatLineCap(property.getLineCap()));
			}

			if (property
					.hasProperty(1073938443)) {
				// getMatrix fills m00, m10, m01, m11, m02, m12. Only indexes 4 and 5, the
				// translation, are scaled. So scale 2, an identity matrix and a move of 10,0 give
				// 1, 0, 0, 1, 20, 0, each formatted to three digits.
				AffineTransform transform = property.getTransform();
				if (transform != null) {
					double[] m = new double[6];
					transform.getMatrix(m);
					StringBuffer data = new StringBuffer();
					for (int i = 0; i < m.length; i++) {
						if(i>3){
							data.append(StringTool.getStrValue(m[i]	* this.getScale(), 3) + " ");
						}else{
							data.append(StringTool.getStrValue(m[i], 3) + " ");
						}
					}
					// Removes the trailing space the loop leaves. The loop always appends six
					// entries, so the buffer is never empty here.
					data.delete(data.length() - 1, data.length());
					this.writeStringAttr(out, this.formatName(
							"CTM",1), new String(data));
				}
			}

			if (property.hasProperty(1073938456)) {
				this.writeDoubleAttr(out, this.formatName(
						"DashOffset",1), property.getDashOffset()* this.getScale());
			}

			if (property.hasProperty(1073938448)) {
				float[] dash = property.getDashPattern();
				// Scales the copy getDashPattern hands back; the model's pattern stays as it was.
				for (int i = 0; i < dash.length; i++) {
					dash[i]= dash[i]*this.getScale();
				}
				this.writeStringAttr(out, this.formatName(
						"DashPattern",1), StringTool
						.floatArrayToStr(dash));
			}

			if (property.hasProperty(-3)) {
				this.writeStringAttr(out, this.formatName(
						"DrawParam", 1), property.getParent()
						.getName());
			}

			// Fill and Stroke are written only when they differ from the parse defaults (printable
			// false, visible true), so reading back restores the same flags.
			if (property.isPrintable()) {
				this.writeBooleanAttr(out, this.formatName(
						FILL_ATTR,1), property.isPrintable());
			}

			if(pathObject.getName23()!=null){
				this.writeStringAttr(out, this.formatName(
						"ID",1),pathObject.getName23());
			}else{
				// A shape with no name gets a newly allocated ID, which is also stored on the
				// shape through setName.
				String id = idProvider.allocateId((Object) pathObject);
				this.writeStringAttr(out, this.formatName(
						"ID",1),id);
				pathObject.setName(id);
			}

			if (property.hasProperty(1073938445)) {
				this.writeStringAttr(out, this.formatName(
						"Join",1), AttributeConverter
						.formatLineJoin(property.getLineStyle()));
			}

			if (property.hasProperty(1073938444)) {
				this.writeDoubleAttr(out, this.formatName(
						"LineWidth",1), property.getLineWidth()
						* this.getScale());
			}

			// MiterLimit is taken from getMinSpacing and scaled like the other lengths.
			if (property
					.hasProperty(1073938446)) {
				this.writeDoubleAttr(out, this.formatName(
						"MiterLimit", 1), property.getMinSpacing()
						* this.getScale());
			}

			if (property.getTitle() != null) {
				this.writeStringAttr(out, this.formatName(
						"Name",1), property.getTitle());
			}

			if (property
					.hasProperty(1073938462)) {
				// Printable and Visible are written only when false, from isFixed and isLocked
				// respectively.
				if(!property.isFixed()){
					this.writeBooleanAttr(out, this.formatName(
							"Printable",1), property.isFixed());
				}
				
			}

			if (!property.isVisible()) {
				this.writeBooleanAttr(out, this.formatName(
						STROKE_ATTR,1), property.isVisible());
			}

			if (property.hasProperty(1073938452)) {
				if(!property.isLocked()){
					this.writeBooleanAttr(out, this.formatName(
							"Visible",1), property.isLocked());
				}
				
			}

		}
		if (path != null) {
			if(pathObject==null){
				String id = "";
				// Here Boundary is the path's own bounds as x, y, width, height, each scaled. A
				// unit square at 2,3 at scale 10 gives 20, 30, 10, 10.
				Rectangle2D r = path.getBounds2D();
				this.writeStringAttr(out, this.formatName(
						BOUNDARY_ATTR2,1), StringTool.floatArrayToStr(new float[] {
								(float)r.getX() * this.getScale(),
								(float)r.getY()*this.getScale(),
								(float)r.getWidth()*this.getScale(),
								(float)r.getHeight()*this.getScale() }));
				// A new ID is allocated only in state 0.
				if(this.getState()==0){
					id =idProvider.allocateId(path.getClass());					
				}
				this.writeStringAttr(out, this.formatName(
						"ID",1),id);
			}
			// Only even-odd is written. Non-zero is the reading default, so leaving it out still
			// reads back the same.
			switch(path.getWindingRule()){
			case GeneralPath.WIND_EVEN_ODD:
				this.writeStringAttr(out, this.formatName(
						RULE_ATTR,1),"Even-Odd");
				break;
			}	
		}		
	}

	@Override
	public void writeEmptyHook(Writer out, int stepCount) {
		if(path!=null){
			// Written one step deeper than the path element, as its child.
			this.writeText(out, stepCount+1, this.prefixWithCurrent(ABBREVIATED_DATA_ATTR));
			String data = "";
			// Prefers the stored source text, which is in the document's unit, where the document is
			// written unscaled; otherwise the geometry is converted at the output scale.
			if(pathObject!=null&&pathObject.getPathText()!=null&&getScale()==1){
				data = pathObject.getPathText();
			}else{
				data = toPathData(path);
			}
			this.writeAttr(out, data);
			this.writeEmpty(out, stepCount + 1);
		}

	}

	/**
	 * Scales a copy of the path by getScale on both axes, then walks its segments and emits
	 * absolute commands M, L, Q, B and C with 2, 2, 4, 6 and 0 coordinates. For example,
	 * moveTo(1,2), lineTo(3,2) and close at scale 2 give M with 2,4, then L with 6,4, then C.
	 */
	private String toPathData(GeneralPath path) {
		AffineTransform transform = new AffineTransform();
		transform.scale(this.getScale(), this.getScale());
		//缩放后的新形状
		Shape newShape = transform.createTransformedShape(path);
		GeneralPath newPath = new GeneralPath(newShape);
		
		StringBuilder absData = new StringBuilder();
        PathIterator it = newPath.getPathIterator(null);
        while (!it.isDone()) {
            // A new array for each segment; currentSegment fills only the entries its segment type
            // uses.
            float[] coords = new float[6];
            int type = it.currentSegment(coords);
            // Moving on before the switch is fine because the coordinates were already copied out.
            it.next();
            switch (type) {
            case PathIterator.SEG_MOVETO:
                absData.append("M ").append(StringTool.floatArrayToStr(coords, 0, 2)).append(" ");
                break;
            case PathIterator.SEG_LINETO:
                absData.append("L ").append(StringTool.floatArrayToStr(coords, 0, 2))
                        .append(" ");
                break;
            case PathIterator.SEG_QUADTO:
                absData.append("Q ").append(StringTool.floatArrayToStr(coords, 0, 4))
                        .append(" ");
                break;
            case PathIterator.SEG_CUBICTO:
                absData.append("B ").append(StringTool.floatArrayToStr(coords, 0, 6))
                        .append(" ");
                break;
            case PathIterator.SEG_CLOSE:
                absData.append("C ");
                break;
            default:
                break;
            }
        }
        // trim removes the trailing space. A path with no segments gives an empty string.
        return absData.toString().trim();
	}	

}
