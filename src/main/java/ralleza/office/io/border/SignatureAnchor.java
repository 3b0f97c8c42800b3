/*
 * Parses and writes a frame's anchor into the FrameProperties of a GroupFrameElement. On reading,
 * the anchor start tag (either of the two accepted names) creates the frame if needed and binds
 * shape to its properties. Each child element then sets properties from its attributes: position
 * offsets go to a TextPositionIO handler, and lock and overlap values come from element text
 * collected until endElement. Because children write into shape, the anchor tag must come before
 * them unless a frame was passed to the constructor. Writing emits position, size, wrap, margin
 * and protect elements, plus optional placeholder, lock and overlap elements, most of them gated
 * on keys held by shape.
 */
package ralleza.office.io.border;

import app.office.dom.ValueMapper;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the anchor of a frame: position, size, wrapping,
 * margins, lock, protection and overlap settings.
 */
public class SignatureAnchor extends AbstractPart{
	public static final String ANCHOR_TAG =      "uof:签名锚点_XXXX";
	// Attribute
	public static final String ID_ATTR =         "标识符_C62C";
	public static final String FOLLOW_MODE_ATTR ="随动方式_C62F";
	public static final String THUMBNAIL_ATTR =  "是否显示缩略图_C630";
	public static final String LENGTH_ATTR =     "长_C604";
	public static final String WIDTH_ATTR =      "宽_C605";
	public static final String WRAP_MODE_ATTR =         "绕排方式_C623";
	public static final String WRAP_TEXT_ATTR =         "环绕文字_C624";
	public static final String WRAP_POINTS_ATTR =       "版:绕排顶点_C625";
	public static final String TYPE_ATTR =              "类型_C627";
	public static final String LEFT_ATTR =              "左_C608";
	public static final String TOP_ATTR =               "上_C609";
	public static final String RIGHT_ATTR =             "右_C60A";
	public static final String BOTTOM_ATTR =            "下_C60B";
	public static final String CONTENT_TAG =             "内容_C641";
	public static final String POSITION_TAG =            "位置_C642";
	public static final String SIZE_TAG =                "大小_C643";
	public static final String TYPE_ATTR_PLAIN =         "类型_C62D";
	public static final String POSITION_TAG_UOF =        "uof:位置_C620";
	public static final String SIZE_TAG_UOF =            "uof:大小_C621";
	public static final String WRAP_TAG_UOF =            "uof:绕排_C622";
	public static final String PLACEHOLDER_TAG_UOF =      "uof:占位符_C626";
	public static final String BORDER_TAG_UOF =           "uof:边距_C628";
	public static final String LOCK_TAG_UOF =             "uof:是否锁定_C629";
	public static final String PROTECT_TAG_UOF =          "uof:保护_C62A";
	public static final String OVERLAP_TAG_UOF =          "uof:是否允许重叠_C62B";
    
	private GroupFrameElement document;
	/**
	 * Every parse and write step goes through this properties object. It stays null until a frame
	 * exists.
	 */
	private FrameProperties shape;
	private UofDocument context;

	public GroupFrameElement getDocument() {
		return document;
	}

