/*
 * Reads a text element of a layer into a TextObject and writes one back out. With the layer
 * constructor, the object is created when the element starts and is added to the layer; with the
 * object constructor, an existing object is filled or written. Runs come from a slice of the
 * page's text or from character groups handled by TextRunHandler and taken back in finishElement.
 * Glyph transforms add spans to the latest run. Positions collected from the position-info element
 * feed the latest run and the start position of the next character group.
 */
package ralleza.office.io.edf.layout;

import app.office.FontConfig;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 该类用于处理多页版中的文本标签
 * 
 */
public class TextHandler extends DrawObjectHandler 
{
	/** Document2对象*/
	private Document2 document;
	/** 文本对象*/
	private TextObject text;
	/** 页对象*/
	private Page page;
	/** 图层对象*/
	private Layer container; 



	/** 版:文本标签_FE16*/
	public static final String TAG_TEXT = "版:文本_FE16";
	/** 版:起始值,属性 */
	public static final String ATTR_START = "起始值_FE4A";
	/** 版:文本长度,属性 */
	public static final String ATTR_LENGTH = "文本长度_FE4B";
	/** 版:字体引用,属性 */
	public static final String ATTR_FONT_REF = "字体引用_FE4C";
	/** 版:字号,属性 */
	public static final String ATTR_FONT_SIZE = "字号_FE4D";
	/** 版:是否填充,属性 */
	public static final String ATTR_FILL = "是否填充_FE4E";
	/** 版:是否勾边,属性 */
	public static final String ATTR_STROKE = "是否勾边_FE4F";
	/** 版:文字方向,属性 */
	public static final String ATTR_TEXT_DIRECTION = "文字方向_FE50";
	/** 版:字形角度,属性 */
	public static final String ATTR_GLYPH_ANGLE = "字形角度_FE51";
	/** 版:字形个数,属性 */
	public static final String ATTR_GLYPH_COUNT = "字形个数_FE52";
	/** 版:粗体,属性 */
	public static final String ATTR_BOLD = "粗体_FE54";
	/** 版:斜体,属性 */
	public static final String ATTR_ITALIC = "斜体_FE55";
	/** 版:字间距,属性 */
	public static final String ATTR_CHAR_SPACING = "字间距_FE56";
	/** 版:词间距,属性 */
	public static final String ATTR_WORD_SPACING = "词间距_FE57";
	/** 版:透明度,属性 */
	public static final String ATTR_OPACITY = "透明度_FE53";

	/**
	 * 构造方法,若传入了Layer,解析时创建新的TextObject
	 * 
	 * @param container 图层对象
	 * @param page 页对象
	 * @param document Document2对象
	 */
	public TextHandler(Layer container, Page page, Document2 document)
	{
		// No shape exists yet; it is handed to the base class with setShape once the element
		// starts.
		super(document, null);
		this.page = page;
		this.container = container;
		this.document = document;
	}
	
	/**
	 * 构造方法,若传入了TextObject,直接操作
	 * 
	 * @param text 文本对象
	 * @param page 页对象
	 * @param document Document2对象
	 */
	public TextHandler(TextObject text, Page page, Document2 document)
	{
		super(document, text);
		this.page = page;
		this.text = text;
		this.document = document;
	}

