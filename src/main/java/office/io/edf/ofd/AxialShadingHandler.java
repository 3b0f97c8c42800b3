/*
 * Maps an axial gradient between the AxialShd element and a GradientFill. Parsing fills the
 * gradient from the element's attributes. Each Segment, StartColor or EndColor adds an offset, and
 * each color element is parsed by a pushed OFDColor whose color is added as a stop in
 * finishElement, so offsets and stops line up by index. Writing emits the attributes, assigning a
 * generated ID when the fill has no name, and writes one Segment with a Color per stop.
 */
package office.io.edf.ofd;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.awt.geom.Point2D;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 轴渐变处理
 * @see GradientFill
 */
public class AxialShadingHandler extends BaseOfdHandler {

	private static final String AXIAL_SHD = "AxialShd";

	private static final String MAP_TYPE = "MapType";

	private static final String MAP_UNIT = "MapUnit";

	private static final String EXTEND = "Extend";

	private static final String START_POINT = "StartPoint";
	
	private static final String END_POINT = "EndPoint";
	
	private static final String START_COLOR = "StartColor";

	private static final String END_COLOR = "EndColor";

	private static final String POSITION = "Position";

	private static final String COLOR = "Color";

	private static final String SEGMENT = "Segment";
	
	/**
	 * 文件对象
	 */
	private Document2 document;
	
	private GradientFill shading;

	/**
	 * 轴渐变处理
	 */
	public AxialShadingHandler(Document2 document, GradientFill paint) {
		this.document = document;
		this.shading = paint;
		this.setNamespace("http://www.ofdspec.org");
	}

	/**
	 * 非默认映射方式时，只保留首色和最后一个不同的颜色
	 */
	public FillStyle getShading() {
		// With a non-zero mode, the fill is reduced in place to two stops. Stop 1 and its offset
		// are removed until one stop is left, and end keeps the last removed stop that differs
		// from the first. Example: stops red, red, blue, red give red (same), blue (end=blue), red
		// (same), leaving stops red, blue and offsets 0, 1.
		if (shading instanceof GradientFill){
			GradientFill grad = shading;
			if (grad.getMode()!=0){
				int cnt = grad.getStops().size();
				SpreadsheetColor begin = (SpreadsheetColor) grad.getStops().get(0), end = (SpreadsheetColor) grad.getStops().get(cnt-1);
				while(cnt>1){
					SpreadsheetColor current = (SpreadsheetColor) grad.getStops().get(1);
					if (!begin.equals(current))
						end = current;
					
					grad.getStops().remove(1);
					grad.getOffsets().remove(1);

					cnt = grad.getStops().size();
				}
				
				grad.getStops().add(end);
				grad.getOffsets().add(1f);
			}
		}
		return shading;
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) {
		if (isElement(AXIAL_SHD, qName)) {
			if (isDebug()){
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			// The fill given to the constructor is filled in; a new one is created only when none
			// was given.
			if (shading==null)
				shading = new GradientFill();
			
			String id = getAttribute(attributes,"ID");
			if (hasText(id)){
				shading.setName(id);
			}

			//映射方法
			String map = getAttribute(attributes, MAP_TYPE);
			if (hasText(map)) {
				shading.setMode(AttributeValueConverter.parseFlipMode(map));
			}
			String mapUnit = getAttribute(attributes, MAP_UNIT);
			if (hasText(mapUnit)) {
				// MapUnit is stored as the fill's angle and Extend as its flags. Float.valueOf and
				// Byte.valueOf throw NumberFormatException on non-numeric text.
				float val = Float.valueOf(mapUnit);
				shading.setAngle(val);
			}
			//扩展参数
			String extend = getAttribute(attributes, EXTEND);
			if (hasText(extend)) {
				byte arrow = Byte.valueOf(extend);
				shading.setFlags(arrow);
			}
			String startPoint = getAttribute(attributes, START_POINT);
			if(hasText(startPoint)) {
				// A point is a list of floats; only the first two values are used, as x and y.
				float[] floats = parseFloats(startPoint);
				shading.setStartPoint(new Point2D.Float(floats[0], floats[1]));
			}
			
			String endPoint = getAttribute(attributes, END_POINT);
			if(hasText(endPoint)) {
				float[] floats = parseFloats(endPoint);
				shading.setEndPoint(new Point2D.Float(floats[0], floats[1]));
			}
		}
		else if (isElement(SEGMENT, qName)) {
			String sqenpoint = getAttribute(attributes, POSITION);
			if(hasText(sqenpoint)) {
				shading.addOffset(Float.valueOf(sqenpoint));
			}
			else {
				// A Segment without Position still adds an offset, -1, so the offset list keeps
				// one entry per segment.
				shading.addOffset(-1f);
			}

		} else if (isElement(COLOR, qName)) {
			OFDColor h = new OFDColor(document);
			h.setElementName(qName);
			h.setParent(this);
			getContext().push(h);
			
			h.startElement(uri, localName, qName, attributes);

		} else if (isElement(START_COLOR, qName)) {
			// StartColor and EndColor add offsets 0 and 1 before their color is parsed; the stop
			// itself is added later in finishElement.
			shading.addOffset(0f);
			
			OFDColor h = new OFDColor(document);
			h.setElementName(qName);
			h.setParent(this);
			getContext().push(h);
			
			h.startElement(uri, localName, qName, attributes);

		} else if (isElement(END_COLOR, qName)) {
			shading.addOffset(1f);
			
			OFDColor h = new OFDColor(document);
			h.setElementName(qName);
			h.setParent(this);
			getContext().push(h);
			
			h.startElement(uri, localName, qName, attributes);
		}
	}
	
	
	private float[] parseFloats(String text) {
		return StringTool.getFloatArray(text);
	}	


	private String pointToStr(Point2D pt){
		float[] f = new float[]{(float)pt.getX(), (float)pt.getY()};
		return StringTool.floatArrayToStr(f);
	}
	
	
	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof OFDColor){
			OFDColor h = (OFDColor) child;
			SpreadsheetColor c = h.getFill();
			if (c!=null){
				shading.addStop(c);
			}
		}
		
