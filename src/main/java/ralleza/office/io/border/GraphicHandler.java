/*
 * Maps the graphic-properties element of a shape to and from a ShapeProperties object. While
 * parsing, startElement takes values from attributes (scale, line type, size) and switches text
 * recording on, and endElement turns each element's recorded text into a property value. Fill
 * elements go to a child FillHandler added to the context, whose result is stored in
 * finishElement. The arrowTag field remembers which arrow end is open, because both ends use the
 * same style and size child tags. writeIndent emits only the sub-elements whose property keys the
 * shape holds, with line and arrow children nested inside their wrappers.
 */
package ralleza.office.io.border;

import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

/**
 * 图形的属性解析
 * 
 */
public class GraphicHandler extends AbstractPart implements ShapeAttributeNames 
{
	public static final String propertiesTag = "图:属性_801D";
	public static final String fillTag = "图:填充_804C";
	public static final String rotationTag= "图:旋转角度_804D" ;
	public static final String printObjectTag = "图:是否打印对象_804E";
	public static final String webTextTag = "图:Web文字_804F" ;
	public static final String transparencyTag= "图:透明度_8050" ;
	public static final String shadowTag= "图:阴影_8051" ;
	public static final String lockAspectTag = "图:缩放是否锁定纵横比_8055";
	public static final String scaleRatioTag = "图:缩放比例_8052" ;
	
	public static final String lineTag = "图:线_8057" ;
	public static final String arrowHeadTag = "图:箭头_805D";
	
	public static final String sizeTag = "图:大小_8060";
	public static final String effect3dTag = "图:三维效果_8061";
	public static final String pictureTag = "图:图片属性_801E";
	public static final String artTextTag = "图:艺术字_802D";
	
	public static final String frontArrowTag = "图:前端箭头_805E" ;
	public static final String backArrowTag = "图:后端箭头_805F";
	
	public final static String styleTag = "图:式样_8000";
	public final static String sizeValueTag = "图:大小_8001";
	
	public final static String connectionStyleTag = "图:端点结合方式_8003";
	
	public static final String lineColorTag = "图:线颜色_8058" ;
	
	public final static String lineTypeTag = "图:线类型_8059";

	public static final String lineWeightTag= "图:线粗细_805C" ;
	
	public static final String connectorTypeTag= "图:连接线类型_8002" ;
	
	
	/**
	 * Attributes of the line-type element; only the line style is used, and the solid/dashed value
	 * is read and ignored.
	 */
	public static final String lineStyleAttr= "线型_805A" ;
	public static final String realVirtualAttr= "虚实_805B" ;
	public static final String xRatioAttr = "X-比例_8053" ;
	public static final String yRatioAttr = "Y-比例_8054" ;
	public static final String lockAspectAttr= "是否锁定纵横比_8055" ;
	public static final String relativeRatioAttr= "是否相对原始比例_8056" ;
	
	/**
	 * Its integer text is stored as the shape's segment length, and writeIndent writes it back
	 * from there.
	 */
	public final static String displayModeTag = "图:显示模式";

	
	
	/**
	 * Target of every parsed value and source of every written one; the fill handler's result is
	 * stored in it as the pattern.
	 */
	private ShapeProperties graphic = null;
	private UofDocument document;
	
	/**
	 * Set when a front or back arrow starts and never cleared, so it keeps the last end seen;
	 * style and size ends are routed by it.
	 */
	private String arrowTag = null;
	
