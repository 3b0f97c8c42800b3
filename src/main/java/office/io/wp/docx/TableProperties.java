/*
 * Translates table-level properties between table property XML and a CellProperties model.
 * startElement handles one child element at a time. Widths, indents and cell margins in dxa become
 * points; floating-position attributes become wrap distances and reference or absolute placement.
 * Shading becomes a pattern or solid fill, and a borders element goes to a nested BordersPart
 * whose result is copied back in finishElement. writeIndent goes the other way: it emits one child
 * element per property, each guarded by a hasProperty check, and converts points back to twips.
 */
package office.io.wp.docx;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.ElementNode;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class TableProperties extends AbstractPart implements XmlTagNames
{

	public static final String	TBL_PR				= "w:tblPr";
	public static final String	TBL_STYLE			= "w:tblStyle";
	public static final String	TBL_OVERLAP			= "w:tblOverlap";
	public static final String	TBL_W				= "w:tblW";
	public static final String	W					= "w:w";
	public static final String	TYPE				= "w:type";
	public static final String  TBLP_PR = "w:tblpPr";
	public static final String LEFT_FROM_TEXT = "w:leftFromText";
	public static final String RIGHT_FROM_TEXT = "w:rightFromText";
	public static final String TOP_FROM_TEXT = "w:topFromText";
	public static final String BOTTOM_FROM_TEXT = "w:bottomFromText";
	public static final String HORZ_ANCHOR = "w:horzAnchor";
	public static final String VERT_ANCHOR = "w:vertAnchor";
	public static final String TBLP_X_SPEC = "w:tblpXSpec";
	public static final String TBLP_Y_SPEC = "w:tblpYSpec";
	public static final String TBLP_Y = "w:tblpY";
	public static final String TBLP_X = "w:tblpX";
	public static final String TBL_BORDERS = "w:tblBorders";
	public static final String TBL_LOOK = "w:tblLook";
	public static final String  JC = "w:jc";
	public static final String TBL_IND="w:tblInd";
	public static final String SHD = "w:shd";
	public static final String COLOR = "w:color";
	public static final String FILL = "w:fill";
	public static final String TBL_CELL_SPACING = "w:tblCellSpacing";
	public static final String TBL_CELL_MAR = "w:tblCellMar";
	public static final String TOP = "w:top";
	public static final String LEFT = "w:left";
	public static final String BOTTOM = "w:bottom";
	public static final String RIGHT = "w:right";
	public static final String VAL = "w:val";
	/**
	 * Updated by parsing and read by writing; both paths call it without a null check, so it must
	 * be supplied.
	 */
	private CellProperties props;
	private UofDocument document;
	/**
	 * Reset at each shading element, so only the result of the last one reaches props.
	 */
	private FillStyle shading ;
	private List items = null;

	public TableProperties(CellProperties props,UofDocument document)
	{
		this.props=props;
		this.document=document;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		super.endElement(uri, localName, qName);
	}
	/**
	 * Called when a child handler finishes. A BordersPart started for a borders element hands its
	 * parsed border to props here, replacing any earlier border.
	 */
	@Override
	public void finishElement(XmlNodeHandler handler)
	{
		super.finishElement(handler);
		if(handler instanceof BordersPart)
		{
			BordersPart p = (BordersPart) handler;
			props.setBorderStyle(p.getBorder());
		}
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		super.setRecording(false);
		if (getTagName().equalsIgnoreCase(qName))
		{
			if (isDebugEnabled())
				System.out.println(getClass().getSimpleName() + "开始解析");

		}
		else if (TBL_STYLE.equalsIgnoreCase(qName))
		{
			String style = attributes.getValue(VAL);
			if (style != null)
			{
				// The style name is stored as the name of the properties' parent element. When
				// there is no parent, a new TextRun is created, attached as the parent and then
				// named.
				ElementNode ele= props.getParent();
				if(ele==null)
				{
					ele = new TextRun();
				}
				props.setParent(ele);
				
				ele.setName(style);
			}
		}
		else if (TBL_W.equalsIgnoreCase(qName)) {
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			// Width is taken only when the unit is dxa (twentieths of a point) or not given; for
			// example w="2880" gives 144 points. A missing w:type is read as dxa.
			if (attr != null && (type == null || type.equals("dxa"))) {
				// Unit code 2 is the one writeIndent converts back to twips with type dxa.
				// Double.valueOf throws NumberFormatException on a non-numeric width.
				props.setWidthUnit((byte) 2);
				double value = Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setWidth((float)value);
			}
		}
		else if (JC.equalsIgnoreCase(qName)) {
			String align = attributes.getValue(VAL);
			if (align != null) {
				
				// The alignment code from AttributeCodec is stored as an int; writeIndent maps
				// codes 1, 2, 3 and 5 back to words.
				props.setAlignment((int) AttributeCodec.parseHorizontalAlign(align));
				
			}
		}
		else if(TBL_IND.equalsIgnoreCase(qName))
		{
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			// Follows the same rule as width, so w="720" becomes 36 points. Other units leave the
			// indent unchanged.
			if (attr != null && (type == null || type.equals("dxa"))) {
				double value = Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setIndent((float)value);
			}
		}
		else if(TBLP_PR.equalsIgnoreCase(qName))
		{
			// Wrap distances are parsed as plain floats with no unit conversion, unlike width and
			// indent.
			String attr = attributes.getValue(TOP_FROM_TEXT);
			if(attr!=null)
				props.setWrapTop(Float.valueOf(attr).floatValue());
			attr = attributes.getValue(BOTTOM_FROM_TEXT);
			if(attr!=null)
				props.setWrapBottom(Float.valueOf(attr).floatValue());
			attr = attributes.getValue(LEFT_FROM_TEXT);
			if(attr!=null)
				props.setWrapLeft(Float.valueOf(attr).floatValue());
			attr = attributes.getValue(RIGHT_FROM_TEXT);
			if(attr!=null)
				props.setWrapRight(Float.valueOf(attr).floatValue());
			
			// A horizontal or vertical spec places the table relative to a reference point, an
			// explicit tblpX or tblpY places it absolutely, as TextPositionIO keeps positions; a
			// tblpY that follows a tblpYSpec makes the vertical placement absolute again.
			attr = attributes.getValue(TBLP_X_SPEC);
			if(attr!=null)
			{
				props.setHorizontalPercent(false);
				props.setCellIndex(AttributeCodec.parseHorizontalAlign(attr));
			}
			attr = attributes.getValue(TBLP_Y_SPEC);
			if(attr!=null)
			{
				props.setVerticalPercent(false);
				props.setVerticalAlign(AttributeCodec.parseVerticalAlignCode(attr));
			}
			attr = attributes.getValue(TBLP_X);
			if(attr!=null)
			{
				props.setHorizontalPercent(true);
				props.setHorizontalDistance(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue(TBLP_Y);
			if(attr!=null)
			{
				props.setVerticalPercent(true);
				props.setVerticalDistance(Float.valueOf(attr).floatValue());
			}
			
			
		}
		else if (TBL_BORDERS.equalsIgnoreCase(qName))
		{
			// The border handler starts with no border. It is registered with the parent handler
			// and sent this start tag so that it receives the events inside the borders element;
			// finishElement then collects its result.
			BordersPart handler = new BordersPart(null);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getParentHandler().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
		else if (SHD.equalsIgnoreCase(qName))
		{
			
			// Starts as a pattern fill. A val other than "clear" keeps it and sets the pattern and
			// colours. "clear" or a missing val replaces it with a solid fill built from w:fill,
			// or with null.
			shading=FillStyle.ofPattern();
			String val = attributes.getValue(VAL);
			if (val != null && !val.equals("clear"))
			{
				
				if (val.equalsIgnoreCase("none"))
				{
					// Returning here skips setShading, so val="none" leaves the shading already on
					// props in place. A clear shading without a fill, by contrast, stores null.
					shading = null;
					return;
				}
				((PatternFill)shading).setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(val)));
				String color = attributes.getValue(COLOR);
				if (color != null)
					((PatternFill)shading).setForeground(SpreadsheetColor.fromHexString(color));
				color = attributes.getValue(FILL);
				if (color != null) {

					// A fill of "auto" becomes white; any other value is parsed as a hex colour,
					// such as "FF0000".
					if ("auto".equalsIgnoreCase(color))
						((PatternFill)shading).setBackground(SpreadsheetColor.WHITE);
					else
						((PatternFill)shading).setBackground(SpreadsheetColor.fromHexString(color));
				}
			}
			else
			{
				// For example, val="clear" with fill="auto" gives a white SolidFill, and
				// val="clear" with no fill stores null.
				shading =null;
				String color = attributes.getValue(FILL);
				if (color != null)
				{
					if ("auto".equalsIgnoreCase(color))
						shading = new SolidFill(SpreadsheetColor.WHITE);
					else {

						shading = new SolidFill(SpreadsheetColor.fromHexString(color));
						
					}
				}
			}
			props.setShading(shading);
		}
		else if (TOP.equalsIgnoreCase(qName)) {
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			// Unlike width and indent, these margin branches require w:type to be present and
			// equal to "dxa".
			if (attr != null && type.equals("dxa")) {
				// Cell margins are in points, as width and indent: 28 twips becomes 1.4 points.
				// Spacing keeps the raw dxa value.
				float margin = (float) Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setMarginTop(margin);
			}
		}
		else if(BOTTOM.equalsIgnoreCase(qName))
		{
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			if (attr != null && type.equals("dxa")) {
				float margin = (float) Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setMarginBottom(margin);
			}
		}
		else if(LEFT.equalsIgnoreCase(qName))
		{
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			if (attr != null && type.equals("dxa")) {
				float margin = (float) Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setMarginLeft(margin);
			}
		}
		else if(RIGHT.equalsIgnoreCase(qName))
		{
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			if (attr != null && type.equals("dxa")) {
				float margin = (float) Units.twipsToPoints(Double.valueOf(attr).doubleValue());
				props.setMarginRight(margin);
			}
		}
		else if(TBL_CELL_SPACING.equalsIgnoreCase(qName))
		{
			String attr = attributes.getValue(W);
			String type = attributes.getValue(TYPE);
			if (attr != null && type.equals("dxa")) {
				// Spacing is stored as parsed, with no conversion.
				float len = Float.valueOf(attr).floatValue();
				props.setCellSpacing(len);
			}
		}
	}

	@Override
	public void writeIndent(Writer out, int tabLevel) {
		int tabLevelTwo = tabLevel + 1;
		writeText(out, tabLevel, TBL_PR);
		// Each block below runs only when its hasProperty check passes, and the blocks run in a
		// fixed order.
		if (props.hasProperty(268828674)) {
			writeText(out, tabLevel + 1, TBL_W);
			if (props.getWidthUnit() == 2)
			{	
				// Only width unit 2 is written as twips with type dxa, so 144 points becomes 2880.
				// Any other unit writes the stored number with no w:type.
				writeStringAttr(out, W, String.valueOf(Units.toTwips(props.getWidth())));
				writeStringAttr(out, TYPE, "dxa");
			}
			else
			{
				writeStringAttr(out, W, StringTool.getStrValue(props.getWidth()));
			}
			closeEmptyTag(out, tabLevel + 1);
		}
		if (props.hasProperty(268828675)) {
			writeText(out, tabLevel + 1, JC);
			String algnmt="justfied";
			// Codes 1, 3, 2 and 5 map to left, right, center and distributed; any other code keeps
			// the initial string.
			switch(props.getAlignment())
			{
			case 1:
				algnmt="left";
				break;
			case 3:
				algnmt="right";
				break;
			case 2:
				algnmt="center";
				break;
				
			case 5:
				algnmt="distributed";
				break;
			}
			writeAttr(out,algnmt);
			closeEndTag(out, tabLevel + 1);
		}
		if (props.hasProperty(268828676)) {
			writeText(out, tabLevel + 1, TBL_IND);
			float in=props.getIndent();
			// The indent is written in twips through writeAttr, so 36 points becomes 720.
			writeAttr(out,String.valueOf(Units.toTwips(in)));
			closeEndTag(out,tabLevel+1);
		}
		if (props.hasProperty(268828677)) {
			
		}
		if (!props.hasProperty(268828680)&&!props.hasProperty(268828679)&&!props.hasProperty(268828681)&&props.hasProperty(268828678))
		{
		}
		if(props.getHorizontalDistance()==0F&&props.getVerticalDistance()!=0F)
		{
		}
		if(props.hasProperty(268828683))
		{
			// The stored border is written under the borders element name, one level deeper than
			// tblPr.
			Border2 border = props.getBorderStyle();
			BordersPart part = new BordersPart(border);
			part.setElementName(TBL_BORDERS);
			part.writeIndent(out,tabLevelTwo);
		}
		if(props.hasProperty(268828689))
		{
			writeText(out,tabLevelTwo,"w:shd");
			closeStartTag(out, tabLevel);
			// Writing is delegated to FillHandler, which writes the fill stored on props two
			// levels below tblPr.
			FillHandler fHandler = new FillHandler(props.getShading(), document);
			fHandler.writeElement(out, tabLevelTwo+1);
			closeEndTag(out, tabLevelTwo);
		}
		
		if(props.hasProperty(268828682))
		{
			
		}
		// One cell-margin element is written when any of the four margin checks passes. It gets
		// one attribute for each side that passes, in twips, so 1.4 points becomes 28.
		if(props.hasProperty(268828685)||props.hasProperty(268828686)||props.hasProperty(268828687)||props.hasProperty(268828688)){
			writeText(out,tabLevelTwo,TBL_CELL_MAR);
			if(props.hasProperty(268828685))
			{
				writeStringAttr(out,"w:left", String.valueOf(Units.toTwips(props.getMarginLeft())));
			}
			if(props.hasProperty(268828686))
			{
				writeStringAttr(out,"w:right", String.valueOf(Units.toTwips(props.getMarginRight())));
			}
			if(props.hasProperty(268828687))
			{
				writeStringAttr(out,"w:top", String.valueOf(Units.toTwips(props.getMarginTop())));
			}
			if(props.hasProperty(268828688))
			{
				writeStringAttr(out,"w:bottom", String.valueOf(Units.toTwips(props.getMarginBottom())));
			}
			closeEmptyTag(out, tabLevelTwo);
		}
		if(props.hasProperty(268828684))
		{
			writeText(out,tabLevelTwo,TBL_CELL_SPACING);
			// Spacing is written as stored, matching the unconverted value read in startElement.
			writeAttr(out, StringTool.getStrValue(props.getCellSpacing()));
			closeEndTag(out, tabLevelTwo);
		}
		if(props.hasProperty(268828702))
		{
			writeText(out, tabLevelTwo, "字:显示模式");
			// Writes the value that startElement stores from tblpXSpec through setCellIndex.
			writeAttr(out,String.valueOf(props.getCellIndex()));
			closeEndTag(out,tabLevelTwo);
		}
		// Closes the tblPr element at the starting indent.
		writeEmpty(out, tabLevel);
	}
}
