/*
 * Reads and writes the drawing-parameters element of a shape, using one PropertySet passed in at
 * construction for both directions. While parsing, startElement copies attributes of the element
 * itself (colors, join, width) and of its nested end-point and dashed-line elements into the set.
 * The dashed-line text is recorded and becomes a dash pattern in endElement. writeIndent works the
 * other way: each attribute or child is written from the set when its property is present, or as a
 * fixed default when the inherited enabled flag is on, or else left out.
 */
package ralleza.office.io.edf.drawing;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

public class DrawingParams extends XmlNodeHandler implements ElementAttrs {

    /**
     * Written as the element name by writeIndent; startElement instead matches its own element
     * against getElementName(), so the name the caller sets decides matching.
     */
    public static final String DRAW_PARAMS_TAG = "\u7248:\u7ed8\u5236\u53c2\u6570";

    public static final String DRAW_PARAMS_LOC_ID = "f0048";

    /** 颜色 填充颜色 勾边颜色 结合点 线宽 线型 **/
    public static final String ATTR_LIST = "\u989c\u8272 \u586b\u5145\u989c\u8272 \u52fe\u8fb9\u989c\u8272 \u7ed3\u5408\u70b9 \u7ebf\u5bbd \u7ebf\u578b";

    public static final String COLOR_TAG = "\u7248:\u989c\u8272";

    public static final String FILL_COLOR_TAG = "\u7248:\u586b\u5145\u989c\u8272";

    public static final String BORDER_COLOR_TAG = "\u7248:\u52fe\u8fb9\u989c\u8272";

    public static final String JOIN_POINT_TAG = "\u7248:\u7ed3\u5408\u70b9";

    public static final String LINE_WIDTH_TAG = "\u7248:\u7ebf\u5bbd";

    public static final String LINE_TYPE_TAG = "\u7248:\u7ebf\u578b";

    /** 端点 **/
    public static final String END_POINT_TAG = "\u7248:\u7aef\u70b9";

	public static final String END_POINT_LOC_ID = "f0037";

	/**
	 * Written as the end-point child's uof:attrList, naming its two attributes separated by a
	 * space.
	 */
	public static final String END_POINT_ATTR_LIST = "\u524d\u7aef\u7aef\u70b9 \u540e\u7aef\u7aef\u70b9";

	public static final String FRONT_END_POINT_TAG = "\u7248:\u524d\u7aef\u7aef\u70b9";

	public static final String BACK_END_POINT_TAG = "\u7248:\u540e\u7aef\u7aef\u70b9";

	/** 虚线 **/
	public static final String DASHED_LINE_TAG = "\u7248:\u865a\u7ebf";

	public static final String DASHED_LINE_LOC_ID = "f0038";

	public static final String DASH_LIMIT_ATTR = "\u865a\u7ebf\u8c61\u9650";

	public static final String DASH_LIMIT_TAG = "\u7248:\u865a\u7ebf\u8c61\u9650";

	/** 画笔参数 */
    private PropertySet params;

	/**
	 * Stays null with the two-argument constructor, so the TextObject test in startElement then
	 * fails and no background is derived from the color.
	 */
	private BaseShape owner = null;

	/**
	 * The owner only affects parsing, where a TextObject owner takes its background from the color
	 * attribute.
	 */
	public DrawingParams(Document2 document, BaseShape owner,
			PropertySet prop) {
		this.owner = owner;
		this.params = prop;
	}

