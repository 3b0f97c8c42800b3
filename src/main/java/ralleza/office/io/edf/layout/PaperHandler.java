/*
 * Reads and writes the paper element: height, width, paper type and orientation, kept in a
 * PageSetup. One class serves both the 版 and 规则 forms of the element. The landscape flag only
 * chooses which tag name writeIndent uses; the paper's orientation is read from and written to the
 * PageSetup itself. Reading stores each attribute that is present, and writing emits each one only
 * when the setup holds its key, with width and length also forced by the enabled flag.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ValueMapper;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 *
 * <p>Title: 纸张处理类</p>
 *
 *
 */
public class PaperHandler extends AbstractPart {

    /**
     * The caller's setup: values read here land directly in the object the caller passed in.
     */
    private PageSetup paper;

    public final static String paperTag = "版:纸张_FDA1";
    public final static String rulePaperTag = "规则:纸张_FDA1";

    public final static String lengthAttr = "长_C604";
    public final static String widthAttr = "宽_C605";
    public final static String paperTypeAttr = "纸型_C60C";
    public final static String orientationAttr = "方向_FDA2";
    // 为true时写规则:纸张标签, 否则写版:纸张标签
    private boolean landscape = false;

    public PaperHandler(PageSetup paper) {
        this.paper=paper;

    }

    /**
     *
     * <p>Description: 开始解析</p>
     */
    @Override
    public void startElement(String uri, String localName, String tagName,
                             Attributes attr) {
        super.setRecording(false);
        // The parent sets the element name before calling, so this branch runs for whichever paper
        // tag the parent matched.
        if (this.getElementName().equals(tagName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" +
                                   tagName);
            }
            //纸张的长度
            String length = attr.getValue(lengthAttr);
            if (length != null) {
                // 长 is stored as the paper height and 宽 as the width.
                paper.setPaperHeight(Float.valueOf(length).floatValue());
            }
            //纸张的宽度
            String width = attr.getValue(widthAttr);
            if (width != null) {
                paper.setPaperWidth(Float.valueOf(width).floatValue());
            }
            //纸型
            String paperType = attr.getValue(paperTypeAttr);
            if (paperType != null) {
                paper.setPaperSize(paperType);
            }
            //方向
            String or= attr.getValue(orientationAttr);
            if (or != null) {
            	// ValueMapper.isLandscape turns the orientation text into a boolean. This sets the
            	// paper's orientation, not the landscape field.
            	paper.setLandscape(ValueMapper.isLandscape(or));
            }
        }
    }

    /**
     * <p>Description: 写纸张设置</p>
     */
    @Override
    public void writeIndent(Writer out, int indent) {
    	if(!this.isLandscape()){ 
    		writeText(out, indent, PaperHandler.paperTag);
    	} else {
    		writeText(out, indent, PaperHandler.rulePaperTag);
    	}
    		
        //纸型
    	if (paper.containsKey(Integer.valueOf(1074003980))){
    		// The paper type is trimmed before it is written.
    		writeStringAttr(out, PaperHandler.paperTypeAttr, paper.getPaperSize().trim());
    	}
        //纸的宽度 (enabled writes the size also where the paper takes it from its document)
    	if (paper.containsKey(Integer.valueOf(1074003970)) || enabled){
        // Width and length are multiplied by getScale() when written; startElement stores them as
        // read.
        writeStringAttr(out, PaperHandler.widthAttr,
                        String.valueOf(paper.getPaperWidth() * getScale()));
    	}
        //纸张的长度
    	if (paper.containsKey(Integer.valueOf(1074003971)) || enabled){
    		writeDoubleAttr(out, PaperHandler.lengthAttr,
        				 paper.getPaperHeight() * getScale());
    	}
        //方向
    	if (paper.containsKey(Integer.valueOf(1074003986))){        
    		writeStringAttr(out, orientationAttr, paper.getOrientation());                
    	}         
    	// Written as an empty tag because the paper element has no children.
    	writeEmptyTag(out, indent);
    }

	public boolean isLandscape() {
		return landscape;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}



}
