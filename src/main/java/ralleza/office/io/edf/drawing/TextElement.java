/*
 * Maps a drawing text object between XML and a TextObject, on top of ObjectElementHandler. At its
 * own opening tag it creates the object when none was given. It then cuts the first run's
 * characters out of the shared Page text, by start and length or by start and inclusive end, and
 * copies font and style attributes. Nested font, bold and italic elements adjust the same object.
 * Glyph-transform and character-group elements go to their own handlers, whose results
 * finishElement adds to the runs. A positioning element's text becomes the last run's x positions.
 * Writing lays out the runs if needed, writes one character group per run, and leaves font and
 * style attributes to writeEnd.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 用于处理版(文本)元素
 * <br>元素名称  版:文本
 */
public class TextElement extends ObjectElementHandler implements ElementAttrs
{
	public final static String TEXT_TAG = "版:文本";//$NON-NLS-1$
	private final static String locId = "f0041";//$NON-NLS-1$ //定位编号
	private final static String attrList = "标识符 水平位置 垂直位置 对象宽度 对象高度" +//$NON-NLS-1$
			" 定位方式 变换矩阵 显示方式 起始值 文本长度 字体引用 字号" + //$NON-NLS-1$
			" 是否填充 是否勾边 文字方向 字形角度 透明度 粗体 斜体 字间距 词间距";//$NON-NLS-1$

	private final static String textDirectionTag = "版:文字方向";//$NON-NLS-1$
	private final static String charWidthTag = "版:字形角度";//$NON-NLS-1$
	private final static String charSpacingTag = "版:字间距";//$NON-NLS-1$
	private final static String wordSpacingTag = "版:词间距";//$NON-NLS-1$
	private final static String startValueTag = "版:起始值";//$NON-NLS-1$
	private final static String textLengthTag = "版:文本长度";//$NON-NLS-1$
	private final static String fontRefTag = "版:字体引用";//$NON-NLS-1$
	private final static String fontSizeTag = "版:字号";//$NON-NLS-1$
	private final static String fillTag = "版:是否填充";//$NON-NLS-1$
	private final static String borderTag = "版:是否勾边";//$NON-NLS-1$
	private final static String boldTag = "版:粗体";//$NON-NLS-1$
	private final static String italicTag = "版:斜体";//$NON-NLS-1$

