/*
 * Maps one paint-parameter element to a LinkNode's property set and back. When parsing without a
 * supplied node, it creates a LinkNode named by the element's identifier and adds it to the
 * Document2. Endpoint and dash child elements are then read into that same node, so the own-tag
 * event must come first. When writing, each attribute or child element is emitted only if its
 * property is present in the set.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ValueMapper;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.dom.model.PaintProperties;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.AbstractPart;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 绘制参数
 * 
 */
public class PaintParamsHandler extends AbstractPart {
    /**
     * Null when created for parsing inside a set and filled in once the own tag is read; the
     * endpoint and dash branches dereference it and rely on that having happened.
     */
    private LinkNode paint;
    private Document2 container;
    
    //绘制参数标签名
    public static final String PARAMS_TAG="版:绘制参数_FE74";
    
    //颜色属性名
    public static final String COLOR_ATTR="颜色_FDE6";
    
    //填充颜色属性名
    public static final String FILL_COLOR_ATTR="填充颜色_FDE7";
    
    //勾边颜色属性名
    public static final String STROKE_COLOR_ATTR="勾边颜色_FDE8";
    
    //结合点属性名
    public static final String JOIN_POINT_ATTR="结合点_FDE9";
    
    //线宽属性名
    public static final String LINE_WIDTH_ATTR="线宽_FDEA";
    
    //线型属性名
    public static final String LINE_TYPE_ATTR="线型_FDEB";
    
    //标识符属性名
    public static final String ID_ATTR="标识符_FE75";
    
    //前端端点属性名
    public static final String FRONT_ENDPOINT_ATTR="前端端点_FDED";
    
    //后端端点属性名
    public static final String BACK_ENDPOINT_ATTR="后端端点_FDEE";
    
    //虚线象限属性名
    public static final String DASH_LIMIT_ATTR="虚线象限_FDF0";
    
    //端点标签名
    public static final String ENDPOINT_TAG="版:端点_FDEC";
    
    //虚线标签名
    public static final String DASH_TAG="版:虚线_FDEF";
    
    public PaintParamsHandler(Document2 container) {
        this.container = container;
    }

    public PaintParamsHandler(LinkNode paint, Document2 container) {
        this.paint = paint;
        this.container = container;
    }

    @Override
    public void startElement(String namespaceURI, String localName,String qName, Attributes attrs) {
        // Every start event turns recording off; only the dash element turns it back on, at the
        // end of its branch.
        super.setRecording(false);
        if (this.getTagName().equals(qName)) {
            if(this.isDebugEnabled()){
                System.out.println(this.getClass().getSimpleName()+"开始解析绘制参数" + qName);   
            }
            String id = attrs.getValue(ID_ATTR);
            // A supplied node is updated in place; only when none was given is a new one created
            // and registered with the container.
            if (this.paint == null) {
                this.paint = new LinkNode(id, null);
                paint.setName(id);
                container.addChild(paint);
            }
            //颜色
            String color = attrs.getValue(COLOR_ATTR);
            if (color != null) {
                paint.getProperties().setForegroundColor(SpreadsheetColor.fromHexString(color));
            }
            //填充颜色
            String fillColor = attrs.getValue(FILL_COLOR_ATTR);
            if (fillColor != null) {
            	// A fill colour sets both a solid fill effect and the background colour from the
            	// same hex value.
            	paint.getProperties().setEffect(new SolidFill(SpreadsheetColor.fromHexString(fillColor)));
                paint.getProperties().setBackgroundColor(SpreadsheetColor.fromHexString(fillColor));
            }
            //勾边颜色
            String strokeColor = attrs.getValue(STROKE_COLOR_ATTR);
            // Stroke colour sets the same foreground property as the plain colour attribute and is
            // read afterwards, so when both are present the stroke colour wins.
            if (strokeColor != null) {
                paint.getProperties().setForegroundColor(SpreadsheetColor.fromHexString(strokeColor));
            }
            //结合点
            String gjd = attrs.getValue(JOIN_POINT_ATTR);
            if (gjd != null) {
                paint.getProperties().setLineStyle(AttributeConverter.parseLineJoin(gjd));
            }
            //线宽
            String lineWidth = attrs.getValue(LINE_WIDTH_ATTR);
            if (lineWidth != null) {
                paint.getProperties().setLineWidth(Float.parseFloat(lineWidth));
            }
            //线型
            String lineType = attrs.getValue(LINE_TYPE_ATTR);
            if (lineType != null) {
            	// Drops the first and last character, the brackets that writeIndent puts around
            	// the pattern: "[3 2]" becomes "3 2", which is then split on spaces into 3.0 and
            	// 2.0. The value needs at least two characters.
            	lineType = lineType.substring(1, lineType.length()-1);
            	paint.getProperties().setDashPattern(FloatTool.parseArray(lineType," "));
            }
        }else if (ENDPOINT_TAG.equals(qName)) {
            //端点属性内容
            String frontValue = attrs.getValue(FRONT_ENDPOINT_ATTR);
            if(frontValue!=null){
            	// The front endpoint goes to the line cap and the back endpoint to the arrow, both
            	// parsed by the same converter.
            	paint.getProperties().setLineCap((int)ValueMapper.parseLineCap(frontValue));
            }
            String backValue = attrs.getValue(BACK_ENDPOINT_ATTR);
            if(backValue!=null){
            	paint.getProperties().setLineArrow(ValueMapper.parseLineCap(backValue));
            }
        }else if (DASH_TAG.equals(qName)) {
            String value = attrs.getValue(DASH_LIMIT_ATTR);
            if(value!=null){
            	// Float.parseFloat throws NumberFormatException on non-numeric text, and nothing
            	// here catches it.
            	paint.getProperties().setDashOffset(Float.parseFloat(value));
            }
            super.setRecording(true);
        }
    }

