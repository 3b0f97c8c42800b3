/*
 * Handles one worksheet element: it creates or renames the Sheet and adds it to the workbook. Its
 * three child sections (properties, content and page breaks) go to dedicated handlers that share
 * the same sheet and workbook. Writing emits the sheet's attributes and then those sections in the
 * same order, skipping sections that have nothing to write.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 工作表处理器
 */
public class SheetElement extends AbstractPart implements UofConstants {

	/** 工作簿 */
	private Workbook workbook;

	/** 工作表 */
	private Sheet sheet;

	/**
	 * 构造函数
	 * 
	 * @param sheet
	 * @param workbook
	 */
	public SheetElement(Sheet sheet, Workbook workbook) {
		this.workbook = workbook;
		this.sheet = sheet;
	}

	/**
	 * Returns the sheet built or renamed during parsing. This may be a new instance when this
	 * element was constructed with null.
	 */
	public Sheet getSheet() {
		return sheet;
	}

	/**
	 * 重写start_element
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.setRecording(false);
		String strValue = null;
		Object obj = null;
		if (getElementName().equalsIgnoreCase(qName)) {// 当前节点
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			// 标识符
			String id = atts.getValue("标识符_E7AC");
			// 名称
			String name = atts.getValue("名称_E822");
			// When no name attribute is present, the identifier is used as the name. Both may be
			// null if neither attribute is given.
			name = name == null ? id : name;
			// A sheet passed to the constructor is reused and only renamed; otherwise a new one is
			// created against the workbook.
			if (sheet == null) {
				sheet = new Sheet(name, workbook);
			} else {
				sheet.setSheetName(name);
			}
			sheet.setId(id); // set ID
			// 确保sheet在workbook中，不然可能引起后续getCell()失败
			if (!workbook.addSheet(sheet)) {
				System.err.println("无法添加工作表:" + sheet.getSheetName());
				return;
			}
			// 是否隐藏
			strValue = atts.getValue("是否隐藏_E73C");
			if (strValue != null) {
				sheet.setSelected(Boolean.valueOf(strValue).booleanValue());
			}
			// 式样引用
			strValue = atts.getValue("式样引用_E824");
			if (strValue != null) {
				// The style is resolved by name or id in the workbook.
				sheet.getSheetAttributes().setParent(
						workbook.findElementByNameOrId(strValue));
			}
		} else if ("表:工作表属性_E80D".equalsIgnoreCase(qName)) {// 工作表属性
			// Child handlers receive the current sheet, so the sheet's own start tag must come
			// first. SheetPropertiesElement reads the sheet's attributes in its constructor and
			// fails on a null sheet.
			obj = new SheetPropertiesElement(sheet);
			((SheetPropertiesElement) obj).setParent(this);
			((SheetPropertiesElement) obj).setElementName(qName);
			getContext().finishElement((SheetPropertiesElement) obj);

			((SheetPropertiesElement) obj).startElement(namespaceURI,
					localName, qName, atts);
		} else if ("表:工作表内容_E80E".equalsIgnoreCase(qName)) {// 工作表内容
			obj = new SheetXmlHandler(sheet, workbook);
			((SheetXmlHandler) obj).setParent(this);
			((SheetXmlHandler) obj).setElementName(qName);
			getContext().finishElement((SheetXmlHandler) obj);
			((SheetXmlHandler) obj).startElement(namespaceURI, localName,
					qName, atts);
		} else if ("表:分页符集_E81E".equalsIgnoreCase(qName)) {// 分页符集
			obj = new PageBreakListElement(sheet);
			((PageBreakListElement) obj).setParent(this);
			((PageBreakListElement) obj).setElementName(qName);
			getContext().finishElement((PageBreakListElement) obj);

			((PageBreakListElement) obj).startElement(namespaceURI, localName,
					qName, atts);
		}
	}

	/**
	 * 写入工作表
	 * 
	 * @param out
	 */
	@Override
	public void writeIndent(Writer out, int level) {
		// With no sheet, nothing is written at all, not even an empty element.
		if (sheet == null) {
			System.err.println("要写入的sheet为null");
			return;
		}
		writeText(out, level, "表:工作表_E825");
		// 工作表标识符
		String sheetId = null;
		// The identifier attribute is written even when it is null; the name is written only when
		// present.
		writeAttr(out, "标识符_E7AC", sheet.getId());
		// 工作表名称
		String sheetName = sheet.getSheetName();
		if (sheetName != null) {
			writeAttr(out, "名称_E822", sheetName);
		}

		// 是否隐藏
		if (sheet.isSelected())
			writeAttr(out, "是否隐藏_E73C", "true");
		// 式样引用
		if (sheet.getSheetAttributes().getParent() != null)
			writeAttr(out, "式样引用_E824", sheet.getSheetAttributes().getParent()
					.getId());
		closeStartTag(out, level);
		// 工作表属性
		if (sheet.getAttributes() != null) {
			// The properties section appears only when getAttributes is non-null.
			SheetPropertiesElement sp = new SheetPropertiesElement(sheet);
			sp.writeContent(out, level + 1);
		}

		// 工作表内容
		SheetXmlHandler sp = new SheetXmlHandler(sheet, workbook);
		// The content section is written every time.
		sp.writeContent(out, level + 1);

		// 分页符
		if (!sheet.getPageBreaks().isEmpty()) {
			// The page-break list is written only when the sheet has breaks, so an empty list
			// element is never produced.
			PageBreakListElement pageBreaks = new PageBreakListElement(sheet);
			pageBreaks.writeContent(out, level + 1);
		}
		writeEndTag(out, level);
	}

}
