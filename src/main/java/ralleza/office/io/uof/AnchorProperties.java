/*
 * Writes and reads an anchor-properties element, using one FrameProperties map as the shared state
 * on both paths. writeIndent emits a child element only when the map holds the matching keys, so
 * absent properties leave nothing in the output. The position subtree is handed to a
 * PositionParser in both directions. On parsing, startElement copies attribute values straight
 * into the map. It also switches on text recording for width, height and display mode, whose text
 * endElement then converts.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AnchorProperties extends XmlNodeHandler implements XmlTagNames
{
	/**
	 * Each element name here is paired with a locID constant, which is written next to it as
	 * uof:locID.
	 */
	public static final String	ANCHOR_POINT_ATTR_NAME	= "字:锚点属性";

	public static final String	ANCHOR_POINT_ATTR_LOC_ID	= "t0111";

	public static final String	DISPLAY_MODE_NAME	= "字:显示模式";

	public static final String	DISPLAY_MODE_LOC_ID	= "t0216";

	public static final String	LOCK_NAME	= "字:锁定";

	public static final String	LOCK_LOC_ID	= "t0117";

	public static final String	PROTECT_NAME	= "字:保护";

	public static final String	PROTECT_LOC_ID	= "t0118";

	public static final String	ALLOW_OVERLAP_NAME	= "字:允许重叠";

	public static final String	ALLOW_OVERLAP_LOC_ID	= "t0119";

	public static final String	WRAP_NAME	= "字:绕排";

	public static final String	WRAP_LOC_ID	= "t0115";

	public static final String	WRAP_ATTR_LIST	= "绕排方式 绕排文字 绕排顶点";

	public static final String	WRAP_TYPE_ATTR_NAME	= "字:绕排方式";

	public static final String	WRAP_TEXT_ATTR_NAME	= "字:环绕文字";

	public static final String	WRAP_POINTS_ATTR_NAME	= "字:绕排顶点";

	public static final String	POSITION_NAME	= "字:位置";

	/**
	 * The map that writeIndent reads and the parser callbacks fill; it is the object passed to the
	 * constructor, so parsed values land directly in the caller's properties.
	 */
	private FrameProperties	anchor					= null;

	public AnchorProperties(FrameProperties anchor, UofDocument document)
	{
		this.anchor = anchor;

	}

	@Override
	public void writeIndent(Writer out, int indent)
	{
		// The anchor element is opened at the given indent and each child uses indent + 1, so the
		// final writeEndTag must stay at the plain indent to pair with it.
		writeText(out, indent, ANCHOR_POINT_ATTR_NAME);
		writeNamedAttr(out, "uof:locID", ANCHOR_POINT_ATTR_LOC_ID);

		// width
		if (anchor.containsKey(Integer.valueOf(537001985)))
		{
			// Width and height are written as element text via StringTool.getStrValue; parsing
			// reads them back through recording and endElement.
			writeText(out, indent + 1, "字:宽度");
			writeNamedAttr(out, "uof:locID", "t0112");
			writeAttr(out, StringTool.getStrValue(anchor.getWidth()));
			writeEndTag(out, indent + 1);
		}

		// height
		if (anchor.containsKey(Integer.valueOf(537001986)))
		{
			writeText(out, indent + 1, "字:高度");
			writeNamedAttr(out, "uof:locID", "t0113");
			writeAttr(out, StringTool.getStrValue(anchor.getHeight()));
			writeEndTag(out, indent + 1);
		}

		// any of the position keys
		if (anchor.containsKey(Integer.valueOf(537001989))
				|| anchor.containsKey(Integer.valueOf(537002008))
				|| anchor.containsKey(Integer.valueOf(537001992))
				|| anchor.containsKey(Integer.valueOf(537002009))
				|| anchor.containsKey(Integer.valueOf(537001987))
				|| anchor.containsKey(Integer.valueOf(537001990)))
		{
			// Written when any one of the six position keys is present; the content comes from a
			// PositionParser over the same map, two levels below the anchor element.
			writeText(out, indent + 1, POSITION_NAME);
			writeNamedAttr(out, "uof:locID", "t0114");
			closeStartTag(out, indent + 1);

			PositionParser position = new PositionParser(anchor);
			position.setParent(this);
			position.writeElement(out, indent + 2);

			writeEndTag(out, indent + 1);
		}

		// wrap type, wrap text side, wrap points
		if (anchor.containsKey(Integer.valueOf(537001993))
				|| anchor.containsKey(Integer.valueOf(537001994))
				|| anchor.containsKey(Integer.valueOf(537001995)))
		{
			// Example: with only the wrap-type key present, the wrap element still carries locID
			// and attrList plus the type attribute from ValueMapper.formatWrapText, but no
			// text-side or points attribute.
			writeText(out, indent + 1, WRAP_NAME);
			writeNamedAttr(out, "uof:locID", WRAP_LOC_ID);
			writeNamedAttr(out, "uof:attrList", WRAP_ATTR_LIST);

			if (anchor.containsKey(Integer.valueOf(537001993)))
			{
				writeNamedAttr(out, WRAP_TYPE_ATTR_NAME, ValueMapper.formatWrapText(anchor
						.getWrapType()));
			}
			if (anchor.containsKey(Integer.valueOf(537001994)))
			{
				writeNamedAttr(out, WRAP_TEXT_ATTR_NAME, ValueMapper.formatWrapSide(anchor
						.getTextWrapAlign()));
			}
			if (anchor.containsKey(Integer.valueOf(537001995)))
			{
				// The point array is joined into one attribute value by
				// StringTool.floatArrayToStr; startElement splits it back with
				// StringTool.getFloatArray.
				writeNamedAttr(out, WRAP_POINTS_ATTR_NAME, StringTool.floatArrayToStr(anchor
						.getPoints(), true));
			}

			writeEndTag(out, indent + 1);
		}

		// wrap distances
		if (anchor.containsKey(Integer.valueOf(537001996))
				|| anchor.containsKey(Integer.valueOf(537001999))
				|| anchor.containsKey(Integer.valueOf(537001998))
				|| anchor.containsKey(Integer.valueOf(537001997)))
		{
			// The distance element appears when any of its four keys is present, and each side
			// attribute appears only when its own key is present.
			writeText(out, indent + 1, "字:边距");
			writeNamedAttr(out, "uof:locID", "t0116");
			writeNamedAttr(out, "uof:attrList", "上 左 右 下");

			if (anchor.containsKey(Integer.valueOf(537001996)))
			{
				writeNamedAttr(out, "字:上", StringTool.getStrValue(anchor.getWrapLeft()));
			}
			if (anchor.containsKey(Integer.valueOf(537001997)))
			{
				writeNamedAttr(out, "字:左", StringTool.getStrValue(anchor.getWrapTop()));
			}
			if (anchor.containsKey(Integer.valueOf(537001998)))
			{
				writeNamedAttr(out, "字:右", StringTool.getStrValue(anchor
						.getWrapRight()));
			}
			if (anchor.containsKey(Integer.valueOf(537001999)))
			{
				writeNamedAttr(out, "字:下", StringTool.getStrValue(anchor
						.getWrapBottom()));
			}
			writeEndTag(out, indent + 1);
		}

		// Lock, protect and overlap each use a single value attribute; on reading, Boolean.valueOf
		// turns anything other than a case-insensitive "true", including a missing attribute, into
		// false.
		if (anchor.containsKey(Integer.valueOf(537002000)))
		{
			writeText(out, indent + 1, LOCK_NAME);
			writeNamedAttr(out, "uof:locID", LOCK_LOC_ID);
			writeNamedAttr(out, "uof:attrList", "值");
			writeNamedAttr(out, "字:值", anchor.isLocked());
			writeEndTag(out, indent + 1);
		}

		if (anchor.containsKey(Integer.valueOf(537002001)))
		{
			writeText(out, indent + 1, PROTECT_NAME);
			writeNamedAttr(out, "uof:locID", PROTECT_LOC_ID);
			writeNamedAttr(out, "uof:attrList", "值");
			writeNamedAttr(out, "字:值", anchor.isProtected());
			writeEndTag(out, indent + 1);
		}

		if (anchor.containsKey(Integer.valueOf(537002002)))
		{
			writeText(out, indent + 1, ALLOW_OVERLAP_NAME);
			writeNamedAttr(out, "uof:locID", ALLOW_OVERLAP_LOC_ID);
			writeNamedAttr(out, "uof:attrList", "值");
			writeNamedAttr(out, "字:值", anchor.isOverlapAllowed());
			writeEndTag(out, indent + 1);
		}

		if (anchor.containsKey(Integer.valueOf(537002012)))
		{
			// Display mode carries the z-index as element text; it is written with String.valueOf
			// and parsed with Integer.valueOf in endElement.
			writeText(out, indent + 1, DISPLAY_MODE_NAME);
			writeNamedAttr(out, "uof:locID", DISPLAY_MODE_LOC_ID);
			writeAttr(out, String.valueOf(anchor.getZIndex()));
			writeEndTag(out, indent + 1);
		}

		writeEndTag(out, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		// Recording is reset on every start tag and switched back on only for width, height and
		// display mode, so text from other elements is not captured for endElement.
		super.setRecording(false);

		if (getElementName().equalsIgnoreCase(qName))
		{
			if (isIndent())
			{
				System.out.println(this.getClass().getSimpleName() + "开始解析" + "'" + getElementName() + "'");
			}
		}
		else if ("字:宽度".equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if ("字:高度".equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if (POSITION_NAME.equalsIgnoreCase(qName))
		{
			// The anchor mode is set to 2 whenever a position element is met, before its children
			// are parsed.
			anchor.setAnchorMode(2);

			PositionParser position = new PositionParser(anchor);

			position.setParent(this);
			position.setElementName(qName);

			// The child is registered with the parsing context and then handed this same start
			// tag, since that tag has already been delivered to this handler.
			this.getContext().addChild(position);

			position.startElement(namespaceURI, localName, qName, atts);
		}
		else if (WRAP_NAME.equalsIgnoreCase(qName))
		{
			// Each wrap attribute is applied only when present, so a missing one leaves the map's
			// existing value as it was.
			String wrapType = atts.getValue(WRAP_TYPE_ATTR_NAME);

			if (wrapType != null)
			{
				anchor.setWrapType(ValueMapper.parseWrapText(wrapType));
			}

			String wrapAlign = atts.getValue(WRAP_TEXT_ATTR_NAME);

			if (wrapAlign != null)
			{
				anchor.setTextWrapAlign(ValueMapper.parseWrapSide(wrapAlign));
			}

			String wrapPoints = atts.getValue(WRAP_POINTS_ATTR_NAME);

			if (wrapPoints != null)
			{
				anchor.setPoints(StringTool.getFloatArray(wrapPoints));
			}
		}
		else if ("字:边距".equalsIgnoreCase(qName))
		{
			String wrapTop = atts.getValue("字:上");

			if (wrapTop != null)
			{
				// Distances go through Float.valueOf: "12.5" gives 12.5f, while a non-numeric
				// value throws NumberFormatException out of the callback.
				anchor.setWrapLeft(Float.valueOf(wrapTop).floatValue());
			}

			String wrapLeft = atts.getValue("字:左");

			if (wrapLeft != null)
			{
				anchor.setWrapTop(Float.valueOf(wrapLeft).floatValue());
			}

			String wrapRight = atts.getValue("字:右");

			if (wrapRight != null)
			{
				anchor.setWrapRight(Float.valueOf(wrapRight).floatValue());
			}

			String wrapBottom = atts.getValue("字:下");

			if (wrapBottom != null)
			{
				anchor.setWrapBottom(Float.valueOf(wrapBottom).floatValue());
			}
		}
		else if (LOCK_NAME.equalsIgnoreCase(qName))
		{
			anchor.setLocked(Boolean.valueOf(atts.getValue("字:值")).booleanValue());
		}
		else if (PROTECT_NAME.equalsIgnoreCase(qName))
		{
			anchor.setProtected(Boolean.valueOf(atts.getValue("字:值")).booleanValue());
		}
		else if (ALLOW_OVERLAP_NAME.equalsIgnoreCase(qName))
		{
			anchor.setOverlapAllowed(Boolean.valueOf(atts.getValue("字:值"))
					.booleanValue());
		}
		else if (DISPLAY_MODE_NAME.equals(qName))
		{
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// The base handler runs first, before getText() is read for the recorded elements.
		super.endElement(uri, localName, qName);

		if ("字:宽度".equalsIgnoreCase(qName))
		{
			// Example: text "20.5" sets a width of 20.5f; empty or non-numeric text makes
			// Float.valueOf throw NumberFormatException.
			anchor.setWidth(Float.valueOf(getText()).floatValue());
		}
		else if ("字:高度".equalsIgnoreCase(qName))
		{
			anchor.setHeight(Float.valueOf(getText()).floatValue());
		}
		else if (DISPLAY_MODE_NAME.equals(qName))
		{
			anchor.setZIndex(Integer.valueOf(getText()).intValue());
		}
	}
}
