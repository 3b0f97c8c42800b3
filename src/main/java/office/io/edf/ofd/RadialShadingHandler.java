package office.io.edf.ofd;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.awt.geom.Point2D;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 径向渐变
 */
public class RadialShadingHandler extends BaseOfdHandler {
	/** 径向渐变 */
	private static final String TAG_RADIAL_SHD = "RadialShd";

	/** 两个轴长比（短/长） */
	private static final String ATTR_ECCENTRICITY = "Eccentricity";
	
	/** 渐变起始方向 */
	private static final String ATTR_ANGLE = "Angle";
	
	/** 渐变色变化模式 */
	private static final String ATTR_MAP_TYPE = "MapType";
	
	/** 渐变色重复周期 */
	private static final String ATTR_MAP_UNIT = "MapUnit";
	/** 渐变色起始点坐标 */
	private static final String ATTR_START_POINT = "StartPoint";
	/** 渐变色起始点半径 */
	private static final String ATTR_START_RADIUS = "StartRadius";
	
	/** 渐变色终点坐标 */
	private static final String ATTR_END_POINT = "EndPoint";
	
	/** 渐变色终点半径 */
	private static final String ATTR_END_RADIUS = "EndRadius";
	
	/** 渐变延伸方式 */
	private static final String ATTR_EXTEND = "Extend";
	
	/** 渐变色段落 */
	private static final String TAG_SEGMENT = "Segment";
	
	/** 落点位置 */
	private static final String ATTR_POSITION = "Position";
	
	/** 段落颜色 */
	private static final String TAG_COLOR = "Color";

	private Document2 document;

	/**
	 * May be null on construction; startElement creates it when RadialShd opens.
	 */
	private PathGradientFill shading;

	/** 已解析的椭圆个数，第一个为起点，其余为终点 */
	int ellipseCount = 0;

	public RadialShadingHandler(Document2 document, PathGradientFill shading) {
		this.document = document;
		this.shading = shading;
		setNamespace("http://www.ofdspec.org");
	}