	public DrawingParams(Document2 document,PropertySet prop) {
		this.params = prop;
	}

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Recording is switched off on every start tag and back on only for the dashed-line
        // element, so endElement sees just that element's text.
        super.setRecording(false);
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'" + qName + "'");
            }

            // 解析颜色属性
            String colorValue= attributes.getValue(COLOR_TAG);
            // Order matters: a later fill attribute replaces the derived background, and a later
            // border color replaces this foreground; e.g. color #ff0000 with border #0000ff leaves
            // the foreground #0000ff.
            if(colorValue != null) {
                params.setForegroundColor(SpreadsheetColor.fromHexString(colorValue));
                // 如果形状是图文框对象,则默认情况下其背景色与边框色相同
                if(attributes.getValue(FILL_COLOR_TAG)==null&&owner instanceof TextObject){
                    params.setBackgroundColor(SpreadsheetColor.fromHexString(colorValue));
                }
            }
            // 填充颜色作为对象的填充色
            String shapeFillColorValue = attributes.getValue(FILL_COLOR_TAG);
            if(shapeFillColorValue!=null){
                // The fill color is stored twice, as a SolidFill effect and as the background
                // color.
                params.setEffect(new SolidFill(SpreadsheetColor.fromHexString(shapeFillColorValue)));
                params.setBackgroundColor(SpreadsheetColor.fromHexString(shapeFillColorValue));
            }
            // 边框颜色作为对象的前景色
            String borderColorValue= attributes.getValue(BORDER_COLOR_TAG);
            if (borderColorValue != null) {
                params.setForegroundColor(SpreadsheetColor.fromHexString(borderColorValue));
            }
            // 解析结合点
            String joinPointValue = attributes.getValue(JOIN_POINT_TAG);
            if(joinPointValue!=null){
                // The join text is turned into a line style by AttributeConverter.parseLineJoin.
                params.setLineStyle(AttributeConverter.parseLineJoin(joinPointValue));
            }
            // 解析线宽属性
            String lineWidthValue = attributes.getValue(LINE_WIDTH_TAG);
            if(lineWidthValue!=null){
                // Float.parseFloat throws NumberFormatException on non-numeric text; "0.75" gives
                // 0.75f.
                params.setLineWidth(Float.parseFloat(lineWidthValue));
            }
            // 解析线型属性
            String lineTypeValue = attributes.getValue(LINE_TYPE_TAG);
            if(lineTypeValue!=null){
                // Drops the first and last character; a value of length 0 or 1 makes substring
                // throw StringIndexOutOfBoundsException.
                lineTypeValue=lineTypeValue.substring(1,lineTypeValue.length()-1);
            }
        }
        // 解析端点
			else if (qName.equals(END_POINT_TAG)) {
				// Both end points go through ValueMapper.parseLineCap: the front one narrowed to
				// int becomes the line cap, the back one the line arrow.
				String frontEndPointValue = attributes
						.getValue(FRONT_END_POINT_TAG);
				if(frontEndPointValue!=null){
					params.setLineCap((int)ValueMapper.parseLineCap(frontEndPointValue));
				}
				String backEndPointValue = attributes
						.getValue(BACK_END_POINT_TAG);
				if(backEndPointValue!=null){
					params.setLineArrow(ValueMapper.parseLineCap(backEndPointValue));
				}
			}
			else if(qName.equals(DASHED_LINE_TAG)){
				String dashLimit = attributes
						.getValue(DASH_LIMIT_TAG);
				if(dashLimit!=null){
					// The dash-limit attribute is parsed as a float and stored as the dash offset.
					params.setDashOffset(Float.parseFloat(dashLimit));
				}
				super.setRecording(true);
			}
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
		if (qName.equals(DASHED_LINE_TAG)) {
			// The recorded text of the dashed-line element is split by StringTool.getFloatArray
			// into the dash pattern before the superclass handles the end tag.
			float [] dashPattern = StringTool.getFloatArray(getText());
			params.setDashPattern(dashPattern);
		}
		super.endElement(uri, localName, qName);
	}

    @Override
    public void writeIndent(Writer writer, int charindent) {
        writeText(writer, charindent, DRAW_PARAMS_TAG);
        writeStringAttr(writer, "uof:locID", DRAW_PARAMS_LOC_ID);
        writeStringAttr(writer, "uof:attrList", ATTR_LIST);

        // Each attribute below follows the same rule: the stored value if its property is present,
        // otherwise the default only when enabled is true, otherwise nothing.
        if(params.hasProperty(1073938438)){
            writeStringAttr(writer, COLOR_TAG, params.getForegroundColor().toHexString());
        }
        else if(enabled){
            writeStringAttr(writer, COLOR_TAG, "#000000");
        }
        if(params.hasProperty(1073938437)){
            writeStringAttr(writer, FILL_COLOR_TAG, params.getBackgroundColor().toHexString());
        }
        else if(enabled){
            writeStringAttr(writer, FILL_COLOR_TAG, "#ffffff");
        }
        if(params.hasProperty(1073938444)){
            // The line width is written with two decimals through StringTool.getStrValue.
            writeStringAttr(writer, LINE_WIDTH_TAG, StringTool.getStrValue(params.getLineWidth(), 2));
        }
        else if(enabled){
            writeStringAttr(writer, LINE_WIDTH_TAG, "0");
        }
        // Both branches write the same fixed value, so with enabled on the attribute appears
        // whether or not the property is set.
        if(params.hasProperty(1073938448)){
            writeStringAttr(writer, LINE_TYPE_TAG, "dash");
        }
        else if(enabled){
            writeStringAttr(writer, LINE_TYPE_TAG, "dash");
        }
        if(params.hasProperty(1073938445)){
            writeStringAttr(writer, JOIN_POINT_TAG, AttributeConverter.formatLineJoin(params.getLineStyle()));
        }
        else if(enabled){
            writeStringAttr(writer, JOIN_POINT_TAG, "round");
        }
        // The end-point child is written if either of the two properties is set, and then both
        // front and back values are written.
        if(params.hasProperty(1073938447)||params.hasProperty(1073938455)){
            writeText(writer, charindent + 1, END_POINT_TAG);
            writeStringAttr(writer, "uof:locID", END_POINT_LOC_ID);
			writeStringAttr(writer, "uof:attrList", END_POINT_ATTR_LIST);
			writeStringAttr(writer, FRONT_END_POINT_TAG, ValueMapper
					.formatLineCap(params.getLineCap()));
			writeStringAttr(writer, BACK_END_POINT_TAG, ValueMapper
					.formatLineCap(params.getLineArrow()));
			writeEmpty(writer, charindent + 1);
        } else if(enabled){
			{
				// Default end point, with Round at both ends.
				writeText(writer, charindent + 1, END_POINT_TAG);
				writeStringAttr(writer, "uof:locID", END_POINT_LOC_ID);
				writeStringAttr(writer, "uof:attrList", END_POINT_ATTR_LIST);
				writeStringAttr(writer, FRONT_END_POINT_TAG, "Round");
				writeStringAttr(writer, BACK_END_POINT_TAG, "Round");
				writeEmpty(writer, charindent + 1);
			}
        }
        if(params.hasProperty(1073938456)){
			// A set property with a null pattern writes no dashed-line child at all.
			if (params.getDashPattern() != null) {
				writeText(writer, charindent + 1, DASHED_LINE_TAG);
				writeStringAttr(writer, "uof:locID", DASHED_LINE_LOC_ID);
				writeStringAttr(writer, "uof:attrList", DASH_LIMIT_ATTR);
				if(params.hasProperty(1073938456)){
					// The dash offset is written with zero decimals.
					writeStringAttr(writer, DASH_LIMIT_TAG, StringTool
						.getStrValue(params.getDashOffset(), 0));
				}
				// The pattern array becomes the element's text through StringTool.floatArrayToStr.
				writeAttr(writer, StringTool.floatArrayToStr(params
						.getDashPattern(), true));
				writeEmpty(writer, charindent + 1);
			}
        } else if(enabled){
			{
				writeText(writer, charindent + 1, DASHED_LINE_TAG);
				writeStringAttr(writer, "uof:locID", DASHED_LINE_LOC_ID);
				writeStringAttr(writer, "uof:attrList", DASH_LIMIT_ATTR);
				if(params.hasProperty(1073938456)){
					writeStringAttr(writer, DASH_LIMIT_TAG, "0");
				}
				// The default dash pattern is the two values 10 and 10.
				writeAttr(writer, StringTool
						.floatArrayToStr(new float[]{10,10}, true));
				writeEmpty(writer, charindent + 1);
			}
        }
        // Closes the drawing-parameters element opened at the top.
        writeEmpty(writer, charindent);
    }
}
