/*
 * Reads and writes a sheet's properties element, with all results kept in the sheet's attribute
 * object. Tab colors are captured as recorded text and parsed when their element ends. Page setup
 * and view are handed to child handlers that edit the existing model objects in place, and the
 * background fill comes back from a fill handler when it finishes. On writing, the two tab colors
 * and the fill appear only when set, while page setup and view are always written.
 */
package ralleza.office.io.table;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetAttributes;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class WorksheetPropertiesHandler extends XmlNodeHandler implements
		UofConstants {

	/**
	 * Fetched once in the constructor; every read result lands in this object, and the page setup
	 * and view objects handed to the child handlers come from it.
	 */
	private SheetAttributes tableProps;

	private Sheet sheet;

	public WorksheetPropertiesHandler(Sheet sheet) {
		this.sheet = sheet;
		this.tableProps = this.sheet.getSheetAttributes();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) {
		// 先停止记录文本
		super.setRecording(false);

		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		}

		// Only the two tab color elements turn recording back on, so when their element ends
		// getText holds their hex text.
		if (qName.equalsIgnoreCase("表:标签前景色")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:标签背景色")) {
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:页面设置")) {
			// Page setup and view handlers receive model objects that already exist and fill them
			// in place; the fill handler starts with null and its result is stored in
			// finishElement.
			PageSetupHandler pageSetupHandler = new PageSetupHandler(
					tableProps.getPageSetup(), this.sheet);
			pageSetupHandler.setParent(this);
			pageSetupHandler.setElementName(qName);
			getContext().pushHandler(pageSetupHandler);
			pageSetupHandler.startElement(namespaceURI, localName, qName, attrs);
		} else if (qName.equalsIgnoreCase("表:视图")) {
			TableViewHandler tableViewHandler = new TableViewHandler(
					tableProps.getView());
			tableViewHandler.setParent(this);
			tableViewHandler.setElementName(qName);
			getContext().pushHandler(tableViewHandler);
			tableViewHandler.startElement(namespaceURI, localName, qName, attrs);
		} else if (qName.equalsIgnoreCase("表:背景填充")) {
			FillIo fillIo = new FillIo(null, sheet.getWorkbook());
			fillIo.setParent(this);
			fillIo.setElementName(qName);
			getContext().pushHandler(fillIo);
			fillIo.startElement(namespaceURI, localName, qName, attrs);
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (qName.equalsIgnoreCase("表:标签前景色")) {
			// Parses the recorded text as a hex color.
			tableProps.setTabForeColor(SpreadsheetColor.fromHexString(getText()));
		} else if (qName.equalsIgnoreCase("表:标签背景色")) {
			tableProps.setTabBackColor(SpreadsheetColor.fromHexString(getText()));
		}
		super.endElement(namespaceURI, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler finishedHandler) {
		if (isIndent())
			System.out.println(finishedHandler.getClass().getSimpleName()
					+ "结束解析");
		// Only the fill needs collecting here, because the page setup and view handlers were given
		// their model objects directly.
		if (finishedHandler instanceof FillIo)
			tableProps.setBackgroundFill(((FillIo) finishedHandler).getFill());
		super.finishElement(finishedHandler);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, "表:工作表属性");
		writeNamedAttr(writer, "uof:locID", "s0026");
		closeStartTag(writer, indentLevel);

		// Each tab color is written only when the attributes hold an entry under its key.
		if (tableProps.containsKey(Integer.valueOf(1610612737))) {
			writeText(writer, indentLevel + 1, "表:标签前景色");
			writeNamedAttr(writer, "uof:locID", "s0027");
			writeAttr(writer, tableProps.getTabForeColor().toHexString());
			writeEndTag(writer, indentLevel + 1);
		}
		if (tableProps.containsKey(Integer.valueOf(1610612738))) {
			writeText(writer, indentLevel + 1, "表:标签背景色");
			writeNamedAttr(writer, "uof:locID", "s0028");
			writeAttr(writer, tableProps.getTabBackColor().toHexString());
			writeEndTag(writer, indentLevel + 1);
		}
		// Page setup and view are always written, using fresh handlers around the stored models.
		new PageSetupHandler(tableProps.getPageSetup(), this.sheet)
				.writeIndent(writer, indentLevel + 1);
		new TableViewHandler(tableProps.getView()).writeIndent(writer,
				indentLevel + 1);
		FillStyle fillStyle = tableProps.getBackgroundFill();
		// The background fill element is written only when a fill is set, and FillIo writes its
		// content inside that element.
		if (fillStyle != null) {
			writeText(writer, indentLevel + 1, "表:背景填充");
			writeNamedAttr(writer, "uof:locID", "s0178");
			closeStartTag(writer, indentLevel + 1);
			FillIo fillIo = new FillIo(fillStyle, sheet.getWorkbook());
			fillIo.writeIndent(writer, indentLevel + 1);
			writeEndTag(writer, indentLevel + 1);
		}

		writeEndTag(writer, indentLevel);
	}

}
