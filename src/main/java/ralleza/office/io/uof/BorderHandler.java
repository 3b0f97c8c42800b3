/*
 * Reads border attributes from one element into a LineStyle and writes that style back as
 * attributes. startElement fills the style that was passed in, or creates a new one from the
 * line-type attribute. writeAttributes writes the line type every time but leaves out other
 * attributes that still hold a zero, false or null value.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.io.XmlNodeHandler;

public class BorderHandler extends XmlNodeHandler implements UofNameConstants
{
	public static final String BORDER_LINE_TAG = "边框线型";
	public static final String LINE_TYPE_ATTR = "uof:线型";
	public static final String DASH_ATTR = "uof:虚实";
	public static final String TYPE_ATTR4 = "uof:类型";
	public static final String BORDER_WIDTH_ATTR = "uof:宽度";
	public static final String MARGIN_ATTR2 = "uof:边距";
	public static final String COLOR_ATTR = "uof:颜色";
	public static final String SHADOW_ATTR = "uof:阴影";
	/**
	 * Either supplied by the constructor or created during parsing; getBorderInfo and both write
	 * methods need it to be non-null.
	 */
	private LineStyle border = null;

	public BorderHandler( LineStyle border)
	{
		this.border = border;
	}
	
	public BorderHandler()
	{
	}
	
	@Override
	public void startElement(java.lang.String namespace, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attrs)
	{
		if( this.getElementName().equalsIgnoreCase(qName))
		{
			if( this.isIndent())
			{
				System.out.println( this.getClass().getSimpleName() + "开始解析");
			}
			
			// The line type comes from LINE_TYPE_ATTR, or from TYPE_ATTR4 when that attribute is
			// absent; it is applied only when a new border is created, so a border passed to the
			// constructor keeps its type.
			String value = attrs.getValue(LINE_TYPE_ATTR);
			if( value == null)
			{
				value = attrs.getValue(TYPE_ATTR4);
			}
			
			if( this.border == null)
			{
				this.border = LineStyle.createOfType(ValueMapper.parseBorderStyle(value));
			}
			
			value = attrs.getValue( DASH_ATTR);
			if( value != null) this.border.setDashType( ValueMapper.parseDashStyle(value));
			
			value = attrs.getValue( BORDER_WIDTH_ATTR);
			// Float.valueOf throws NumberFormatException when the width or margin text is not a
			// number.
			if( value != null) this.border.setWidth( Float.valueOf(value));
			
			value  = attrs.getValue( MARGIN_ATTR2);
			if( value != null) this.border.setOffset( Float.valueOf(value));
			
			value = attrs.getValue(COLOR_ATTR);
			if( value != null) this.border.setColor( ralleza.office.color.SpreadsheetColor.fromHexString(value));
			
			value = attrs.getValue( SHADOW_ATTR);
			if( value != null)
			{
				// Boolean.valueOf gives true only for "true" in any letter case; any other text
				// gives false.
				this.border.setShadow( Boolean.valueOf(value));
			}
		}
	}
	
	public LineStyle getBorder()
	{
		return this.border;
	}
		
	public ralleza.office.dom.document.Border2 getBorderInfo()
	{
		// Wraps the single parsed line style into a Border2 through ofUniform.
		ralleza.office.dom.document.Border2 result = ralleza.office.dom.document.Border2.ofUniform(this.border);
		
		return result;
	}
	
	@Override
	public void writeIndent( java.io.Writer out, int depth)
	{
		this.writeText(out, depth, this.getElementName());
		this.writeStringAttr(out, "uof:locID", this.getNamespaceUri());
		this.writeStringAttr(out, "uof:attrList", "线型 宽度 边距 颜色 阴影");
		this.writeAttributes(out, depth);
		this.writeEmpty(out, depth);
	}
	
	public void writeAttributes( java.io.Writer out, int depth)
	{
		// The line type is always written; dash, width, offset and color are skipped when zero or
		// null, and shadow is written only when true.
		this.writeStringAttr(out, LINE_TYPE_ATTR, ValueMapper.formatBorderStyle( border.getType()));
		if( border.getDashType() != 0) this.writeStringAttr( out, DASH_ATTR, ValueMapper.formatDashStyle( border.getDashType()));
		if( border.getWidth() != 0) this.writeFloatAttr( out, BORDER_WIDTH_ATTR, border.getWidth());
		if( border.isShadow() == true) this.writeBooleanAttr( out, SHADOW_ATTR, border.isShadow());
		if( border.getOffset() != 0) this.writeFloatAttr( out, MARGIN_ATTR2, border.getOffset());
		if( border.getColor() != null) this.writeStringAttr( out, COLOR_ATTR, border.getColor().toHexString());
	}
	
}
