/*
 * Builds a TextRun from a character-group element and writes one back. On reading, the start-value
 * and text-length attributes slice the owning page's text into the run. Missing horizontal or
 * vertical positions fall back on the last values this handler saw. Text inside the locating-info
 * child becomes the per-character x positions, and each glyph-transform child adds a span. On
 * writing, the run's start value is the page's text length at that moment, and the run text is
 * then appended to the page, so runs must be written in page order.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class CharGroupHandler extends XmlNodeHandler implements ElementAttrs{

    public static final String charGroupTag = "版:字符组";
    private static final String locIdCharGroup = "f0041";
    private static final String attrListCharGroup = "起始值 文本长度 水平位置 垂直位置";
    private static final String startValueTag = "版:起始值";
    private static final String textLengthTag = "版:文本长度";
    private static final String horizontalPosTag = "版:水平位置";
    private static final String verticalPosTag = "版:垂直位置";
    public static final String locatingInfoTag = "版:定位信息";
    private static final String locIdPositions = "f0062";
    
    /**
     * Run being filled while parsing, or the source while writing; startElement creates one if the
     * constructor got null.
     */
    private TextRun charGroup;
    private Page page;//字符组归属的页面
    /**
     * Last horizontal and vertical positions read, reused when a later element omits them; they
     * start at 0 unless set through the setters below.
     */
    private float horizontalPos;
    private float verticalPos;
    
    public CharGroupHandler(TextRun charGroup,Page page,TextObject textObject){
        this.charGroup = charGroup;
        this.page = page;
    }

    @Override
    public void startElement(String namespaceURI, String sName,
            String rawName, Attributes attributes) {
        // Text is recorded only between the locating-info start and end tags, so recording is
        // switched off for every other start tag.
        super.setRecording(false);
        if (this.getElementName().equals(rawName)) {
            if (isIndent())
                System.out.println(this.getClass().getSimpleName()
                        + "开始解析'" + rawName + "'");
            if (charGroup == null)
                charGroup = new TextRun();
                
            String str = attributes.getValue(startValueTag);
            String strLength = attributes.getValue(textLengthTag);
            page.getText();
            // Both attributes are needed before the page text is sliced; Integer.valueOf throws
            // NumberFormatException on non-numeric values.
            if(str !=null && strLength !=null){
                int starValue = Integer.valueOf(str);
                int textLength = Integer.valueOf(strLength);
                charGroup.setText(page.getSubText(starValue, textLength));
            }

            //未给出水平、垂直位置时沿用上一次的值
            str = attributes.getValue(horizontalPosTag);
            if(str!=null){
                charGroup.setStartX(Float.valueOf(str));
                this.horizontalPos = Float.valueOf(str);
            }else{
                charGroup.setStartX(this.horizontalPos);
            }
            
            str = attributes.getValue(verticalPosTag);
            if(str !=null){
                charGroup.setBaseline(Float.valueOf(str));
                this.verticalPos = Float.valueOf(str);
            }else{
                charGroup.setBaseline(this.verticalPos);
            }
        }else if(locatingInfoTag.equals(rawName)){
            super.setRecording(true);
        }else if("版:字形变换".equals(rawName)){
            // The transform handler is not passed to the context; its startElement runs inline and
            // its transform is added as a span at once, so it works from this start tag's
            // attributes alone.
            GlyphTransformHandler glyphTransform = new GlyphTransformHandler(null);
            glyphTransform.setElementName(rawName);
            glyphTransform.setParent(this);
            
            glyphTransform.startElement(namespaceURI, sName, rawName, attributes);
            charGroup.addSpan(glyphTransform.getTransform());
        }
    }
    
    @Override
    public void endElement(String namespaceURI, String sName, String rawName){
        if(locatingInfoTag.equals(rawName)){//判断字体中的每个字符的位置
            String text = getText();
            float[] xPositions = StringTool.getFloatArray(text);
            charGroup.setXPositions(xPositions);
            // With no Y positions the baseline becomes 0, and with as many Y values as x values it
            // keeps the value startElement set. For example, 5 x values and 2 Y values give the
            // first Y value.
            if(charGroup.getYPositions() ==null || charGroup.getYPositions().length<1){
                charGroup.setBaseline(0f);
            }else{
                if(charGroup.getYPositions().length!=xPositions.length){
                  //如果Y 坐标的数量和X坐标数量不相符，我们只取Y坐标的第一个值
                  charGroup.setBaseline(charGroup.getYPositions()[0]);
                }
            }
        }
        super.endElement(namespaceURI, sName, rawName);
    }

    @Override
    public void writeIndent(Writer writerWrapper, int nIndent) {
        writeText(writerWrapper, nIndent, charGroupTag);
        writeStringAttr(writerWrapper, "uof:locID", locIdCharGroup);
        writeStringAttr(writerWrapper, "uof:attrList", attrListCharGroup);
        // The start value is the page text length before this run is appended: with 12 characters
        // already on the page and run text "abc", it writes start 12 and length 3, and the page
        // then holds 15 characters for the next run.
        writeLongAttr(writerWrapper, startValueTag, page.getTextLength());
        writeLongAttr(writerWrapper, textLengthTag, charGroup.getText().length());
        page.appendText(charGroup.getText());
        // Positions come from the first x and y entries and are written only when nonzero, so a
        // run starting at 0 omits the attribute.
        if(charGroup.getXPositions()!=null && charGroup.getXPositions().length>0
                && charGroup.getXPositions()[0]!=0){
            writeDoubleAttr(writerWrapper, horizontalPosTag, charGroup.getXPositions()[0]);
        }
        if(charGroup.getYPositions()!=null && charGroup.getYPositions().length>0
                && charGroup.getYPositions()[0]!=0){
            writeDoubleAttr(writerWrapper, verticalPosTag, charGroup.getYPositions()[0]);
        }
        // The locating-info child lists every x position multiplied by getScale(), one level
        // deeper than the group.
        if(charGroup.getXPositions()!=null && charGroup.getXPositions().length>0){
            writeText(writerWrapper, nIndent+1, locatingInfoTag);
            writeStringAttr(writerWrapper, "uof:locID", locIdPositions);
            float[] xPos = charGroup.getXPositions();
            for (int i = 0; i < xPos.length; i++) {
                xPos[i] = xPos[i]*getScale();
            }
            writeAttr(writerWrapper,StringTool.floatArrayToStr(xPos) );
            writeEmpty(writerWrapper, nIndent+1);
        }
        // Glyph transforms are written at nIndent+2, each through a fresh GlyphTransformHandler.
        List<PageIndex> spans = charGroup.getSpans();
        if(spans!=null){
            for (int i = 0; i < spans.size(); i++) {
                new GlyphTransformHandler(spans.get(i)).writeIndent(writerWrapper, nIndent+2);
            }
        }
        writeEmpty(writerWrapper, nIndent);
    }

    public TextRun getCharGroup() {
        return charGroup;
    }

    
    public void setHorizontalPos(float horizontalPos) {
        this.horizontalPos = horizontalPos;
    }

    public void setVerticalPos(float verticalPos) {
        this.verticalPos = verticalPos;
    }
    
}