    /**
     * Its getText supplies the characters that run offsets index into. It is also shared with
     * every CharGroupHandler.
     */
    private Page textSource=null;
	public TextElement(Layer container,Page textSource,Document2 owner) {
		super(owner,null);
		this.textSource = textSource;
		this.container3=container;
	}
	public TextElement(TextObject text,Page textSource,Document2 owner) {
		super(owner,text);
		this.textSource = textSource;
		this.text=text;
	}
	/**
	 * Null with the Layer constructor until the opening tag creates it.
	 */
	private TextObject text=null;//用于解析版对象
	/**
	 * Must be non-null whenever text is still null at the opening tag, because addChild is called
	 * on it directly.
	 */
	private Layer container3=null;
	/**
	 * Taken from the last positioning element and handed to the next character-group handler as
	 * its starting position.
	 */
	private float posX,posY;


	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is switched on again only in the positioning branch. That is how endElement
		// gets the positioning element's characters from getText.
		super.setRecording(false);//取消忽略内容的标志
		if(getElementName().equals(qName))
		{
			if(isIndent()){
				System.out.println(getClass().getSimpleName()+"开始解析'"+qName+"'");//$NON-NLS-1$ //$NON-NLS-2$
			}
			if(text == null){
				text = new TextObject();
				super.setShape(text);
				this.container3.addChild(text);
			}

			/**
			 * 1.解析文本起始位置
			 */
			String refValue = attributes.getValue(startValueTag);
			String refValue2 = attributes.getValue(textLengthTag);
			String realText = textSource.getText();
			// In this form, start 4 with length 3 takes characters 4 to 6 through substring(4, 7).
			// Offsets past the page text throw StringIndexOutOfBoundsException.
			if(refValue != null && refValue2 != null){
				int startValue = Integer.valueOf(refValue);
				int textLength = Integer.valueOf(refValue2);
				TextRun run = new TextRun();
				text.addRun(run);
			    run.setText(realText.substring(startValue,startValue+textLength));
			}
			else{//按开始、结束位置解析
				// The fallback form has an inclusive end: start 4 with end 6 gives substring(4,
				// 7), the same three characters. When neither pair is present, no run is made
				// here.
				refValue = attributes.getValue("档:开始位置");//$NON-NLS-1$
				refValue2 = attributes.getValue("档:结束位置");//$NON-NLS-1$
			    if(refValue != null && refValue2 != null){
					int startValue = Integer.valueOf(refValue);
					int endValue = Integer.valueOf(refValue2);
					TextRun run = new TextRun();
					text.addRun(run);
				    run.setText(realText.substring(startValue,endValue+1));
			    }
			    // The rotation attribute is read only in this fallback branch. When it is present,
			    // the object is marked dirty.
			    refValue = attributes.getValue("档:旋转角度");//$NON-NLS-1$
			    if(refValue != null){
					text.getProperties().setRotation(Float.valueOf(refValue));
					text.setDirty(true);
			    }
			}

			/**
			 * 1.解析字体
			 */
			refValue = attributes.getValue(fontRefTag);
			if(refValue != null){
				// One reference sets both the Asian and the Latin font. A later font child element
				// can set them separately.
				text.getFontSet().setAsianFont(container.findFont(refValue));
				text.getFontSet().setFont(container.findFont(refValue));//设置两种语言的字体
			}

			/**
			 * 5.解析字体的字号
			 */
			refValue = attributes.getValue(fontSizeTag);
			if(refValue != null){
				text.getFontSet().setFontSize(Float.valueOf(refValue));
			}

			/**
			 * 6.是否填充
			 */
			refValue = attributes.getValue(fillTag);
			if(refValue != null){
				text.getProperties().setFilled(Boolean.valueOf(refValue));
			}


			/**
			 * 7.是否勾边
			 */
			refValue = attributes.getValue(borderTag);
			if(refValue != null){
				text.getProperties().setOutlined(Boolean.valueOf(refValue));
			}
			else{
				// When the outline attribute is absent, outlined is set to false rather than left
				// unchanged.
				text.getProperties().setOutlined(false);
			}

			/**
			 * 8.文字方向
			 */
			refValue = attributes.getValue(textDirectionTag);
			if(refValue != null)
			{
				text.getStyleSet().setRotation(Integer.valueOf(refValue));
			}

			/**
			 * 9.解析CharWidth(字形角度 )
			 */
			refValue = attributes.getValue(charWidthTag);
			if(refValue != null)
			{
				text.getStyleSet().setCharAngle(Integer.valueOf(refValue));
			}

			/**
			 * 10.解析charSpacing(字间距 )
			 */
			refValue = attributes.getValue(charSpacingTag);
			if(refValue != null)
			{
				text.getStyleSet().setCharSpacingAdjust(Float.valueOf(refValue));
			}

			/**
			 * 11.版:粗体
			 */
			refValue = attributes.getValue(boldTag);
			if(refValue != null)
			{
				text.getStyleSet().setBold(Boolean.valueOf(refValue));
			}

			/**
			 * 12.斜体
			 */
			refValue = attributes.getValue(italicTag);
			if(refValue != null)
			{
				// Italic is kept through setShadow, as in the italic child element. writeEnd
				// writes isShadow back as the italic attribute.
				text.getStyleSet().setShadow(Boolean.valueOf(refValue));
			}

			/**
			 * 13.词间距
			 */
			refValue = attributes.getValue(wordSpacingTag);
			if(refValue != null)
			{
				text.getStyleSet().setWordSpacing(Float.valueOf(refValue));
			}

			// The superclass reads the shared object attributes after the text-specific ones. Then
			// the font colour is copied from the properties' background colour.
			super.startElement(uri, localName, qName, attributes);
			text.getFontSet().setFontColor(text.getProperties().getBackgroundColor());
		}
		else if("版:定位信息".equals(qName))
		{
			// This is the only branch that turns recording on, so endElement can parse this
			// element's text as positions.
			super.setRecording(true);//设置忽略内容的标志
		}
		else if("版:字形变换".equals(qName))
		{
			GlyphTransformHandler handler = new GlyphTransformHandler(null);
			handler.setElementName(qName);
			handler.setParent(this);
			getContext().pushHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
		else if("版:字符组".equals(qName))
		{
			// The handler shares the page text and this TextObject and starts at the last parsed
			// position. It is pushed before the start tag is forwarded, so it receives the nested
			// elements until its end tag.
			CharGroupHandler handler = new CharGroupHandler(null,textSource,text);
			handler.setHorizontalPos(posX);
			handler.setVerticalPos(posY);
			handler.setElementName(qName);
			handler.setParent(this);
			getContext().pushHandler(handler);
			handler.startElement(uri, localName, qName, attributes);
		}
		else if("字:句属性".equals(qName)){//忽略字:句属性
		}
		else if("字:字体".equals(qName))
		{
				/**
				 * 1.解析字体的 西文字体引用
				 */
				String refValue = attributes.getValue("字:西文字体引用");
				if(refValue != null){
					text.getFontSet().setFont(container.findFont(refValue));
				}
				/**
				 * 2.解析字体的 中文字体引用
				 */
				refValue = attributes.getValue("字:中文字体引用");
				if(refValue != null){
					text.getFontSet().setAsianFont(container.findFont(refValue));
				}
				/**
				 * 3.解析字体的字号
				 */
				refValue = attributes.getValue("字:字号");
				if(refValue != null){
					text.getFontSet().setFontSize(Float.valueOf(refValue));
				}
				/**
				 * 4.解析字体的颜色
				 */
				refValue = attributes.getValue("字:颜色");
				if(refValue != null){
					// The font child's colour is kept as the properties' background colour, and
					// black is used when it is absent.
					text.getProperties().setBackgroundColor(SpreadsheetColor.fromHexString(refValue));
				}
				else{
					text.getProperties().setBackgroundColor(SpreadsheetColor.BLACK);
				}
		}
		else if("字:斜体".equals(qName))
		{
			/**
			 * 1.解析字的'斜体'
			 */
			String refValue = attributes.getValue("字:值");
			if(refValue != null){
				text.getStyleSet().setShadow(Boolean.valueOf(refValue));
			}
		}
		else if("字:粗体".equals(qName))
		{
			/**
			 * 1.解析字的'粗体'
			 */
			String refValue = attributes.getValue("字:值");
			if(refValue != null){
				text.getStyleSet().setBold(Boolean.valueOf(refValue));
			}
		}
		else
		{
			super.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if("版:定位信息".equals(qName)){
			/**
			 * 设置字符组的XY坐标
			 */
			float[] xPositions = StringTool.getFloatArray(getText());
			text.lastRun().setXPositions(xPositions);

			float[] yPosition = new float[xPositions.length];
			text.lastRun().setYPositions(yPosition);
		    text.lastRun().setGlobalName(text.getGlobalName());

			text.lastRun().setRunAttributes(text.getRunAttributes());

			posX = xPositions[0];
			posY = yPosition[0];
		}
		if("版:文本".equals(qName)){
			// At the end of the text element, a last run without x positions gets start x and
			// baseline 0. The object is then marked dirty, as it also is whenever an effect is
			// set.
			if(text.lastRun().getXPositions().length == 0){
				text.lastRun().setStartX(0);
				text.lastRun().setBaseline(0);
				text.setDirty(true);
			}
			if(text.getProperties().getEffect() != null){
				text.setDirty(true);
			}
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if(child instanceof GlyphTransformHandler){
			GlyphTransformHandler handler = (GlyphTransformHandler) child;
			// Each glyph transform is added as a span of the run that is last at the moment it
			// finishes.
			this.text.lastRun().addSpan(handler.getTransform());
		}
		else if(child instanceof CharGroupHandler){
			CharGroupHandler handler = (CharGroupHandler) child;
			TextRun temp = handler.getCharGroup();
			// Each finished character group becomes a new run. It shares the object's run
			// attributes and global name, like the run filled in by a positioning element.
			this.text.addRun(temp);
			temp.setRunAttributes(this.text.getRunAttributes());
		    temp.setGlobalName(this.text.getGlobalName());
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		if(!text.isLaidOut()){
			text.layoutRuns();
		}
		// The name comes from the document's createName for the object's class and is assigned
		// anew on each write.
		text.setName(text.getDocument().createName(text.getClass()));
		writeText(writer, indentLevel, TEXT_TAG);
		writeStringAttr(writer, "uof:locID", locId);//$NON-NLS-1$ //定位编号
		writeStringAttr(writer, "uof:attrList", attrList);//$NON-NLS-1$ //属性分组
		super.writeIndent(writer, indentLevel+1);
		int i = 0;
		// Character groups follow the superclass content at the next indent level, one per run, in
		// run order.
		for(i=0;i<text.runCount();i++){
			TextRun temp = text.getRun(i);
			CharGroupHandler handler = new CharGroupHandler(temp,textSource,text);
			handler.setParent(this);
			handler.writeIndent(writer, indentLevel+1);
		}
		writeEndTag(writer, indentLevel);
	}

	@Override
	public void writeEnd(Writer writer) {
		CharProperties charProperties = text.getStyleSet();
		String latinFontName = text.getFontSet().getFont().getName();
		String fontRef = text.getFontSet().getFont().getId();

		// When the Latin font has no id, the id is looked up in the container by font name.
		// getFont() must be non-null.
		if(fontRef == null){
			fontRef = container.findFont(latinFontName).getId();
		}
		if(!isCompact()){
		    writeStringAttr(writer, fontRefTag, fontRef);
		}
	    writeStringAttr(writer, fontSizeTag, StringTool.getStrValue(text.getFontSet().getFontSize(),1));
	    text.getFontSet().getFont();
	    // Fill and outline are written only when the object reports those properties as set.
	    if(text.hasProperty(Integer.valueOf(1073938449))){
		    writeBooleanAttr(writer, fillTag, text.getProperties().isFilled());
	    }
	    if(text.hasProperty(Integer.valueOf(1073938451))){
		    writeBooleanAttr(writer, borderTag, text.getProperties().isOutlined());
	    }

	    // Each character style is written only when charProperties reports it as set. Italic is
	    // taken from isShadow, matching how parsing stores it.
	    if(charProperties.hasProperty(Integer.valueOf(268501026))){
		    writeLongAttr(writer, textDirectionTag, charProperties.getRotation());
	    }

	    if(charProperties.hasProperty(Integer.valueOf(268501025))){
			writeLongAttr(writer, charWidthTag, charProperties.getCharAngle());
	    }

	    if(charProperties.hasProperty(Integer.valueOf(268500993))){
		    writeBooleanAttr(writer, boldTag, charProperties.isBold());
	    }

	    if(charProperties.hasProperty(Integer.valueOf(268500994))){
		    writeBooleanAttr(writer, italicTag, charProperties.isShadow());
	    }

	    if(charProperties.hasProperty(Integer.valueOf(10))){
	    	// Spacing is scaled on output while startElement stores it unscaled. For example, 2.0
	    	// with a scale of 0.5 is written as 1.0.
	    	float charspace = charProperties.getCharSpacingAdjust() * getScale();
		    writeDoubleAttr(writer, charSpacingTag, charspace);
	    }

	    if(charProperties.hasProperty(Integer.valueOf(0))){
	    	float wordspace = charProperties.getWordSpacing() * getScale();
		    writeDoubleAttr(writer, wordSpacingTag, wordspace);
	    }
	}
}
