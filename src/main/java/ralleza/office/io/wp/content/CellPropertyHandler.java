/*
 * Reads and writes a table cell's property element against a ParagraphFormat. Width and margins
 * come from attributes on their own start tags, borders and fill from pushed child handlers whose
 * results finishElement stores after popping them, and the simple values from tag text that
 * endElement parses. writeIndent goes the other way, emitting each part only when cellProps
 * reports the matching attribute id as set.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BordersElement;
import ralleza.office.io.border.FillHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CellPropertyHandler extends AbstractPart implements WpElementNames {
    public static final String CELL_PROPERTY_TAG = "字:单元格属性_41B7";
    public static final String CELL_MARGIN_TAG = "字:单元格边距_41A4";
    public static final String VERTICAL_ALIGN_TAG = "字:垂直对齐方式_41A5";
    public static final String ROW_SPAN_TAG = "字:跨行_41A6";
    public static final String GRID_SPAN_TAG = "字:跨列_41A7";
    public static final String WRAP_TAG = "字:是否自动换行_41A8";
    public static final String FIT_TEXT_TAG = "字:是否适应文字_41A9";
    public static final String TEXT_DIRECTION_TAG = "字:文字排列方向_41AA";
    public static final String DIAGONAL_HEADER_TAG = "字:斜线表头_41AB";
    /**
     * Receives every parsed value and is the only source for writeIndent, whose output is chosen
     * by the attribute ids this object reports.
     */
    private ParagraphFormat cellProps = null;
    private UofDocument document = null;
    private PageSetupFactory cell;

    public CellPropertyHandler(ParagraphFormat props, UofDocument doc) {
        this.cellProps = props;
        this.document = doc;
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // The parent's endElement runs first; each branch then converts getText() for the tag just
        // closed, with the same tag names as the constants used in startElement.
        super.endElement(namespaceURI, localName, qName);
    	if ("字:垂直对齐方式_41A5".equalsIgnoreCase(qName)) {
    		// The text is turned into the stored alignment by
    		// AttributeCodec.parseVerticalAlignCode, the counterpart of formatVerticalAlignCode
    		// used in writeIndent.
    		cellProps.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(getText()));
        } else if ("字:跨行_41A6".equalsIgnoreCase(qName)) {
        	// Integer.valueOf throws NumberFormatException on text that is not a plain integer,
        	// such as "2.0" or " 2"; nothing here catches it, and the same holds for the column
        	// span and spacing branches.
        	cellProps.setRowSpan(Integer.valueOf(getText()).intValue());
        } else if ("字:跨列_41A7".equalsIgnoreCase(qName)) {
        	cellProps.setColumnSpan(Integer.valueOf(getText()).intValue());
        } else if ("字:是否自动换行_41A8".equalsIgnoreCase(qName)) {
        	// Boolean.valueOf gives true only for "true" in any letter case, so text such as "1"
        	// or "yes" stores false.
        	cellProps.setWordWrap(Boolean.valueOf(getText()).booleanValue());
        } else if ("字:是否适应文字_41A9".equalsIgnoreCase(qName)) {
        	cellProps.setAutoFit(Boolean.valueOf(getText()).booleanValue());
        } else if ("字:显示模式".equalsIgnoreCase(qName)) {
        	cellProps.setSpacing(Integer.valueOf(getText()).intValue());
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // Recording goes off at every start tag and back on only in the branches for the tags
        // whose text endElement parses, so text is recorded only under those tags.
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isDebugEnabled()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'"+getElementName()+"'");
            }
        } else if ("字:宽度_41A1".equalsIgnoreCase(qName)) {
                // Both width attributes may be present; the absolute one is read second and wins.
                // Example: 相对值_41A3="50" with 绝对值_41A2="720" leaves absolute width true and value
                // 720. Float.valueOf throws NumberFormatException on non-numeric text.
                String v = atts.getValue("相对值_41A3");
                if(v != null) {
                	cellProps.setAbsoluteWidth(false);
                	cellProps.setWidthValue(Float.valueOf(v).floatValue());
                }
                v = atts.getValue("绝对值_41A2");
                if(v != null) {
                	cellProps.setAbsoluteWidth(true);
                	cellProps.setWidthValue(Float.valueOf(v).floatValue());
                }
        } else if ("字:单元格边距_41A4".equalsIgnoreCase(qName)) {
            // Fallback is switched off for the four margin setters, so each value is stored as given, and back on once
            // they are done.
            cellProps.setFallbackEnabled(false);
                // Each attribute feeds the setter that writeIndent reads back into the same
                // attribute name: 上_C609 goes through setMarginRight and is written again from
                // getMarginRight, so a read followed by a write keeps each value under its
                // attribute.
                String v = atts.getValue("上_C609");
                if(v != null) {
                	cellProps.setMarginRight(Float.valueOf(v).floatValue());
                }
                v = atts.getValue("左_C608");
                if(v != null) {
                	cellProps.setMarginTop(Float.valueOf(v).floatValue());
                }
                v = atts.getValue("右_C60A");
                if(v != null) {
                	cellProps.setMarginBottom(Float.valueOf(v).floatValue());
                }
                v = atts.getValue("下_C60B");
                if(v != null) {
                	cellProps.setMarginLeft(Float.valueOf(v).floatValue());
                }
	            cellProps.setFallbackEnabled(true);
        } else if ("字:边框_4133".equalsIgnoreCase(qName)) {
    		// Both child handlers start from null and build their own result, which finishElement
    		// copies into cellProps once the child is done.
    		BordersElement borders = new BordersElement(null);
    		borders.setParent(this);
    		borders.setElementName(qName);
    		this.getContext().pushChild(borders);
    		borders.startElement(namespaceURI, localName, qName, atts);
        } else if ("字:填充_4134".equalsIgnoreCase(qName)) {
        	FillHandler fillHandler = new FillHandler(null, this.document);
        	fillHandler.setParent(this);
        	fillHandler.setElementName(qName);
    		this.getContext().pushChild(fillHandler);
        	fillHandler.startElement(namespaceURI, localName, qName, atts);
        } else if (VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName)) {
            super.setRecording(true);
        } else if (ROW_SPAN_TAG.equalsIgnoreCase(qName)) {
        	super.setRecording(true);
        } else if (GRID_SPAN_TAG.equalsIgnoreCase(qName)) {
        	super.setRecording(true);
        } else if (WRAP_TAG.equalsIgnoreCase(qName)) {
        	super.setRecording(true);
        } else if (FIT_TEXT_TAG.equalsIgnoreCase(qName)) {
        	super.setRecording(true);
        } else if (TEXT_DIRECTION_TAG.equals(qName)) {
        	// 不处理
        } else if (DIAGONAL_HEADER_TAG.equalsIgnoreCase(qName)) {
        	// 不处理
        } else if ("字:显示模式".equals(qName)) {
        	super.setRecording(true);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        if(isDebugEnabled()) {
            System.out.println(child.getClass().getSimpleName() + "结束解析");
        }
        // The child is popped before its result is read; borders go to setBorder and the fill to
        // setNumberFormat, which writeIndent reads back through getBorder and getNumberFormat.
        // Other child types are popped with nothing stored.
        this.getContext().popChild();
        if(child instanceof BordersElement) {
        	BordersElement wpBorders = (BordersElement)child;
            cellProps.setBorder(wpBorders.getBorders());
        } else if(child instanceof FillHandler) {
        	FillHandler fillHandler = (FillHandler)child;
            cellProps.setNumberFormat(fillHandler.getFill());
        }
    }

    @Override
    public void writeIndent(Writer pw, int indent) {
        writeText(pw, indent, CELL_PROPERTY_TAG);
        // Each block below is guarded by its own attribute id, so an unset property produces no
        // element, and the order of the blocks fixes the order of the output.
        if (cellProps.hasAttribute(805371906)) {
        	this.writeText(pw, indent+1, "字:宽度_41A1");
            // getFillMode() picks the width attribute: false writes 相对值_41A3, true writes
            // 绝对值_41A2, with the same width value either way.
            if(!cellProps.getFillMode()) {
                this.writeAttr(pw, "相对值_41A3", cellProps.getWidthValue());
            } else {
            	this.writeAttr(pw, "绝对值_41A2", cellProps.getWidthValue());
            }
        	this.closeEmptyTag(pw, indent+1);
        }
        // The margin element appears when at least one of the four margin ids is set and then
        // carries only the set ones; with only 805371907 set, it holds just 左_C608.
        if (cellProps.hasAttribute(805371907) || cellProps.hasAttribute(805371908)
                || cellProps.hasAttribute(805371909) || cellProps.hasAttribute(805371910)) {
        	this.writeText(pw, indent+1, "字:单元格边距_41A4");
                // each margin only when set, so one left unset keeps the table's default on read
                if (cellProps.hasAttribute(805371909))
                    this.writeAttr(pw, "上_C609", cellProps.getMarginRight());
                if (cellProps.hasAttribute(805371907))
                    this.writeAttr(pw, "左_C608", cellProps.getMarginTop());
                if (cellProps.hasAttribute(805371908))
                    this.writeAttr(pw, "右_C60A", cellProps.getMarginBottom());
                if (cellProps.hasAttribute(805371910))
                    this.writeAttr(pw, "下_C60B", cellProps.getMarginLeft());
        	this.closeEmptyTag(pw, indent+1);
        }
	    if (cellProps.hasAttribute(805371911)) {
	        closeStartTag(pw,indent);
			// The stored Border2 is written through a BordersElement named 字:边框_4133, the same tag
			// startElement hands to BordersElement on read.
			Border2 border = cellProps.getBorder();
	    	BordersElement bordersElement = new BordersElement(border);
	    	bordersElement.setElementName("字:边框_4133");
	    	bordersElement.writeElement(pw, indent+1);
	    }
        if (cellProps.hasAttribute(805371912)) {
        	this.writeText(pw, indent+1, "字:填充_4134");
	        closeStartTag(pw,indent);
			// Fill is written from getNumberFormat, the value finishElement stored from
			// FillHandler.getFill, two levels deeper than the cell property tag.
			FillHandler fillHandler = new FillHandler(cellProps.getNumberFormat(), this.document);
	    	fillHandler.writeIndent(pw, indent+2);
    		this.writeEmpty(pw,indent+1);
        }

        if (cellProps.hasAttribute(805371913)) {
		    this.writeText(pw, indent+1, "字:垂直对齐方式_41A5");
		    // The alignment goes out encoded by AttributeCodec.formatVerticalAlignCode, so
		    // endElement can decode it again with parseVerticalAlignCode.
		    this.writeAttr(pw, AttributeCodec.formatVerticalAlignCode(cellProps.getVerticalAlignment()));
        	this.writeEmpty(pw,indent+1);
        }
        if (cellProps.hasAttribute(805371915)) {
        	this.writeText(pw, indent+1, "字:跨行_41A6");
        	// Spans go out through writeLong as whole numbers, matching the Integer parsing
        	// endElement applies to them.
        	this.writeLong(pw, cellProps.getRowSpan());
        	this.writeEmpty(pw,indent+1);
        }
        if (cellProps.hasAttribute(805371914)) {
        	this.writeText(pw, indent+1, "字:跨列_41A7");
        	this.writeLong(pw, cellProps.getColumnSpan());
        	this.writeEmpty(pw,indent+1);
        }
        if (cellProps.hasAttribute(805371916)) {
        	this.writeText(pw, indent+1, "字:是否自动换行_41A8");
        	// String.valueOf writes "true" or "false", which Boolean.valueOf in endElement reads
        	// back unchanged.
        	this.writeAttr(pw, String.valueOf(cellProps.isWordWrap()));
        	this.writeEmpty(pw,indent+1);
        }
        if (cellProps.hasAttribute(805371917)) {
        	this.writeText(pw, indent+1, "字:是否适应文字_41A9");
        	this.writeAttr(pw, String.valueOf(cellProps.isAutoFit()));
        	this.writeEmpty(pw, indent+1);
        }
        if (cellProps.hasAttribute(805371932)) {
        	this.writeText(pw, indent+1, "字:显示模式");
        	// Spacing is written as its decimal string, which the Integer parsing for 字:显示模式 reads
        	// back.
        	this.writeAttr(pw, String.valueOf(cellProps.getSpacing()));
        	this.writeEmpty(pw, indent+1);
        }
        this.writeEmpty(pw, indent);
    }
}
