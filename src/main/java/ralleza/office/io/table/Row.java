/*
 * Reads and writes one 表:行 element and its cells, bridging this handler and the document-model Row
 * of the same name. On read, the row's own start tag places the row in the sheet at its zero-based
 * index and applies the attributes. Each 表:单元格 child gets a Cell handler registered with the parse
 * context. On write, the row is emitted with a one-based row number, followed by each non-null
 * cell up to the sheet's count for that row, each written through a new Cell handler.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.ColumnFormat;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 行处理
 */
public class Row extends XmlNodeHandler implements UofConstants{
    /**
     * 指向数据源
     */
    private ralleza.office.dom.cell.Row row;
    /**
     * 本次分析所在的工作表
     */
    private Sheet sheet;

    /**
     * row may be null when reading, in which case startElement creates one; writeIndent
     * dereferences it directly.
     */
    public Row(ralleza.office.dom.cell.Row row, Sheet sheet){
        this.row=row;
        this.sheet=sheet;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        super.setRecording(false);
        String s0;
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent())System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            int offset=-1;
            if(row==null)row=new ralleza.office.dom.cell.Row();
            if((s0=attrs.getValue("表:行号"))!=null){
                // 表:行号 is one-based, so "1" gives offset 0; a value below 1 logs the offset and
                // returns before any attribute is applied, and the row is never put into the
                // sheet.
                if((offset=Integer.valueOf(s0)-1)<0){
                    System.err.println("行号为:"+offset);
                    return;
                }
                // Without 表:行号 this call is skipped, yet the remaining attributes are still set on
                // the row object.
                sheet.putRow(offset, row, null);
            }
            if((s0=attrs.getValue("表:隐藏"))!=null)row.setHidden(Boolean.valueOf(s0), null);
            if((s0=attrs.getValue("表:行高"))!=null)row.setHeight(Float.valueOf(s0), null);
            if((s0=attrs.getValue("表:式样引用"))!=null)row.getFormat().setStyle(sheet.getWorkbook().findElementByNameOrId(s0));
            if((s0=attrs.getValue("表:跨度"))!=null)row.getFormat().setSpan(Integer.valueOf(s0));
            if((s0=attrs.getValue("表:是否自适应行高"))!=null)row.getFormat().setAutoHeight(Boolean.valueOf(s0));
            if((s0=attrs.getValue("表:是否表头"))!=null)row.getFormat().setHeaderRow(Boolean.valueOf(s0));
        }else if(qName.equalsIgnoreCase("表:单元格")){
            SheetCell cell=new SheetCell();
            // The cell's row position is copied from the row's index before the Cell handler
            // receives the cell's start event.
            cell.setRowPos(row.getIndex());
            Cell cellHandler=new Cell(cell, sheet);
            cellHandler.setParent(this);
            cellHandler.setElementName(qName);
            getContext().addChildHandler(cellHandler);
            cellHandler.startElement(uri, localName, qName, attrs);
        }
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, "表:行");
        writeStringAttr(out, "uof:locID", "s0049");
        writeStringAttr(out, "uof:attrList", "行号 隐藏 行高 式样引用 跨度 是否自适应行高");
        int index=row.getIndex();
        
        // The stored index is zero-based, so index 0 is written as row 1, the inverse of the read
        // path.
        writeLongAttr(out, "表:行号", index+1);
        if(row.isHidden()) writeBooleanAttr(out, "表:隐藏", true);
        if(row.getHeight()>=0.0f && row.getHeight() != sheet.getDefaultColumnWidth()){
            // The height is written in the sheet's own unit, as it is read.
            writeStringAttr(out, "表:行高", String.valueOf(row.getHeight()));
        }

        ColumnFormat format = row.getFormat();
        // A style reference is written only when the format has a parent that has a name.
        if (format.getParent() != null) {
            String id = format.getParent().getName();
            if (id != null) {
                writeStringAttr(out, "表:式样引用", id);
            }
        }

        if(format.hasProperty(Integer.valueOf(1610743813))){
            writeBooleanAttr(out, "表:是否自适应行高", format.isAutoHeight());
        }
        if(format.hasProperty(Integer.valueOf(1610743814))){
            writeBooleanAttr(out, "表:是否表头", format.isHeaderRow());
        }

        // 不输出span属性
        closeStartTag(out, indent);

        // Every column position up to this count is visited; positions without a cell are skipped,
        // so gaps produce no empty 表:单元格 elements.
        int columnCount=sheet.getRowLevel(index);
        if(columnCount>0){
            SheetCell cell;
            for(int i=0;i<columnCount;i++){
                cell=sheet.getCell(index, i);
                if(cell!=null){
                    Cell cellWriter=new Cell(cell, sheet);
                    cellWriter.writeIndent(out, indent+1);
                }
            }
        }
        writeEndElement(out, indent);
    }

}
