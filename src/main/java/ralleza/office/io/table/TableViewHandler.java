/*
 * Maps a sheet-view element and its children onto one SheetView object and writes that object back
 * out. Children that carry their value in a 表:值 or other attribute are applied directly in
 * startElement. Children whose value is element text switch recording on there and are converted
 * from getText() in endElement. On output each child is written only when its hasProperty check on
 * the SheetView passes, in a fixed order, one level below the view tag.
 */
package ralleza.office.io.table;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.cell.SheetView;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表:视图内容的解析器与生成器。
 */
public class TableViewHandler extends XmlNodeHandler implements UofConstants {
	/**
	 * The SheetView is supplied by the caller and updated in place while parsing.
	 */
	private SheetView tableModel;

	public TableViewHandler(SheetView tableModel) {
		this.tableModel = tableModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// Recording is switched off at every start tag and switched back on only for the
		// text-valued children below, which are exactly those endElement reads through getText().
		super.setRecording(false);
		String value = null;
		if (getElementName().equalsIgnoreCase(qName)) {
			// Prints a trace line to standard output only when isIndent() is true.
			if(isIndent()){
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			if ((value = attrs.getValue("表:窗口标识符")) != null) {
				tableModel.setText(value);
			}
		} else if (qName.equalsIgnoreCase("表:选中")) {
			// Boolean.valueOf yields true only for "true" in any case, so a missing or different
			// 表:值 sets false.
			tableModel.setLocked(Boolean.valueOf(attrs.getValue("表:值")));
		} else if (qName.equalsIgnoreCase("表:拆分")) {
			if ((value = attrs.getValue("表:宽度")) != null) {
				// The split width is stored through setLineHeight and the height through
				// setColumnWidth; writeIndent reads them back through the same getters.
				float _value = Float.valueOf(value);
				tableModel.setLineHeight(_value);
			}
			if ((value = attrs.getValue("表:高度")) != null) {
				float _value = Float.valueOf(value);
				tableModel.setColumnWidth(_value);
			}
		} else if (qName.equalsIgnoreCase("表:冻结")) {
			if ((value = attrs.getValue("表:行号")) != null) {
				// Integer.valueOf throws NumberFormatException on text that is not a plain
				// integer, for example "3.0".
				int _value = Integer.valueOf(value);
				tableModel.setOutlineLevel(_value);
			}
			if ((value = attrs.getValue("表:列号")) != null) {
				int _value = Integer.valueOf(value);
				tableModel.setIndent(_value);
			}
		} else if (qName.equalsIgnoreCase("表:最上行")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:最左列")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:当前视图")) {
			// Only "page" in any case sets the flag true; any other or missing type sets false,
			// and writeIndent writes it back as "page" or "normal".
			tableModel.setWrapped("page".equalsIgnoreCase(attrs.getValue("表:类型")));
		} else if (qName.equalsIgnoreCase("表:公式")) {
			tableModel.setShrinkToFit(Boolean.valueOf(attrs.getValue("表:值")));
		} else if (qName.equalsIgnoreCase("表:网格")) {
			tableModel.setAutoFit(Boolean.valueOf(attrs.getValue("表:值")));
		} else if (qName.equalsIgnoreCase("表:网格颜色")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:缩放")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:分页缩放")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:选中区域")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:是否显示行号列标")) {
			tableModel.setEnabled(Boolean.valueOf(attrs.getValue("表:值")));
		} else if (qName.equalsIgnoreCase("表:是否显示零值")) {
			tableModel.setVisible(Boolean.valueOf(attrs.getValue("表:值")));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("表:最上行")) {
			// Integer.valueOf and Float.valueOf here throw NumberFormatException when the
			// collected text is not a number.
			tableModel.setSpanRows(Integer.valueOf(getText()));
		} else if (qName.equalsIgnoreCase("表:最左列")) {
			tableModel.setSpanCols(Integer.valueOf(getText()));
		} else if (qName.equalsIgnoreCase("表:网格颜色")) {
			// The colour is parsed from hex text, and writeIndent writes it back with toHexString.
			tableModel.setCellStyle(SpreadsheetColor.fromHexString(getText()));
		} else if (qName.equalsIgnoreCase("表:缩放")) {
			tableModel.setScale(Float.valueOf(getText()));
		} else if (qName.equalsIgnoreCase("表:分页缩放")) {
			tableModel.setRatio(Float.valueOf(getText()));
		} else if (qName.equalsIgnoreCase("表:选中区域")) {
			tableModel.setReference(getText());
		} 
		// The base class's end handling runs after every tag, recognised or not.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, "表:视图");
		writeStringAttr(writer, "uof:locID", "s0035");
		writeStringAttr(writer, "uof:attrList", "窗口标识符");
		// The window identifier attribute is written only when its property flag is set on the
		// model.
		if (tableModel.hasProperty(1610612757)) {
			writeStringAttr(writer, "表:窗口标识符", tableModel.getFillMode());
		}
		
		if (tableModel.hasProperty(1610612739)) {
			writeText(writer, indent + 1, "表:选中");
			writeStringAttr(writer, "uof:locID", "s0036");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "表:值", String.valueOf(tableModel.isLocked()));
			writeEmpty(writer, indent + 1);
		}
		
		// Either flag writes the split element, but each attribute appears only when positive: a
		// line height of 0 with a column width of 120 writes only 表:高度.
		if (tableModel.hasProperty(1610612740) || tableModel.hasProperty(1610612741)) {
			writeText(writer, indent + 1, "表:拆分");
			writeStringAttr(writer, "uof:locID", "s0037");
			writeStringAttr(writer, "uof:attrList", "宽度 高度");
			if (tableModel.getLineHeight() > 0) 
				writeDoubleAttr(writer, "表:宽度",tableModel.getLineHeight());
			
			if (tableModel.getColumnWidth() > 0) 
				writeDoubleAttr(writer, "表:高度", tableModel.getColumnWidth());
			
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612742) || tableModel.hasProperty(1610612743)) {
			writeText(writer, indent + 1, "表:冻结");
			writeStringAttr(writer, "uof:locID", "s0038");
			writeStringAttr(writer, "uof:attrList", "行号 列号");
			
			// The same rule applies to freeze positions, written as longs only when greater than
			// zero.
			if (tableModel.getOutlineLevel() > 0) 
				writeLongAttr(writer, "表:行号", tableModel.getOutlineLevel());
			
			if (tableModel.getIndent() > 0) 
				writeLongAttr(writer, "表:列号", tableModel.getIndent());
			
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612744)) {
			writeText(writer, indent + 1, "表:最上行");
			writeStringAttr(writer, "uof:locID", "s0039");
			// writeAttr takes the value without an attribute name; it is the counterpart of the
			// element text parsed in endElement.
			writeAttr(writer,String.valueOf(tableModel.getSpanRows()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612745)) {
			writeText(writer, indent + 1, "表:最左列");
			writeStringAttr(writer, "uof:locID", "s0040");
			writeAttr(writer,String.valueOf(tableModel.getSpanCols()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612746)) {
			writeText(writer, indent + 1, "表:当前视图");
			writeStringAttr(writer, "uof:locID", "s0041");
			writeStringAttr(writer, "uof:attrList", "类型");
			writeStringAttr(writer, "表:类型", tableModel.isWrapped()?"page":"normal");
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612747)) {
			writeText(writer, indent + 1, "表:公式");
			writeStringAttr(writer, "uof:locID", "s0042");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "表:值", String.valueOf(tableModel.isShrinkToFit()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612748)) {
			writeText(writer, indent + 1, "表:网格");
			writeStringAttr(writer, "uof:locID", "s0043");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "表:值", String.valueOf(tableModel.isAutoFit()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612749)) {
			writeText(writer, indent + 1, "表:网格颜色");
			writeStringAttr(writer, "uof:locID", "s0044");
			// With this flag set, getCellStyle must return a colour, because toHexString is called
			// on it directly.
			writeAttr(writer,tableModel.getCellStyle().toHexString());
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612750)) {
			writeText(writer, indent + 1, "表:缩放");
			writeStringAttr(writer, "uof:locID", "s0045");
			writeAttr(writer,String.valueOf(tableModel.getScale()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612752)) {
			writeText(writer, indent + 1, "表:分页缩放");
			writeStringAttr(writer, "uof:locID", "s0046");
			writeAttr(writer,String.valueOf(tableModel.getRatio()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612751)) {
			writeText(writer, indent + 1, "表:选中区域");
			writeStringAttr(writer, "uof:locID", "s0047");
			// String.valueOf writes the text "null" when no reference is stored.
			writeAttr(writer,String.valueOf(tableModel.getReference()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612753)) {
			writeText(writer, indent + 1, "表:是否显示行号列标");
			writeStringAttr(writer, "uof:locID", "s0135");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "表:值", String.valueOf(tableModel.isEnabled()));
			writeEmpty(writer, indent + 1);
		}
		
		if (tableModel.hasProperty(1610612754)) {
			writeText(writer, indent + 1, "表:是否显示零值");
			writeStringAttr(writer, "uof:locID", "s0136");
			writeStringAttr(writer, "uof:attrList", "值");
			writeStringAttr(writer, "表:值", String.valueOf(tableModel.isVisible()));
			writeEmpty(writer, indent + 1);
		}
		
		// Finishes the view element at the caller's indent, after all the flagged children.
		writeEmpty(writer, indent);

	}
}