	public GraphicHandler(ShapeProperties shape,UofDocument document)
	{
		this.graphic = shape;
		// Fallback is switched off on the shape at construction, before any parsing or writing
		// touches it.
		shape.setFallbackEnabled(false);
		this.document = document;
	}
	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) 
	{
		// Recording is on for every start, so whatever element ends next has its text available;
		// only the line-type branch turns it off again.
		super.setRecording(true);
		if(getTagName().equals(qName))
		{
			if (isDebug())
			{
				System.out.println(getClass().getSimpleName()+"开始解析图元属性");
			}
		
		}
		else if(fillTag.equalsIgnoreCase(qName))
		{
			// The child handler starts with no fill, is parented to this handler and added to the
			// context, then receives this same start event so it sees its own opening element.
			FillHandler fillHandler = new FillHandler(null,document);
			fillHandler.setParent(this);
			fillHandler.setElementName(qName);
			getContext().addChild(fillHandler);
			fillHandler.startElement(uri,localName,qName,attributes);
		
		}
		else if(rotationTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(webTextTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(transparencyTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(shadowTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(lockAspectTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(scaleRatioTag.equalsIgnoreCase(qName))
		{
			String xRatio = attributes.getValue(xRatioAttr);
			if(xRatio !=null)
				graphic.setScaleX(Float.valueOf(xRatio));
			
			String yRatio = attributes.getValue(yRatioAttr);
			if(yRatio !=null)
				graphic.setScaleY(Float.valueOf(yRatio));
			
			String lockAspect = attributes.getValue(lockAspectAttr);
			if(lockAspect !=null)
				graphic.setLockAspect(Boolean.valueOf(lockAspect));
			
			// A present value gives 1 when Boolean.valueOf reads it as true (case-insensitive
			// "true") and 0 otherwise, e.g. "no" gives 0; an absent attribute defaults to 1.
			String relativeRatio = attributes.getValue(relativeRatioAttr);
			if(relativeRatio !=null)
			{
				if(Boolean.valueOf(relativeRatio))
					graphic.setOriginalRatio(1);
				else
					graphic.setOriginalRatio(0);
				
			}
			else
				graphic.setOriginalRatio(1);
		}
		else if(lineTag.equals(qName))
		{
			//线的各子元素在各自的分支中处理
		}
		else if(lineColorTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(lineTypeTag.equalsIgnoreCase(qName))
		{
			// Line type comes only from the style attribute, converted through ValueMapper, so no
			// text is recorded.
			super.setRecording(false);
			String lineStyle = attributes.getValue(lineStyleAttr);
			if(lineStyle !=null)
				graphic.setLineType((int)ValueMapper.parseBorderStyle(lineStyle));
			
			String realVirtual  = attributes.getValue(realVirtualAttr);
			if(realVirtual !=null)
			{
				//虚实不做处理
			}	
		}
		else if(lineWeightTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(connectorTypeTag.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(sizeTag.equalsIgnoreCase(qName))
		{
			// Height is read from "长_C604" and width from "宽_C605". endElement also accepts these
			// names as child elements carrying text, so either form sets the size.
			String height = attributes.getValue("长_C604");
			if(height != null)
				graphic.setHeight(Float.parseFloat(height));
				
			String width=attributes.getValue("宽_C605");
			if(width != null)
				graphic.setWidth(Float.parseFloat(width));	
		}
		else if(arrowHeadTag.equalsIgnoreCase(qName))
		{
			//箭头的子元素在各自的分支中处理
		}
		else if(frontArrowTag.equalsIgnoreCase(qName))
		{
			arrowTag = frontArrowTag;
		}
		else if(backArrowTag.equalsIgnoreCase(qName))
		{
			arrowTag = backArrowTag;
		}
		else if(effect3dTag.equalsIgnoreCase(qName))
		{
			//不做处理
		}
		else if(pictureTag.equalsIgnoreCase(qName))
		{
			//不做处理
		}
		else if(artTextTag.equalsIgnoreCase(qName))
		{
			//不做处理
		}
		

	}
	@Override
	public void endElement(String uri, String localName,String qName) 
	{
		super.endElement(uri,localName,qName);
		// Most branches skip empty text, so an element with no content leaves the property
		// unchanged.
		if(rotationTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setRotation(Float.parseFloat(getText()));
			
		}
		else if(printObjectTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setPrint(Boolean.parseBoolean(getText()));
		}
		else if(webTextTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setWebText(getText());
		}
		else if(transparencyTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setOpacity(Integer.valueOf(getText()));
		}
		else if(lockAspectTag.equalsIgnoreCase(qName))
		{
			// No emptiness check here: Boolean.valueOf returns false for empty or null text, so an
			// empty element clears the lock.
			graphic.setLockAspect(Boolean.valueOf(getText()));
		}
		else if(lineColorTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setLineColor(SpreadsheetColor.parseArgbHex(getText()));
		}
		else if(lineWeightTag.equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setLineWidth(Float.parseFloat(getText()));	
		}
		else if(connectorTypeTag.equalsIgnoreCase(qName))
		{
			//连接线类型不做处理
		}
		
		// A second chain, checked independently of the first, for size values and arrow children.
		if("宽_C605".equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setWidth(Float.parseFloat(getText()));
			
		}
		else if("长_C604".equalsIgnoreCase(qName))
		{
			if(StringTool.isNotEmpty(getText()))
				graphic.setHeight(Float.parseFloat(getText()));
		}
		else if(sizeValueTag.equalsIgnoreCase(qName))
		{
			// A size is given to the head only while the front arrow is the open end; any other
			// open end sends it to the tail.
			if(arrowTag.equals(frontArrowTag))
			{
					graphic.setHeadSize(Float.parseFloat(getText()));	
			}
			else
			{
				graphic.setTailSize(Float.parseFloat(getText()));
			}
		}
		else if(styleTag.equalsIgnoreCase(qName))
		{
			// The arrow style text is converted by AttributeValueConverter and stored as head or
			// tail arrow by the same routing rule as size.
			if(arrowTag.equals(frontArrowTag))
			{
				graphic.setHeadArrow(AttributeValueConverter.parseArrowHead(getText()));
			}
			else
			{
				graphic.setTailArrow(AttributeValueConverter.parseArrowHead(getText()));
			}
		}
		else if(connectionStyleTag.equalsIgnoreCase(qName))
		{
			if(frontArrowTag.equals(arrowTag))
			{
				//端点结合方式不做处理
			}
			
		}
		else if(displayModeTag.equals(qName) && StringTool.isNotEmpty(getText()))
		{
			String mode = getText();
			// The display-mode text is parsed with Integer.valueOf, so non-numeric text throws.
			graphic.setSegmentLength(Integer.valueOf(mode));
		}
	}
	
	@Override
	public void finishElement(XmlNodeHandler handler)
	{
		if (isDebug())
		{
			System.out.println(handler.getClass().getSimpleName() + "结束解析");
		}
		// The context is finished first, and then a FillHandler child's fill becomes the shape's
		// pattern; other child types set nothing.
		getContext().finish();
		
		if(handler instanceof FillHandler)
		{
			FillHandler fillHandler = (FillHandler)handler;
			graphic.setPattern(fillHandler.getFill());
		}
		
	
	}
	
	

	
	@Override
	public void writeIndent(Writer out,int deep)
	{
		// Every block below is guarded by containsKey on the shape's property keys, so properties
		// never set are left out of the output.
		writeText(out,deep,propertiesTag);
		closeStartTag(out, deep);
		// Either size key causes both width and height to be written, using the shape's current
		// getter values.
		if(graphic.containsKey(537133066) || graphic.containsKey(537133067))
		{
			writeText(out,deep + 1,sizeTag);
			writeStringAttr(out,"宽_C605",String.valueOf(graphic.getWidth()));
			writeStringAttr(out,"长_C604",String.valueOf(graphic.getHeight()));
			closeEmptyTag(out, deep + 1);
		}
		if(graphic.containsKey(537133058))
		{		
			writeText(out,deep + 1,fillTag);
			// The fill is always written as not rotating with the shape, and the FillHandler
			// writes the pattern two levels deeper.
			writeStringAttr(out,"是否填充随图形旋转_8067","false");
			closeStartTag(out, deep + 1);
			
			new FillHandler(graphic.getPattern(),document).writeIndent(out,deep + 2);
			
			closeElement(out, deep + 1);
			
		}
		if(graphic.containsKey(537133068))
		{
			writeText(out,deep + 1,rotationTag);
			writeAttr(out,String.valueOf(graphic.getRotation()));
			closeElement(out, deep + 1);
		}
		
		if(graphic.containsKey(537133073))
		{
			writeText(out,deep + 1,printObjectTag);
			writeBoolean(out, graphic.getPrint());
			closeElement(out, deep + 1);
		}
		
		
		// The line wrapper appears if any of its three keys is present, and each child inside is
		// written only for its own key.
		if(graphic.containsKey(537133059) || graphic.containsKey(537133060) || graphic.containsKey(537133061))
		{
			writeText(out, deep + 1, lineTag);
			
			if(graphic.containsKey(537133059))
			{
				writeText(out, deep + 2, lineColorTag);
				writeAttr(out, graphic.getLineColor().toHexString());
				closeElement(out, deep + 2);
			}
			
			if(graphic.containsKey(537133060))
			{
				writeText(out, deep + 2, lineTypeTag);
				writeStringAttr(out, lineStyleAttr, ValueMapper.formatBorderStyle(graphic.getLineType()));
				closeElement(out, deep + 2);
			}

			if(graphic.containsKey(537133061))
			{
				writeText(out, deep + 2, lineWeightTag);
				writeAttr(out, graphic.getLineWidth()+"");
				closeElement(out, deep + 2);
			}

			closeElement(out, deep + 1);
		}	
		// The arrow wrapper opens when either end exists and is closed after both ends by the same
		// condition, keeping the nesting balanced.
		if(graphic.containsKey(537133062) || graphic.containsKey(537133064))
		{
			writeText(out,deep + 1,arrowHeadTag);
			closeStartTag(out, deep + 1);
		}
		if(graphic.containsKey(537133062))
		{
			writeText(out,deep + 1,frontArrowTag);
			writeText(out,deep + 2,styleTag);
			writeAttr(out,AttributeValueConverter.formatArrowHead(graphic.getHeadArrow()));
			closeElement(out, deep + 2);
			
			
			// The front size is written only when its own key is present; a front arrow may carry
			// a style alone.
			if(graphic.containsKey(537133063))
			{
				writeText(out,deep + 2,sizeValueTag);
				writeAttr(out,StringTool.getStrValue(graphic.getHeadSize()));
				closeElement(out, deep + 2);
			}
			closeElement(out, deep + 1);
		}
		if(graphic.containsKey(537133064))
		{
			writeText(out,deep + 1,backArrowTag);
			writeText(out,deep + 2,styleTag);
			writeAttr(out,AttributeValueConverter.formatArrowHead(graphic.getTailArrow()));
			closeElement(out, deep + 2);
			
			if(graphic.containsKey(537133065))
			{
				writeText(out,deep + 2,sizeValueTag);
				writeAttr(out,StringTool.getStrValue(graphic.getTailSize()));
				closeElement(out, deep + 2);
			}
			closeElement(out, deep + 1);
		}
		if(graphic.containsKey(537133062) || graphic.containsKey(537133064))
		{
			closeElement(out, deep + 1);
		}
		// Any of the four scale keys writes all four values. The relative-ratio flag is true only
		// when the original ratio is exactly 1, matching the 1 or 0 that parsing stores.
		if(graphic.containsKey(537133069)||graphic.containsKey(537133070)||graphic.containsKey(537133071)|| graphic.containsKey(537133072))
		{
			writeText(out,deep + 1,scaleRatioTag);
			writeStringAttr(out, "X-比例_8053",String.valueOf(graphic.getScaleX()));
			writeStringAttr(out, "Y-比例_8054",String.valueOf(graphic.getScaleY()));
			
			writeBooleanAttr(out, "是否锁定纵横比_8055",graphic.getLockAspect());
			
			writeBooleanAttr(out, "是否相对原始比例_8056", graphic.getOriginalRatio()==1.0F);
			 
			closeElement(out, deep + 1);
		}	
		if(graphic.containsKey(537133074))
		{
			writeText(out,deep + 1,webTextTag);
			writeAttr(out,String.valueOf(graphic.getWebText()));
			closeElement(out, deep + 1);
		}
		if(graphic.containsKey(537133075))
		{
			writeText(out,deep + 1,transparencyTag);
			writeAttr(out,String.valueOf(graphic.getOpacity()));
			closeElement(out, deep + 1);
		}
		
		if(graphic.containsKey(537133082))
		{
			// Segment length is written as the text of the display-mode element, the value that
			// endElement parses back.
			writeText(out,deep + 1,displayModeTag);
			writeAttr(out,String.valueOf(graphic.getSegmentLength()));
			closeElement(out, deep + 1);
		}
		closeElement(out,deep);
			
	
	}
	

}