	/**
	 * 该方法用于接收文本内容中的开始元素
	 *  
	 * @param uri 命名空间
	 * @param localName 不带前缀的名字(局部名称)
	 * @param qName 带前缀的名字
	 * @param attributes 属性
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) 
	{		
		super.setRecording(false);
		
		if (getTagName().equals(qName))// 版:文本_FE16
		{
			if(isDebug())System.out.println(this.getClass().getSimpleName()+"开始解析" + qName);
			
			
			// Only the layer constructor leaves text null; a handler built on an existing
			// TextObject fills that object instead of adding a new one to the layer.
			if(text==null)
			{
				text = new TextObject();
				
				super.setShape(text);
				container.addChild((ShapeElement) text);
			}
			
			
			String startValue = attributes.getValue(ATTR_START);
			String lengthValue = attributes.getValue(ATTR_LENGTH);
			// The page text is filled from the text resource set when that element ends, so the
			// resource set must come before the layers for these offsets to resolve.
			String pageText = page.getText();

			// Both attributes are needed to cut a run: for page text "abcdef", start 2 and length
			// 3 give "cde". Non-numeric values throw NumberFormatException, and a slice past the
			// end throws StringIndexOutOfBoundsException.
			if (startValue != null && lengthValue != null)
			{
				int start = Integer.valueOf(startValue);
				int length = Integer.valueOf(lengthValue);
				TextRun run = new TextRun();
				run.setBaseline(text.getLeft());
				text.addRun(run);
				run.setText(pageText.substring(start, start+length));
			}


			String fontRefValue = attributes.getValue(ATTR_FONT_REF);
			if (fontRefValue != null)
			{
				// The reference is the id of a font declared in styles.xml, which names the font read
				// there; it sets both the Chinese and the Latin font.
				FontConfig font = document.findFontByAlias(fontRefValue);
				if (font == null)
					font = document.findFont(fontRefValue);
				text.getFontSet().setAsianFont(font);
				text.getFontSet().setFont(font);
			}

			String fontSizeValue = attributes.getValue(ATTR_FONT_SIZE);
			if (fontSizeValue != null)
			{
				text.getFontSet().setFontSize(Float.valueOf(fontSizeValue));
			}

			String filledValue = attributes.getValue(ATTR_FILL);
			if (filledValue != null)
			{
				text.getProperties().setFilled(Boolean.valueOf(filledValue).booleanValue());
			}

			// Unlike fill, which is left unset when absent, a missing stroke attribute is set to
			// false explicitly.
			String outlinedValue = attributes.getValue(ATTR_STROKE);
			if (outlinedValue != null)
			{
				text.getProperties().setOutlined(Boolean.valueOf(outlinedValue).booleanValue());
			}
			else
			{
				text.getProperties().setOutlined(false);
			}

			String directionValue = attributes.getValue(ATTR_TEXT_DIRECTION);
			if (directionValue != null)
			{
				text.getStyleSet().setHorizontalOffsetIndex(Integer.valueOf(directionValue));
			}

			String glyphAngleValue = attributes.getValue(ATTR_GLYPH_ANGLE);
			if (glyphAngleValue != null)
			{
				text.getStyleSet().setVerticalOffsetIndex(Integer.valueOf(glyphAngleValue));
			}

			String charSpacingValue = attributes.getValue(ATTR_CHAR_SPACING);
			if (charSpacingValue != null)
			{
				text.getStyleSet().setDefaultSize(Float.valueOf(charSpacingValue));
			}

			String boldValue = attributes.getValue(ATTR_BOLD);
			if (boldValue != null)
			{
				text.getStyleSet().setBold(Boolean.valueOf(boldValue).booleanValue());
			}

			String italicValue = attributes.getValue(ATTR_ITALIC);
			if (italicValue != null)
			{
				text.getStyleSet().setShadow(Boolean.valueOf(italicValue).booleanValue());
			}

			String wordSpacingValue = attributes.getValue(ATTR_WORD_SPACING);
			if (wordSpacingValue != null)
			{
				text.getStyleSet().setZeroSize(Float.valueOf(wordSpacingValue));
			}

			String opacityValue = attributes.getValue(ATTR_OPACITY);
			if (opacityValue != null)
			{
				text.getProperties().setOpacity(Float.parseFloat( opacityValue));
			}

			// The same start tag also goes to DrawObjectHandler for the attributes it handles.
			super.startElement(uri, localName, qName, attributes);
		}
		else if ("版:定位信息_FE5D".equals(qName))// 版:定位信息_FE5D
		{
			// Character data inside the position element is collected until its end tag, where
			// endElement parses it.
			super.setRecording(true);
		}		
		else if ("版:字形变换_FE58".equals(qName))// 版:字形变换_FE58
		{
			// The transform is started directly and is not registered with the parent; its glyph
			// is taken right after, which relies on a run already being on the text.
			GlyphTransform transformHandler = new GlyphTransform(null);
			transformHandler.setElementName(qName);
			transformHandler.setParent(this);
			transformHandler.startElement(uri, localName, qName, attributes);
			
			text.lastRun().addSpan(transformHandler.getGlyph());			
		}
		else if ("版:字符组_FE17".equals(qName))// 版:字符组_FE17
		{
			// The group starts at the first position of the latest position element, or 0,0 if
			// none was read yet. It is registered with the parent so its nested tags reach it, and
			// finishElement takes its run.
			TextRunHandler charGroup = new TextRunHandler(null, page, text);
			charGroup.setHorizontalPos(this.posX);
			charGroup.setVerticalPos(this.posY);
			charGroup.setElementName(qName);
			charGroup.setParent(this);

			getParent().appendChild(charGroup); // 处理结束时加入节点
			charGroup.startElement(uri, localName, qName, attributes);
		} else
		{
			super.startElement(uri, localName, qName, attributes);
		}

	}

	/**
	 * 结束对字形组的解析。将字符组对象的文本段加入到Text中
	 * 
	 * @param child
	 * 		子节点
	 */
	@Override
	public void finishElement(XmlNodeHandler child)
	{
		if (child instanceof TextRunHandler)
		{
			TextRun run = ((TextRunHandler) child).getRun();
			if(run!=null)
			{
				// These are the same width and line height that the position element sets on the
				// latest run, so runs from both paths carry them.
				run.setWidth(text.getTop());
				run.setLineHeight(text.getLeft());
				text.addRun(run);
			}			
		}
		
		if(child instanceof GlyphTransform)
		{
			GlyphTransform transformHandler = (GlyphTransform)child;		
			text.lastRun().addSpan(transformHandler.getGlyph());		
		}
		
		super.finishElement(child);
	}