	public FillStyle getShading() {
		return shading;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {

		if (matchesElement(TAG_RADIAL_SHD, name)) {
			if (isTraceEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getPartName() + "'");
			}
			if (shading == null) {
				shading = new PathGradientFill();
			}
			String id = super.getAttributeValue(attributes, "ID");
			if (hasValue(id)) {
				shading.setName(id);
			}
			
			// mapType
			String mapType = super.getAttributeValue(attributes, ATTR_MAP_TYPE);
			if(hasValue(mapType)) {
				// MapType is stored as the cycle mode and written back through formatFillType.
				shading.setCycleMode(AttributeValueConverter.parseFlipMode(mapType));
			}	
					
			//extend
			String extend = super.getAttributeValue(attributes, ATTR_EXTEND);
			if(hasValue(extend)) {
				// Extend must be a decimal byte, so -128 to 127. Byte.valueOf throws on other
				// text.
				shading.setTileMode(Byte.valueOf(extend));
			}
			
			//mapUnit
			String mapUnit = super.getAttributeValue(attributes, ATTR_MAP_UNIT);
			if(hasValue(mapUnit)) {
				shading.setExtent(Float.valueOf(mapUnit));
			}
			
			//Eccentricity
			String Eccentricity = super.getAttributeValue(attributes, ATTR_ECCENTRICITY);
			if(hasValue(Eccentricity)) {
				// Eccentricity is kept in the opacity slot and is always written back from
				// getOpacity().
				shading.setOpacity(Float.valueOf(Eccentricity));
			}
			
			//angle
			String angle = super.getAttributeValue(attributes, ATTR_ANGLE);
			if(hasValue(angle)) {
				shading.setRotation(Float.valueOf(angle));
			}
			
			//startPoint
			String startPoint = super.getAttributeValue(attributes, ATTR_START_POINT);
			if(hasValue(startPoint)) {
				// The point string needs at least two numbers; point[0] and point[1] are read
				// without a length check.
				float[] point = StringTool.getFloatArray(startPoint);
				shading.setCenter(new Point2D.Float(point[0],point[1]));
				
			}
			
			//startRadius
			String startRadius = super.getAttributeValue(attributes, ATTR_START_RADIUS);
			if(hasValue(startRadius)) {
				shading.setRadius(Float.valueOf(startRadius));
			}
			
			//endPoint
			String endPoint = super.getAttributeValue(attributes, ATTR_END_POINT);
			if(hasValue(endPoint)) {
				float[] point = StringTool.getFloatArray(endPoint);
				shading.setFocus(new Point2D.Float(point[0],point[1]));		
			}
			
			//endRadius
			String endRadius = super.getAttributeValue(attributes, ATTR_END_RADIUS);
			if(hasValue(endRadius)) {
				shading.setFocalRadius(Float.valueOf(endRadius));
			}
			
		} else if (matchesElement(TAG_SEGMENT, name)) {
			
			String position = super.getAttributeValue(attributes, ATTR_POSITION);
			if(hasValue(position)) {
				// Every Segment appends exactly one position, -1 when Position is absent, so
				// positions line up by index with the colour stops added in finishElement.
				shading.addPosition(Float.valueOf(position));
			}else {
				shading.addPosition(-1f);
			}
		
			}
		//椭圆
		else if(matchesElement("Ellipse", name)) {
			String centerPoint = super.getAttributeValue(attributes, "Center");
			if(hasValue(centerPoint)) {
				float[] point = StringTool.getFloatArray(centerPoint);
				if(ellipseCount == 0) {
					shading.setCenter(new Point2D.Float(point[0],point[1]));
				}else {
					shading.setFocus(new Point2D.Float(point[0],point[1]));
				}
			}
			
			String radius = super.getAttributeValue(attributes, "Radius");
			if(hasValue(radius)) {
				if(ellipseCount == 0) {
					shading.setRadius(Float.valueOf(radius));
				}else {
					shading.setFocalRadius(Float.valueOf(radius));
				}
			}
			
			String extend = super.getAttributeValue(attributes, ATTR_EXTEND);
			if(hasValue(extend)) {
				if(ellipseCount == 0) {
					// Bit 0x01 marks extension at the start ellipse and 0x02 at later ones. Both
					// ORed gives 3, the same value as Extend="3".
					shading.setTileMode((byte)(shading.getTileMode() | 0x01));
				}else {
					shading.setTileMode((byte)(shading.getTileMode() | 0x02));
				}
			}
			
			// Ellipses also append a -1 position, which shifts the index pairing between positions
			// and stops.
			shading.addPosition(-1f);
			ellipseCount++;
			
		} else if (matchesElement(TAG_COLOR, name)) {
			OFDColor color=new OFDColor(document);
			color.setElementName(name);
			color.setParent(this);
			// The colour child becomes the active handler and receives this start event itself,
			// and this handler gets its result back in finishElement.
			this.getContext().finishElement(color);
            color.startElement(uri, localName, name, attributes);
		}
	}
	@Override
public void finishElement(XmlNodeHandler handler) {
	OFDColor handler2=(OFDColor)handler;
	// A colour that cannot be resolved adds no stop, while its Segment position is still kept.
	SpreadsheetColor color=handler2.getFill();
	if (null!=color) {
		shading.addStop(color);
   }
	super.finishElement(handler);
}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, prefixWithCurrent(TAG_RADIAL_SHD));
		 
		if(shading.getName() != null) {
			writeStringAttr(writer, formatName("ID", 1), shading.getName());
		}else {
			 // A fill without a name gets a generated ID from the document, so the ID attribute is
			 // always written.
			 String name =document.idOf(shading.getClass());
			 writeStringAttr(writer, formatName("ID", 1), name);
		}
		 
		 //mapType
		 byte mapType = shading.getCycleMode();
         if(mapType != 0) {
        	 writeStringAttr(writer,formatName(ATTR_MAP_TYPE,1),AttributeValueConverter.formatFillType(mapType));
         }
         
         //mapUnit
         float extent = shading.getExtent();
         if(extent != 0f) {
         	writeDoubleAttr(writer,formatName(ATTR_MAP_UNIT,1),extent);
          }
         
        //extend
         byte extend = shading.getTileMode();
         if(extend != 0) {
        	 writeLongAttr(writer,formatName(ATTR_EXTEND,1),extend);
         }
         
        //Eccentricity
         float opacity = shading.getOpacity();
        	 writeDoubleAttr(writer,formatName(ATTR_ECCENTRICITY,1),opacity);
         
        //angle
         float rotation = shading.getRotation();
        	 writeDoubleAttr(writer,formatName(ATTR_ANGLE,1),rotation);  
         
        //startPoint
        Point2D center = shading.getCenter();
        // Coordinates and radii are scaled on write but stored unscaled on read. With a scale of
        // 2, a centre of (5,10) is written as "10 20".
        float[] center1 = {(float) center.getX()*getScale(),(float)center.getY()*getScale()};
        String centerToStr = StringTool.floatArrayToStr(center1);
        writeStringAttr(writer,formatName(ATTR_START_POINT,1),centerToStr);
         
        //startRadius
        float radius = shading.getRadius();
        writeStringAttr(writer,formatName(ATTR_START_RADIUS,1), String.valueOf(radius*getScale()));
         
        //endPoint
        Point2D focus = shading.getFocus();
        float[] focus1 = {(float)focus.getX()*getScale(),(float)focus.getY()*getScale()};
        String focusToStr = StringTool.floatArrayToStr(focus1);
        
        writeStringAttr(writer, formatName(ATTR_END_POINT,1), focusToStr);
         
         
        //endRadius
        float focalRadius = shading.getFocalRadius();
        writeStringAttr(writer,formatName(ATTR_END_RADIUS,1), String.valueOf(focalRadius*getScale()));
		      
		closeStartTag(writer, indent);
		 //颜色段落
		List<SpreadsheetColor> color = shading.getStops();
		for(int i = 0; i< color.size(); i++) {
			writeText(writer, indent +1, prefixWithCurrent(TAG_SEGMENT));
			 //落点位置
			writeDoubleAttr(writer, ATTR_POSITION, ((Float) shading.getPositions().get(i)).floatValue());
			closeStartTag(writer, indent +1);
			OFDColor color1 = new OFDColor(document);
			color1.setColorValue(color.get(i));
			color1.setElementName(TAG_COLOR);
			color1.writeIndent(writer, indent+2);
			writeEmpty(writer, indent +1);
		}
		
		writeEmpty(writer, indent);
	}
}