	public SignatureAnchor(GroupFrameElement document, UofDocument context) {
		this.document = document;
		// With a null frame, shape stays null until the anchor start tag creates a frame.
		if(document!=null)
			shape=document.getFrameProperties();
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
	        Attributes attributes) {
		if(getElementName().equals(qName) ||"uof:锚点_C644".equals(qName)){
			if (isDebug()) {
				System.out.println(getClass().getSimpleName()+"开始解析" + qName);
			}
			if(document==null)
				document=new GroupFrameElement();
			// shape is rebound here even when the constructor already set it, so both paths use
			// the current frame's properties.
			shape = document.getFrameProperties();
			shape.setFallbackEnabled(false);
			String temp = attributes.getValue(ID_ATTR);
			if (temp != null){
				// The identifier is stored as alt text, and writeIndent writes it back from the
				// alt text under ID_ATTR.
				shape.setAltText(temp);
			}
			temp = attributes.getValue(FOLLOW_MODE_ATTR);
			if (temp != null){
				// Follow mode is kept through setVerticalAlign and thumbnail display through
				// setMirrored; writeIndent reads both back from the same properties.
				shape.setVerticalAlign(ValueMapper.parseMoveType(temp));
			}
			temp = attributes.getValue(THUMBNAIL_ATTR);
			if (temp != null){
				shape.setMirrored(Boolean.valueOf(temp).booleanValue());
			}
		} else if (POSITION_TAG_UOF.equals(qName)) {
			String temp = attributes.getValue(TYPE_ATTR_PLAIN);
			if (temp != null) {
				// The position type is applied as the horizontal relation before TextPositionIO
				// reads the offsets; finishElement may later overwrite it.
				shape.setHorizontalRelative(ValueMapper.parseAnchorRelation(temp));
			}
			TextPositionIO node = new TextPositionIO(shape);
			node.setParent(this);
			node.setElementName(qName);
			getDispatcher().pushHandler(node);
			node.startElement(uri, localName, qName, attributes);
		} else if(SIZE_TAG_UOF.equals(qName)) {
			// 大小
			String temp = attributes.getValue(WIDTH_ATTR);
			if (temp != null) {
				// Float.valueOf throws NumberFormatException on a non-numeric value, and that
				// exception leaves this method.
				shape.setWidth(Float.valueOf(temp));
			}
			temp = attributes.getValue(LENGTH_ATTR);
			if (temp != null) {
				shape.setHeight(Float.valueOf(temp));
			}
		} else if(WRAP_TAG_UOF.equals(qName)) {
			// 绕排
			String temp = attributes.getValue(WRAP_MODE_ATTR);
			if (temp != null) { 
				shape.setWrapType(ValueMapper.parseWrapType(temp)); 
			}
			temp = attributes.getValue(WRAP_TEXT_ATTR);
			if (temp != null) { 
				shape.setTextWrapAlign(ValueMapper.parseWrapSide(temp)); 	
			}
			temp = attributes.getValue(WRAP_POINTS_ATTR);
			if (temp != null) {
				// Wrap points become a float array through StringTool and are written back with
				// floatArrayToStr.
				shape.setPoints(StringTool.getFloatArray(temp));
			}
		} else if (BORDER_TAG_UOF.equals(qName)) {
			// 边距
			String temp = attributes.getValue(TOP_ATTR);
			if (temp != null) { 
				shape.setWrapTop(Float.valueOf(temp).floatValue()); 
			}
			temp = attributes.getValue(LEFT_ATTR);
			if (temp != null) {
				shape.setWrapLeft(Float.valueOf(temp).floatValue());
			}
			temp = attributes.getValue(BOTTOM_ATTR);
			if (temp != null) {
				shape.setWrapBottom(Float.valueOf(temp).floatValue());
			}
			temp = attributes.getValue(RIGHT_ATTR);
			if (temp != null) {
				shape.setWrapRight(Float.valueOf(temp).floatValue());
			}
		} else if(LOCK_TAG_UOF.equals(qName)) {
			// the element text is read in endElement
			super.setCollectText(true);
		} else if(OVERLAP_TAG_UOF.equals(qName)) {
			// the element text is read in endElement
			super.setCollectText(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The superclass runs first so the collected text is complete. Boolean.valueOf gives true
		// only for a case-insensitive "true"; any other text gives false.
		super.endElement(uri, localName, qName);
		if(LOCK_TAG_UOF.equals(qName)) {
			shape.setLocked(Boolean.valueOf(getText()).booleanValue());
		} else if(OVERLAP_TAG_UOF.equals(qName)) {
			shape.setOverlapAllowed(Boolean.valueOf(getText()).booleanValue());
		}
	}
	
	/**
	 * When a position child ends and no anchor mode is set, an offset
	 * larger than 0.1 switches the frame to type 2.
	 * @param node the finished child handler
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		// This reads document, so a frame must exist by the time a position child finishes.
		// Example: a horizontal distance of 0.5 with a vertical distance of 0 sets the relation to
		// 2, while 0.05 for both leaves it unchanged.
		if (node instanceof TextPositionIO
			&& !document.getFrameProperties().containsKey(Integer.valueOf(537002004)))
		{
			if (Math.abs(document.getFrameProperties().getHorizontalDistance()) > 0.1
				|| Math.abs(document.getFrameProperties().getVerticalDistance()) > 0.1)
			{
				document.getFrameProperties().setHorizontalRelative((byte) 2);
			}
		}
		super.finishElement(node);
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		String temp;
		float[] points;
		boolean isEmptyFramePr=true;
		writeText(writer, indent, ANCHOR_TAG);
		temp=shape.getAltText();
		if(temp!=null && !"".equals(temp)){
			writeAttribute(writer, ID_ATTR, temp);
		}
		// Follow mode is omitted when the stored value is 2, and thumbnail display is omitted when
		// it is false.
		if(2!=shape.getVerticalAlign())
			writeAttribute(writer, FOLLOW_MODE_ATTR,ValueMapper.formatMoveType(shape.getVerticalAlign()));
		if(false!=shape.isMirrored())
			writeAttribute(writer, THUMBNAIL_ATTR, shape.isMirrored());	
		closeStartTag(writer, indent);
		
		writeText(writer, indent + 1,POSITION_TAG_UOF);
		// Anchor modes 1 and 2 map to fixed type strings. Any other mode writes the horizontal
		// relation, which the parser reads back through parseAnchorRelation.
		if(1 == shape.getAnchorMode()) {
			writeAttribute(writer, TYPE_ATTR_PLAIN, "as-char");
		} else if(2 == shape.getAnchorMode()) {
			writeAttribute(writer, TYPE_ATTR_PLAIN, "textbox");
		} else {
			writeAttribute(writer, TYPE_ATTR_PLAIN, ValueMapper.formatRelativeTo((int) shape.getHorizontalRelative()));

		}
		closeStartTag(writer, indent + 1);
		// Offsets inside the position element come from a TextPositionIO over the same shape,
		// matching how they are read.
		TextPositionIO node = new TextPositionIO(shape);
		node.setParent(this);
		node.writeIndent(writer, indent + 2);
		writeEndTag(writer, indent + 1);
		
		writeText(writer, indent + 1,SIZE_TAG_UOF);
		// Size is written unconditionally: height as LENGTH_ATTR and width as WIDTH_ATTR, the same
		// mapping the parser uses.
		writeAttribute(writer, LENGTH_ATTR, shape.getHeight());
		writeAttribute(writer, WIDTH_ATTR, shape.getWidth());
		writeEndTag(writer, indent + 1);
		
		writeText(writer, indent + 1, WRAP_TAG_UOF);
		isEmptyFramePr=true;
		// Each wrap attribute is written only if its key is present in shape. When none is
		// present, the element is finished with closeElement instead of writeEndTag.
		if (shape.containsKey(Integer.valueOf(537001993))) {
			writeAttribute(writer, WRAP_MODE_ATTR  , ValueMapper.formatWrapType(shape.getWrapType()));
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537001994))) {
			writeAttribute(writer, WRAP_TEXT_ATTR , ValueMapper.formatWrapSide(shape.getTextWrapAlign()));
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537001995))) {
			points = shape.getPoints(); 
			temp = StringTool.floatArrayToStr(points, true);
			writeAttribute(writer, WRAP_POINTS_ATTR, temp);
			isEmptyFramePr=false;
		}
		if(isEmptyFramePr==false){
			writeEndTag(writer, indent + 1);
		}else{
			closeElement(writer, indent + 1);
		}

		if (shape.containsKey(Integer.valueOf(537002007))) {
			writeText(writer, indent + 1, PLACEHOLDER_TAG_UOF);
			// The placeholder type is formatted by PresentationValueCodec from the text direction
			// value held by shape.
			writeAttribute(writer, TYPE_ATTR, PresentationValueCodec.formatPlaceholderType(shape.getTextDirection())); 
			writeEndTag(writer, indent + 1);
		}
		
		isEmptyFramePr=true;
		// Margins use the same key-gated pattern: left, right, top and bottom each appear only
		// when their key is set, and isEmptyFramePr chooses between writeEndTag and closeElement.
		writeText(writer, indent + 1, BORDER_TAG_UOF);
		if (shape.containsKey(Integer.valueOf(537001997))) {
			writeAttribute(writer, LEFT_ATTR, shape.getWrapLeft());
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537001998))) {
			writeAttribute(writer, RIGHT_ATTR, shape.getWrapRight());
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537001996))) {
			writeAttribute(writer, TOP_ATTR, shape.getWrapTop());
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537001999))) {
			writeAttribute(writer, BOTTOM_ATTR, shape.getWrapBottom());
			isEmptyFramePr=false;
		}
		if(isEmptyFramePr==true){
			writeEndTag(writer, indent + 1);
		}else{
			closeElement(writer, indent + 1);
		}
	
		if (shape.containsKey(Integer.valueOf(537002000))) { 
			writeText(writer, indent + 1, LOCK_TAG_UOF);
			// Lock is written as element content, matching the text read back in endElement.
			writeContent(writer, shape.isLocked()); 
			writeEndTag(writer, indent + 1);
		}

		// The protect element is always opened; its attributes depend on keys 537002001, 537002013
		// and 537002014.
		isEmptyFramePr=true;
		writeText(writer, indent + 1, PROTECT_TAG_UOF);
		if (shape.containsKey(Integer.valueOf(537002001))) {
			// The protection flags go out as attributes named by CONTENT_TAG, POSITION_TAG and
			// SIZE_TAG, with values from isProtected, isFlipped and isAspectLocked.
			writeAttribute(writer, CONTENT_TAG, shape.isProtected());
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537002013))) {
			writeAttribute(writer, POSITION_TAG, shape.isFlipped());
			isEmptyFramePr=false;
		}
		if (shape.containsKey(Integer.valueOf(537002014))) {
			writeAttribute(writer, SIZE_TAG, shape.isAspectLocked());
			isEmptyFramePr=false;
		}
		if(isEmptyFramePr==true){
			writeEndTag(writer, indent + 1);
		}else{
			closeElement(writer, indent + 1);
		}

		// Overlap follows the same pattern as lock: written only when its key is present, as
		// element content.
		if (shape.containsKey(Integer.valueOf(537002002))) { 
			writeText(writer, indent + 1, OVERLAP_TAG_UOF);
			writeContent(writer, shape.isOverlapAllowed()); 
			writeEndTag(writer, indent + 1);
		}
		writeEndTag(writer, indent);
	}
}