	/** x位置 */
	private float posX;
	/** y位置 */
	private float posY;

	/**
	 * 该方法用于接收文本内容中的结束元素
	 * 
	 * @param uri 命名空间
	 * @param localName 不带前缀的名字(局部名称)
	 * @param qName 带前缀的名字
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if ("版:定位信息_FE5D".equals(qName))// 版:定位信息_FE5D
		{
			// Every x gets a y of zero: three parsed positions give y values 0, 0, 0. An empty
			// list makes x[0] throw ArrayIndexOutOfBoundsException.
			float[] x = StringTool.getFloatArray(getCollectedText());
			text.lastRun().setXPositions(x);
			
			float y[] =new float[x.length];
			text.lastRun().setYPositions(y);
			text.lastRun().setWidth( text.getTop());
			text.lastRun().setLineHeight( text.getLeft());
			
			// Kept as the starting position for the next character group.
			posX = x[0];
			posY = y[0];
			
		}
		
		super.endElement(uri, localName, qName);

	}

	/**
	 * 输出Text 元素。
	 * 包括start tag、属性、文本内容、子元素、end tag。
	 * 
	 * @param out 输出流
	 * @param indent 标签开始位置缩进数目
	 */
	@Override
	public void writeIndent(Writer out, int indent)
	{
		// The name is refreshed from the document counter for its class before
		// writing.
		text.setName(text.getDocument().nextIndex(text.getClass()) + "");		
		// After the start tag, DrawObjectHandler's body is written one level deeper, then one
		// character group element per run, in run order.
		writeStartTag(out, indent, TAG_TEXT);// 输出start tag	
		super.writeBody(out, indent+1);
		
		for(int i=0; i<text.runCount(); i++)
		{
			TextRun run = text.getRun(i);
			TextRunHandler charGroup =new TextRunHandler(run, page, text);
			charGroup.setParent(this);
			charGroup.writeElement(out, indent+1);
		}
		
		writeEndTag(out, indent);// 输出end tag
	}

	/**
	 * 输出Text 元素的属性
	 * 
	 * @param out 输出流
	 */
	@Override
	public void writeAttributes(Writer out)
	{
		CharProperties charProps = this.text.getStyleSet();
		// The text's font is its Asian font where one is set, as the readers set it and the OFD
		// writer writes it; otherwise its Latin font.
		FontConfig font = text.getFontSet().contains(536936450) ? text.getFontSet().getFillMode() : text.getFontSet().getFont();
		String fontName = font.getFontName();
		String typeName = font.getTypeName2();
		// When the chosen font has no type name, it is looked up by font name in the document,
		// whose result must not be null.
		if(typeName ==null ) typeName = document.findFont(fontName).getTypeName2();
		writeAttribute(out, ATTR_FONT_REF, typeName);// 字体引用属性
		writeAttribute(out, ATTR_FONT_SIZE, StringTool.getStrValue(text.getFontSet().getFontSize(),1));// 字号属性

		text.getFontSet().getFont();

		// 是否填充属性
		if (text.getProperties().containsKey(Integer.valueOf(1073938449)))
		{
			writeAttribute(out, ATTR_FILL, text.getProperties().isFilled());
		}

		// 文字勾边属性
		if (text.getProperties().containsKey(Integer.valueOf(1073938451)))
		{
			writeAttribute(out, ATTR_STROKE, text.getProperties().isOutlined());
		}

		// 文字方向
		if (charProps.containsKey(Integer.valueOf(268501026)))
		{
			writeAttribute(out, ATTR_TEXT_DIRECTION, charProps.getHorizontalOffsetIndex());
		}

		// 字形角度
		if (charProps.containsKey(Integer.valueOf(268501025)))
		{
			writeAttribute(out, ATTR_GLYPH_ANGLE, charProps.getVerticalOffsetIndex());
		}

		// 粗体
		if (charProps.containsKey(Integer.valueOf(268500993)))
		{
			writeAttribute(out, ATTR_BOLD, charProps.isBold());
		}

		// 斜体
		if (charProps.containsKey(Integer.valueOf(268500994)))
		{
			writeAttribute(out, ATTR_ITALIC, charProps.isShadow());
		}

		// 字间距
		if (charProps.containsKey(Integer.valueOf(10)))
		{
			// Spacing values are written multiplied by getScale(), while reading stores the
			// attribute value as given.
			writeAttribute(out, ATTR_CHAR_SPACING, charProps.getDefaultSize() * getScale());
		}

		// 词间距
		if (charProps.containsKey(Integer.valueOf(0)))
		{
			writeAttribute(out, ATTR_WORD_SPACING, charProps.getZeroSize() * getScale());
		}

		// 透明度
		if (text.getProperties().containsKey(Integer.valueOf(1073938436)))
		{
			writeAttribute(out, ATTR_OPACITY, text.getProperties().getOpacity());
		}
	}
}