    @Override
    public void writeIndent(Writer writer, int tabs) {
    	writeStartTag(writer, tabs, PARAMS_TAG);
        
        // The identifier is the node's name, which parsing sets equal to the identifier attribute.
        writeAttr(writer,ID_ATTR,paint.getName()); 
        ralleza.office.dom.model.PropertySet each = paint.getProperties();
        //颜色
        if(each.hasProperty(1073938438)){
        	// The colour is converted to an AWT colour and its packed ARGB int taken, then rebuilt
        	// as a SpreadsheetColor before being formatted as hex.
        	writeAttr(writer,COLOR_ATTR,SpreadsheetColor.fromArgb(each.getForegroundColor().toAwtColor().getRGB()).toHexString()); 
        }
        //填充颜色
        if(each.hasProperty(1073938437)){
            writeAttr(writer,FILL_COLOR_ATTR,SpreadsheetColor.fromArgb(each.getBackgroundColor().toAwtColor().getRGB()).toHexString());
        }
        //线宽
        if(each.hasProperty(1073938444)){
        	// The stored line width is multiplied by the inherited scale before formatting with
        	// argument 2.
        	writeAttr(writer,LINE_WIDTH_ATTR, StringTool.getStrValue(each.getLineWidth()*this.getScale(),2));	
        }
        
        //线型
        if(each.hasProperty(1073938448)){
        	// The pattern is wrapped in brackets, the form that startElement strips off when
        	// reading.
        	writeAttr(writer,LINE_TYPE_ATTR,"["+StringTool.floatArrayToStr(each.getDashPattern(), true)+"]");
        }
        
        //结合点
        if(each.hasProperty(1073938445)){
        	writeAttr(writer,JOIN_POINT_ATTR,  AttributeConverter.formatLineJoin(each.getLineStyle()));
        }
        
        //端点
        if(each.hasProperty(1073938447)||each.hasProperty(1073938455)){
        	writeStartTag(writer,tabs+1, ENDPOINT_TAG);
        	writeAttr(writer, FRONT_ENDPOINT_ATTR, ValueMapper.formatLineCap(each.getLineCap()));
        	writeAttr(writer, BACK_ENDPOINT_ATTR, ValueMapper.formatLineCap(each.getLineArrow()));
        	writeEndTag(writer,tabs+1);
        }
        //虚线
        if(each.hasProperty(1073938448)&&each.getDashPattern()!=null){
        	writeStartTag(writer,tabs+1, DASH_TAG);
        	
            //虚线象限
            if(each.hasProperty(1073938456)){
            	writeAttr(writer,  DASH_LIMIT_ATTR,StringTool.getStrValue(each.getDashOffset(),0));
            }
			
        	
            writeText(writer,StringTool.floatArrayToStr(each.getDashPattern(), true));
        	writeEndTag(writer,tabs+1);
        }
       
        writeEndTag(writer,tabs);
    }

}
