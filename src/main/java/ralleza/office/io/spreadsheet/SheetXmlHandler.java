/*
 * Reads and writes one worksheet's content for a Sheet that belongs to a Workbook. When parsing,
 * it handles the default sizes and the column outlines itself. For each 表:行_E7F1 or uof:锚点_C644 it
 * creates a child handler (RowElement or AnchorSerializer), registers it with the context and
 * forwards the start tag to it. finishElement then receives each finished anchor and adds its
 * frame to the sheet. writeIndent emits the same structure in order: extents, default sizes,
 * columns, rows by index, then every object on the sheet. The workbook resolves style references
 * and is passed on to the child handlers.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Outline2;
import ralleza.office.dom.cell.Row;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.AnchorSerializer;
import ralleza.office.io.table.UofConstants;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

public class SheetXmlHandler extends AbstractPart implements UofConstants {
    private Sheet sheet;
    private Workbook workbook;

    public SheetXmlHandler(Sheet sheet,
            Workbook workbook) {
        this.sheet = sheet;
        this.workbook = workbook;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName,
            Attributes attr) {
        super.setRecording(false);
        String strValue = null;
        if (getElementName().equalsIgnoreCase(qName)){ //工作表开始
            if(isIndent()){
                System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            }
        }
        else if (qName.equalsIgnoreCase("表:最大行列_E7E6")) { 
            //读取但不使用
            if ((strValue = attr.getValue("最大行_E7E7")) != null) {
            }
            if((strValue = attr.getValue("最大列_E7E8")) != null) {
            }
        }
        else if (qName.equalsIgnoreCase("表:缺省行高列宽_E7E9")) { 
            // The sheet keeps its default row height as defaultColumnWidth and its default column
            // width as defaultRowHeight (getRowHeight and getColumnWidth fall back to them so), as the
            // UOF 1 worksheet reader takes them.
            if ((strValue = attr.getValue("缺省行高_E7EA")) != null) {
                sheet.setDefaultColumnWidth(Float.valueOf(strValue));
            }
            if((strValue = attr.getValue("缺省列宽_E7EB")) != null) {
                sheet.setDefaultRowHeight(Float.valueOf(strValue));
            }
        }
        else if (qName.equalsIgnoreCase("表:列_E7EC")) { 
            // Builds a column outline from the attributes. 列号_E7ED is 1-based in the file and
            // 0-based in the sheet, and nColumn stays -1 when the attribute is absent.
            Outline2 columns = new Outline2();
            int nColumn = -1;
            if ((strValue = attr.getValue("列号_E7ED")) != null) {
                nColumn = Integer.valueOf(strValue)-1;
            }
            
            if ((strValue = attr.getValue("是否隐藏_E73C")) != null) {
                columns.setHidden(Boolean.valueOf(strValue), null);
            }
            if ((strValue = attr.getValue("列宽_E7EE")) != null) {
                columns.setValue(Float.valueOf(strValue), null);
            }
            if ((strValue = attr.getValue("式样引用_E7BD")) != null) {
                // The style reference is looked up through the workbook and becomes the parent of
                // the column's layout format.
                columns.getLayoutFormat().setParent(workbook.findElementByNameOrId(strValue));
            }
            // 跨度_E7EF adds that many copies after the given column. Example: 列号_E7ED="3" with
            // 跨度_E7EF="2" gives nColumn 2, copies at 3 and 4, then the original at 2, so three
            // columns share the settings; zero or a negative span adds none.
            if ((strValue = attr.getValue("跨度_E7EF")) != null) {
                int nSame = Integer.valueOf(strValue);
                if (nSame > 0) {
                    for (int i = 1; i <= nSame; i++) {
                        Outline2 nextColumns = columns.copy();
                        sheet.setColumn(nColumn +i, nextColumns, null);
                    }
                }
            }
            sheet.setColumn(nColumn, columns, null);
        }
        else if (qName.equalsIgnoreCase("表:行_E7F1")) {//转入行子程序
            // The row handler gets this handler as its parent and the qName as its element name,
            // is added to the context, and then receives this same start tag so it can read the
            // row's own attributes.
            RowElement row = new RowElement(null, sheet, workbook);
            row.setParent(this);
            row.setElementName(qName);
            super.getContext().addChild(row);
            row.startElement(namespaceURI, localName, qName, attr);
        }
        else if (qName.equalsIgnoreCase("uof:锚点_C644")) {//转入锚点子程序
            // Constructed without a frame; finishElement later reads the parsed frame through
            // getGraphicTable.
            AnchorSerializer factory = new AnchorSerializer(null, workbook);
            factory.setParent(this);
            factory.setElementName("uof:锚点_C644");
            super.getContext().addChild(factory);
            factory.startElement(namespaceURI, localName, qName, attr);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        if (child instanceof AnchorSerializer) {
            FrameElement graphicTable = ((AnchorSerializer)child).getGraphicTable();
            // Each anchored frame takes sheet.nextCounter() as its order before it is added with
            // no undo group.
            graphicTable.setOrder(sheet.nextCounter());
            sheet.addObject(graphicTable, (UndoGroup) null);
            AbstractSealObject core = graphicTable.getContent().getDocument();
            if (core instanceof OleObject
                && ((OleObject) core).isChartObject()) { //如果是图表,浮动对象锁定打开
                // Follow mode 0 ("none"): the chart neither moves nor sizes with the cells.
                graphicTable.getProperties().setVerticalAlign((byte)0);
            }
        }
        super.finishElement(child);
    }
    
    @Override
    public void writeIndent(Writer writer, int indent) {
        // Sizes are written with one or two decimals. Examples: 12 gives "12.0", 13.5 gives "13.5"
        // and 9.876 gives "9.88".
        DecimalFormat format = new DecimalFormat("0.0#");
        //工作表内容
        writeText(writer, indent, "表:工作表内容_E80E"); //0
        closeStartTag(writer, indent);
        
//      1.最大行列
        writeText(writer, indent, "表:最大行列_E7E6");
        // The last row and column indexes go out as 最大行_E7E7 and 最大列_E7E8, which the reader reads
        // but does not use.
        writeAttr(writer, "最大行_E7E7", sheet.getLastRowIndex());
        writeAttr(writer, "最大列_E7E8", sheet.getLastColumnIndex());
        writeClose(writer, indent);
        //1.缺省行高列宽
        writeText(writer, indent, "表:缺省行高列宽_E7E9");
        // Written crosswise exactly as the reader stores them, so both values survive a round
        // trip.
        writeAttr(writer, "缺省行高_E7EA", format.format(sheet.getDefaultColumnWidth()));
        writeAttr(writer, "缺省列宽_E7EB", format.format(sheet.getDefaultRowHeight()));
        writeClose(writer, indent);
        //1.列
        List list = sheet.getRowsList();//列
        // The column outlines come from getRowsList, with each entry cast to Outline2, and each
        // index is written back 1-based.
        if (!list.isEmpty()) {
        	for (Iterator iter = list.iterator(); iter.hasNext();) {
        		Outline2 column = (Outline2) iter.next();
        		writeText(writer, indent+1, "表:列_E7EC");//1
        		writeAttr(writer, "列号_E7ED", column.getIndex()+1);
        		if (column.isHidden()) {
        			writeAttr(writer, "是否隐藏_E73C", true);
        		}
        		// A width is written only when it is positive and differs from the default column
        		// width, which the sheet holds as defaultRowHeight.
        		if (column.getValue() != sheet.getDefaultRowHeight() && column.getValue()>0) {
        			writeAttr(writer, "列宽_E7EE", format.format(column.getValue())); 
        		}
        		if (column.getLayoutFormat().getParent() != null) {
        			String id = column.getLayoutFormat().getParent().getName();
        			// The style reference uses the parent's name and falls back to its id when the
        			// name is null.
        			if(id==null){ id=column.getLayoutFormat().getParent().getId();}
                    writeAttr(writer,"式样引用_E7BD",id);
                }
        		writeClose(writer, indent+1);
        	}
        }
        //1.处理行
        int lastRow = sheet.getLastRowIndex();
        // Rows 0 through getLastRowIndex are visited in order. A missing row with an outline level
        // above 0 gets an empty Row at that index so it is still passed to RowElement; other
        // missing rows are skipped.
        for (int i = 0; i <= lastRow; i++) {
            Row row = sheet.getRow(i);
            if (row == null && sheet.getRowLevel(i) > 0) {
                row = new Row();
                row.setIndex(i);
            }
            if (row != null) {
                RowElement rowElement = new RowElement(row, sheet, workbook);
                rowElement.writeTo(writer, indent+1);
            }
        }
        //1.锚点
    	for (Iterator iter = sheet.getObjects().iterator(); iter.hasNext();) {
    		// After the rows, every object on the sheet is written through its own
    		// AnchorSerializer.
    		FrameElement frame = (FrameElement) iter.next();
    		AnchorSerializer workSheetDecimalPointContent = new AnchorSerializer(frame,workbook);
    		workSheetDecimalPointContent.writeTo(writer, indent+1);
    	}
        
        writeClose(writer, indent);
    }

}
