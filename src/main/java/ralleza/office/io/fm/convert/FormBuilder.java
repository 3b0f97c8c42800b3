/*
 * Turns a laid-out form table into text-document content. write sizes the section's page from the
 * source table, then rebuilds its rows and cells as a document table. Each control in a cell goes
 * to a converter, chosen by its type, that writes into the cell's first paragraph. A cell whose
 * last control is a LabelNode does not stay a cell: the table built so far is flushed to the
 * section, the cell's paragraphs are appended directly, and a fresh table with the same column
 * settings takes over. flushSection recomputes column widths from positions and appends a table
 * only when it has rows.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.color.Units;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.text.UndoGroup;

public class FormBuilder {

	/**
	 * Source table whose rows, cells and controls are read; its width and height also set the
	 * paper size.
	 */
	private Table layout;
	private Section sink;
	/**
	 * Document handed to every converter; it stays null until setHandler is called, so set it
	 * before write.
	 */
	private TextDocument handler;
	/**
	 * Set per cell in write: true keeps the cell in the current row, false sends its paragraphs
	 * straight to the section.
	 */
	private boolean inline=true;

	public FormBuilder(Section sink, Table layout) {
		this.layout = layout;
		this.sink = sink;
	}
	public void write() {
		PageSetup props = sink.getSectionProps();
		// This one factor scales every length read from the layout: paper width and height, row
		// heights, cell widths and cell margins. Table column widths are copied unscaled and are
		// later replaced in flushSection.
		final float factor = Units.getConversionFactor(9, 3);
		//设置页面宽度
		props.setPaperWidth(layout.getWidth() * factor);
		//设置页面类别
		props.setPageType((byte) 1);
		//设置页面高度
		props.setPaperHeight(layout.getHeight() * factor);
		// With all four margins zero below, the whole scaled paper area is left for content.
		props.setDocGridType(0);
		//下页边距
		props.setBottomMargin(0.0F);
		//左页边距
		props.setLeftMargin(0.0F);
		//右页边距
		props.setRightMargin(0.0F);
		//上页边距
		props.setTopMargin(0.0F);
		//创建表格
		if (layout != null) {
			//创建空的目标表格
			ralleza.office.dom.field.Table table2write = new ralleza.office.dom.field.Table();
			//移除第一行
			table2write.removeNodeAt(0);
			//设施表格属性
			CellProperties cellProps = table2write.getColumnWidthInfo();
			//自动调整表格
			cellProps.setAutoAdjust(false);
			//设置表格宽度单位
			cellProps.setWidthUnit((byte) 2);
			//设置表格右边界
			cellProps.setMarginRight(3f);
			//设置表格左边界
			cellProps.setMarginLeft(3f);
			//设置表格下边界
			cellProps.setMarginBottom(3f);
			//设置表格上边界
			cellProps.setMarginTop(3f);
			//将源表格合并情况映射到目标表格
			cellProps.setColumnWidths(layout.getColumnWidths());
			//迭代元素表格的行
			for (int r = 0; r < layout.getRowCount(); r++) {
				//创建目标表格的行
				ralleza.office.dom.field.TableRow trow = new ralleza.office.dom.field.TableRow();
				//获取元素中的行
				TableRow tr = (TableRow) layout.getChild(r);
				//设置行高
				trow.getRowProperties()
						.setHeight(tr.getHeight() * factor);
				//迭代每行中的每列单元格
				for (int c = 0; c < tr.getNumberOfCells(); c++) {
					//创建目标表的单元格对象
					ralleza.office.dom.field.TableCell tcell = new ralleza.office.dom.field.TableCell();
					//元素表的行中的每个列单元格
					TableCell cell = (TableCell) tr.getChild(c);
					//是否引用层叠样式?
					tcell.getFormat().setWordWrap(true);
					//设置单元格宽度
					tcell.getFormat().setWidthValue(cell.getWidth()* factor);
					//是否自动调整?
					tcell.getFormat().setAutoFit(true);
					//设置单元格右方间距
					tcell.getFormat().setMarginRight(cell.getCellProperties().getMarginRight());
					//设置单元格上方间距
					tcell.getFormat().setMarginTop(cell.getCellProperties().getMarginTop());
					//设置单元格上方边界距离
					tcell.getFormat().setMarginTop(cell.getCellProperties().getMarginTop()* factor);
					//设置单元格左边界
					tcell.getFormat().setMarginLeft(cell.getCellProperties().getMarginLeft()* factor);
					//设置单元格右边界
					tcell.getFormat().setMarginRight(cell.getCellProperties().getMarginRight()* factor);
					//设置单元格间距
					tcell.getFormat().setMarginBottom(cell.getCellProperties().getMarginBottom()* factor);
					//设置单元格宽度计算方式
					tcell.getFormat().setAbsoluteWidth(true);
					//迭代单元格中shape
					for (int cell_cnt = 0; cell_cnt < cell.getChildCount(); cell_cnt++) {
						//获得单元格中的控件
						ControlBase ele = (ControlBase) cell.getChild(cell_cnt);
						// Null children are skipped without touching inline or the paragraph. For
						// every other child, inline is reset to true and the cell's first
						// paragraph loses its first node before a converter writes into it, so all
						// controls of a cell share that paragraph.
						if(ele==null)continue;
						
						//判断是否需要重新分段
						inline = true;
						//从目标单元格取出段落对象
						Paragraph2 paragraph = (Paragraph2) tcell.getChild(0);
						//移除段落中的第一个子节点
						paragraph.removeNodeAt(0);
						//新建一个转换器
						ControlConverter converter=null;
						//按照控件类型进行转换
						if (ele instanceof StyledTextCell)
							converter = new DropListConverter(paragraph,(StyledTextCell) ele);
						//TextBox  转换为标签
						if (ele instanceof TextBox)
							converter = new LabelConverter(paragraph,(TextBox) ele);	
						//LabelCell转换为文本框输入
						if (ele instanceof LabelCell)
							converter = new TextFieldConverter(paragraph,(LabelCell) ele);
						//SymbolCell  转换为进度条
						if (ele instanceof SymbolCell)
							converter = new ProgressBarConverter(paragraph,(SymbolCell) ele);
						//文本框
						if (ele instanceof CalendarCell)
							converter = new TextBoxConverter(paragraph,(CalendarCell) ele);
						//CheckBox 转换为检查框
						if (ele instanceof CheckBoxElement)
							converter = new CheckBoxConverter(paragraph,(CheckBoxElement) ele);
						//RadioGroup  转换为分组盒
						if (ele instanceof RadioGroup)
							converter = new GroupBoxConverter(paragraph,(RadioGroup)  ele);
						//ButtonElement 转换为组合框
						if (ele instanceof ButtonElement)
							converter = new ComboBoxConverter(paragraph,(ButtonElement)  ele);
						//FileBrowseControl 转换为图片
						if (ele instanceof FileBrowseControl)
							converter = new ImageConverter(paragraph,(FileBrowseControl) ele);
						//ComboBox 转换为单选框
						if (ele instanceof ComboBox)
							converter = new RadioButtonConverter(paragraph,(ComboBox)  ele);
						//ListBox 转换为旋转按钮
						if (ele instanceof ListBox)
							converter = new SpinButtonConverter(paragraph,(ListBox)  ele);
						//直线
						if (ele instanceof LineShape)
							converter = new LineConverter(paragraph,(LineShape)  ele);
						//矩形
						if (ele instanceof ImageShape)
							converter = new RectangleConverter(paragraph,(ImageShape)  ele);
						//HyperlinkTextBox 转换为滚动条
						if (ele instanceof HyperlinkTextBox)
							converter = new ScrollBarConverter(paragraph,(HyperlinkTextBox)  ele);
						//自由绘图
						if (ele instanceof GraphShape)
							converter = new ShapeConverter(paragraph,(GraphShape)  ele);
						// The type checks are separate ifs, so an element matching several types
						// gets the converter of the last matching check. This branch is the only
						// one that clears inline, and since inline is reset for each child, only
						// the cell's last non-null child decides it.
						if(ele instanceof LabelNode){
							inline = false;
							converter = new WordWriter(paragraph,(LabelNode)ele);
						}
						if(ele instanceof ComponentElement){
							converter = new PanelWriter(paragraph,(ComponentElement)ele);
						}
						// If the element matched no branch, converter is still null and the cell
						// stays empty.
						if (converter != null) {
							converter.setDocument(getHandler());
							converter.convert();
						}
					}
					// Example: in a row of cells A, B, C where B ends with a LabelNode, A joins
					// the row and the current table is flushed. B's paragraphs then go to the
					// section, and C joins the same row, which is added to the new table after the
					// cell loop.
					if(inline)
						trow.addCell(tcell);
					else{
						//如果单元格中说明有块级元素，根据渲染要求新建table
						ralleza.office.dom.field.Table newTable = new ralleza.office.dom.field.Table();
						// As with the first table, the fresh table's first child is removed, so it
						// holds only rows added afterwards.
						newTable.removeNodeAt(0);
						// The new table starts with the same column-width settings as the table
						// being closed.
						newTable.getColumnWidthInfo().copyFrom(table2write.getColumnWidthInfo());
						//将原来表正常结束
						flushSection(table2write);
						//向文档添加当前单元格
						//获得当前单元格中的所有段落
						for(int i=0;i<tcell.getChildCount();i++){
							// The block cell itself never joins a row; its paragraphs, with what
							// the converters wrote, sit between the flushed table and the next
							// one.
							Paragraph2 para = (Paragraph2)tcell.getChild(i);
							//将当前段落添加至文档
							sink.appendParagraph(para);
						}
						//设置新table为目标表格
						table2write=newTable;						
					}					
				}
				// A row that ended in a block cell is still kept when it holds inline cells.
				if(inline || trow.getChildCount() > 0)
					table2write.addRow(trow);
			}
			// Closes the last table; if no row was added since the previous flush, nothing is
			// appended.
			flushSection(table2write);
			//添加一个段落
			sink.appendParagraph(new Paragraph2());
		}		
	}
	/**
	 * Finishes a table and appends it only if it has rows; the width recomputation and setRangeEnd
	 * still run on an empty table.
	 */
	private void flushSection(ralleza.office.dom.field.Table table2write){
		float[] width = table2write.getColumnPositions();
		// N column positions give N-1 widths, each the gap between neighbours: positions 0, 100,
		// 250 give widths 100 and 150.
		float[] widthArray = new float[width.length - 1];
		for (int i = 0; i < widthArray.length; i++) {
			widthArray[i] = width[i + 1] - width[i];
		}
		table2write.getColumnWidthInfo().setColumnWidths(widthArray);
		
		table2write.setRangeEnd((UndoGroup)null);
		
		if(table2write.getChildCount()>0){
			table2write.fixColumnSpans((UndoGroup)null);
			sink.appendBlock(table2write);
		}
	}
	/**
	 * @return Returns the handler.
	 */
	public TextDocument getHandler() {
		return handler;
	}
	/**
	 * @param handler The handler to set.
	 */
	public void setHandler(TextDocument handler) {
		this.handler = handler;
	}
}