		super.finishElement(child);
	}
	

	@Override
	public void writeIndent(Writer wr, int indent){
		writeStartTag(wr, indent, getQualifiedName(AXIAL_SHD));
		// A fill without a name gets the next ID the document issues for its class and keeps it as
		// its name, so writing the same fill again gives the same ID.
		if (shading.getName()!=null){
			writeAttribute(wr, getAttributeName("ID", 1), shading.getName());
		}else{
			String name = document.nextId(shading.getClass());
			writeAttribute(wr, getAttributeName("ID", 1), name);
			shading.setName(name);
		}

		// 映射方法
		byte map = shading.getMode();
		if (map != 0) {
			writeAttribute(wr, getAttributeName(MAP_TYPE, 1), AttributeValueConverter.formatFlipMode(map));
		}
		float mapUnit = shading.getAngle();
		// MapUnit is written only for a positive angle and Extend only for non-zero flags. Points
		// are multiplied by getScale() on write, while parsing stores them as read.
		if (mapUnit > 0.0) {
			writeAttribute(wr, getAttributeName(MAP_UNIT, 1), mapUnit);
		}
		// 扩展参数
		byte extend = shading.getFlags();
		if (extend != 0) {
			writeAttribute(wr, getAttributeName(EXTEND, 1), extend);
		}
		Point2D pt = shading.getStartPoint();
		if (pt!=null){
			Point2D pt2 = new Point2D.Float((float)pt.getX()*getScale(), (float)pt.getY()*getScale());
			writeAttribute(wr, getAttributeName(START_POINT, 1), pointToStr(pt2));
		}
		pt = shading.getEndPoint();
		if (pt!=null){
			Point2D pt2 = new Point2D.Float((float)pt.getX()*getScale(), (float)pt.getY()*getScale());
			writeAttribute(wr, getAttributeName(END_POINT, 1), pointToStr(pt2));
		}

		closeStartTag(wr, indent);
		List<SpreadsheetColor> list = shading.getStops();
		for (int i=0; i<list.size(); i++){
			writeStartTag(wr, indent+1, getQualifiedName(SEGMENT));
			// Offsets are read by the same index as stops, so the offsets list needs at least as
			// many entries as stops. Each value is written as stored, including -1 from a Segment
			// without Position.
			writeAttribute(wr, POSITION, ((Float) shading.getOffsets().get(i)).floatValue());
			closeStartTag(wr, indent+1);
			
			OFDColor color = new OFDColor(document);
			color.setColorValue(list.get(i));
			color.setElementName(COLOR);
			color.writeIndent(wr, indent+2);
			writeEndTag(wr, indent+1);
		}
		writeEndTag(wr, indent);
	}

}
