/*
 * Reads and writes a sheet's properties block, backed by the sheet's SheetAttributes object so
 * that parsed values go straight into the sheet. Tab colours are text elements captured through
 * recording and converted in endElement. Page setup, view and background fill are delegated to
 * child handlers. The fill is not stored when its element starts: the FillHandler builds it, and
 * this class collects it in finishElement once that child completes.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.cell.SheetAttributes;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 工作表属性处理器
 */
public class SheetPropertiesElement extends AbstractPart implements
		UofConstants {

	/**
	 * 工作表属性
	 */
	private SheetAttributes sheetProps;

	/**
	 * 工作表
	 */
	private Sheet sheet;

	/*
	 * 背景填充的路径
	 */
	private final static String backgroundFillElement = "表:背景填充_E830";

	/**
	 * 构造函数
	 * 
	 * @param sheet
	 *            工作表
	 */
	public SheetPropertiesElement(Sheet sheet) {
		this.sheet = sheet;
		// sheet must be non-null. The attributes object is taken once here and shared with the
		// child handlers, so all edits land in the sheet.
		this.sheetProps = this.sheet.getSheetAttributes();
	}

	/**
	 * 重写start_element
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		super.setRecording(false);
		if (getElementName().equalsIgnoreCase(qName)) {// 当前节点
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		}
		// This chain is separate from the check above. The properties element's own tag matches
		// none of these names and only triggers the debug message.
		if (qName.equalsIgnoreCase("表:标签前景色_E7BF")) {
			// 标签颜色-前景
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:标签背景色_E7C0")) {
			// 标签颜色-背景
			super.setRecording(true);
		} else if (qName.equalsIgnoreCase("表:页面设置_E7C1")) {
			PageSetupElement ps = new PageSetupElement(
					sheetProps.getPageSetup(), sheet);
			ps.setParent(this);
			ps.setElementName(qName);
			getContext().finishElement(ps);
			ps.startElement(namespaceURI, localName, qName, atts);
		} else if (qName.equalsIgnoreCase("表:视图_E7D5")) {
			// 视图属性
			SheetViewXmlHandler sv = new SheetViewXmlHandler(sheetProps
					.getPageBorders());
			sv.setParent(this);
			sv.setElementName(qName);
			getContext().finishElement(sv);
			sv.startElement(namespaceURI, localName, qName, atts);
		} else if (qName.equalsIgnoreCase(backgroundFillElement)) {
			// 背景填充
			FillHandler fh = new FillHandler(null, sheet.getWorkbook());
			fh.setParent(this);
			fh.setElementName(qName);
			getContext().finishElement(fh);
			fh.startElement(namespaceURI, localName, qName, atts);
		}
	}

	/**
	 * Colour text captured by recording is parsed as hex through SpreadsheetColor.fromHexString.
	 * super.endElement runs for every element.
	 */
	@Override
	public void endElement(String uri, String localName, String qname) {
		// 标签颜色-前景
		if ("表:标签前景色_E7BF".equalsIgnoreCase(qname)) {
			// 标签颜色-前景
			sheetProps
					.setHeaderBorder(SpreadsheetColor.fromHexString(getText()));
		}
		// 标签颜色-背景
		else if ("表:标签背景色_E7C0".equalsIgnoreCase(qname)) {
			sheetProps
					.setFooterBorder(SpreadsheetColor.fromHexString(getText()));
		}
		super.endElement(uri, localName, qname);
	}

	/**
	 * 写入
	 * 
	 * @param out
	 *            输出流
	 * @param level
	 *            缩进
	 */
	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out, level, "表:工作表属性_E80D");
		closeStartTag(out, level);
		// 标签颜色-前景
		if (sheetProps.isSet(Integer.valueOf(1610612737))) {
			writeText(out, level + 1, "表:标签前景色_E7BF");
			writeValue(out, sheetProps.getFillMode().toHexString());
			writeEndTag(out, level + 1);
		}
		// 标签颜色-背景
		if (sheetProps.isSet(Integer.valueOf(1610612738))) {
			writeText(out, level + 1, "表:标签背景色_E7C0");
			writeValue(out, sheetProps.getFooterBorder().toHexString());
			writeEndTag(out, level + 1);
		}
		// 页面设置
		PageSetupElement pse = new PageSetupElement(sheetProps.getPageSetup(),
				sheet);
		// The page setup and view sections are always written, whether or not any of their values
		// are set.
		pse.writeContent(out, level + 1);
		// 视图属性
		SheetViewXmlHandler sv = new SheetViewXmlHandler(sheetProps.getPageBorders());
		sv.writeContent(out, level + 1);
		// 背景填充
		FillStyle fill = sheetProps.getLayout();
		// The fill wrapper element is written here, and FillHandler writes only the fill content
		// inside it.
		if (fill != null) {
			writeText(out, level + 1, backgroundFillElement);
			closeStartTag(out, level + 1);
			new FillHandler(fill, sheet.getWorkbook())
					.writeContent(out, level + 1);
			writeEndTag(out, level + 1);
		}
		writeEndTag(out, level);
	}

	/**
	 * 覆盖父类的方法
	 * <p>
	 * 处理结束元素，子元素的结束
	 * </p>
	 * 
	 * @param childNode
	 *            子handler
	 */
	@Override
	public void finishElement(XmlNodeHandler childNode) {
		// 背景填充
		if (childNode instanceof FillHandler) {
			// Only a FillHandler child contributes a value here, replacing the layout fill. Any
			// other child passes straight to the superclass.
			FillStyle fill = ((FillHandler) childNode).getFill();
			sheetProps.setLayout(fill);
		}
		super.finishElement(childNode);
	}

}
