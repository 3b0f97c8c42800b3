/*
 * Maps a sheet's page-setup element to and from a PageSetup object and the sheet's headers and
 * footers. Children that carry only attributes (paper, margins, print options, adjustment) are
 * applied directly in startElement. Text-valued children switch recording on there and are
 * converted in endElement from getText(). The header/footer child is delegated to a
 * HeaderFooterHandler that works on the sheet. Writing emits the same children in a fixed order,
 * mostly including a value only when PageSetup reports it as set through isSet with that value's
 * key.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.PageSetup;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 页面设置元素处理器
 */
public class PageSetupElement extends AbstractPart implements UofConstants {

	/**
	 * 页面设置对象
	 */
	private PageSetup pageSetup;
	/**
	 * 用于页眉页脚处理
	 */
	private Sheet sheet;

	/**
	 * 构造函数
	 * @param pageSetup 页面设置
	 * @param sheet 工作表
	 */
	public PageSetupElement(PageSetup pageSetup, Sheet sheet) {
		this.pageSetup = pageSetup;
		this.sheet = sheet;
	}

	/**
	 * 重写startelement
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Recording is reset on every start tag, so text is gathered only for the elements that
		// switch it back on below.
		super.setRecording(false);
		String strValue = null;
		Object obj = null;
		// Only the name attribute is read from the page-setup element itself; if it is missing,
		// the existing name is kept.
		if (getElementName().equalsIgnoreCase(qName)) {// 当前节点
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			strValue = atts.getValue("名称_E7D4");
			if (strValue != null)
				pageSetup.setPageSetupName(strValue);
		} else if ("表:纸张_E7C2".equalsIgnoreCase(qName)) {// 纸张
			// Lengths are parsed with Float.parseFloat, so a non-numeric value throws
			// NumberFormatException. An absent attribute leaves the previous value in place.
			strValue = atts.getValue("长_C604");
			if (strValue != null) {
				pageSetup.setHeight(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("宽_C605");
			if (strValue != null) {
				pageSetup.setWidth(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("uof:纸型_C60C");
			if (strValue != null) {
				pageSetup.setPaperSize(strValue);
			}
		} else if ("表:纸张方向_E7C3".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:缩放_E7C4".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:页边距_E7C5".equalsIgnoreCase(qName)) {// 页边距
			strValue = atts.getValue("左_C608");
			if (strValue != null) {
				pageSetup.setMarginLeft(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("上_C609");
			if (strValue != null) {
				pageSetup.setMarginTop(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("右_C60A");
			if (strValue != null) {
				pageSetup.setMarginRight(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("下_C60B");
			if (strValue != null) {
				pageSetup.setMarginBottom(Float.parseFloat(strValue));
			}
			strValue = atts.getValue("uof:页眉");
			if (strValue != null) {
				pageSetup.setGutterWidth(Float.valueOf(strValue).floatValue());
			}
			strValue = atts.getValue("uof:页脚");
			if (strValue != null) {
				pageSetup.setHeaderDistance(Float.valueOf(strValue).floatValue());
			}
		} else if ("表:页眉页脚_E7C6".equalsIgnoreCase(qName)) {// 页眉页脚
			// The handler starts with no header/footer node and the shared sheet. It is then fed
			// this same start tag so that it also sees the attributes of its own root element.
			obj = new HeaderFooterHandler(null, sheet);
			((HeaderFooterHandler) obj).setParent(this);
			((HeaderFooterHandler) obj).setElementName("表:页眉页脚_E7C6");
			getContext().finishElement((HeaderFooterHandler) obj);

			((HeaderFooterHandler) obj).startElement(namespaceURI, localName,
					qName, atts);
		} else if ("表:打印_E7CA".equalsIgnoreCase(qName)) {// 打印项
			// Boolean.valueOf yields true only for "true" in any letter case. Any other value that
			// is present, such as "1", is stored as false.
			strValue = atts.getValue("是否带网格线_E7CB");
			if (strValue != null) {
				pageSetup.setDoubleSided(Boolean.valueOf(strValue)
						.booleanValue());
			}
			strValue = atts.getValue("是否带行号列标_E7CC");
			if (strValue != null) {
				pageSetup.setPrintHeaders(Boolean.valueOf(strValue)
						.booleanValue());
			}
			strValue = atts.getValue("是否按草稿方式_E7CD");
			if (strValue != null) {
				pageSetup.setPrintFooters(Boolean.valueOf(strValue).booleanValue());
			}
			strValue = atts.getValue("是否先列后行_E7CE");
			if (strValue != null) {
				pageSetup.setPageNumbered(Boolean.valueOf(strValue)
						.booleanValue());
			}
		} else if ("表:批注打印方式_E7CF".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:错误单元格打印方式_E7D0".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:垂直对齐方式_E701".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:水平对齐方式_E700".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if ("表:调整_E7D1".equalsIgnoreCase(qName)) {// 调整
			strValue = atts.getValue("页高倍数_E7D2");
			if (strValue != null) {
				pageSetup.setCopies(Integer.valueOf(strValue)
						.intValue());
			}
			strValue = atts.getValue("页宽倍数_E7D3");
			if (strValue != null) {
				pageSetup.setCopyOffset(Integer.valueOf(strValue)
						.intValue());
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// Each branch uses the text gathered since the matching start tag switched recording on.
		// super.endElement runs for every element afterwards.
		if ("表:纸张方向_E7C3".equalsIgnoreCase(qName)) {// 纸张方向
			pageSetup.setOrientation(getText());
		} else if ("表:缩放_E7C4".equalsIgnoreCase(qName)) {// 缩放
			// The scale text must be a plain integer such as "85". Empty or decimal text such as
			// "85.5" makes Integer.valueOf throw.
			pageSetup.setScalePercent(Integer.valueOf(getText()).intValue());
		} else if ("表:批注打印方式_E7CF".equalsIgnoreCase(qName)) {
			pageSetup.setColumnCount(FormatNames.parseSheetVisibility(getText()));
			super.setRecording(false);
		} else if ("表:错误单元格打印方式_E7D0".equalsIgnoreCase(qName)) {
			pageSetup.setSectionBreak(FormatNames.parseBlankDisplay(getText()));
		} else if ("表:垂直对齐方式_E701".equalsIgnoreCase(qName)) {
			pageSetup.setStartNumber(FormatNames.parseVerticalAlign(getText()));
		} else if ("表:水平对齐方式_E700".equalsIgnoreCase(qName)) {
			pageSetup.setEndNumber(FormatNames.parseHorizontalAlign(getText()));
		}
		super.endElement(namespaceURI, localName, qName);
	}

	/**
	 * 输出
	 */
	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out, level, "表:页面设置_E7C1");
		writeAttr(out, "名称_E7D4", pageSetup.getFillMode());
		closeStartTag(out, level);
		// 纸张
		if (pageSetup.hasCustomSize()) {
			// The paper element is written only when hasCustomSize is true. Within it, the paper
			// type appears only when its own key is set.
			writeText(out, level + 1, "表:纸张_E7C2");
			writeAttr(out, "长_C604", String.valueOf(pageSetup
					.getHeight()));
			writeAttr(out, "宽_C605", String.valueOf(pageSetup
					.getWidth()));

			if (pageSetup.isSet(Integer.valueOf(1610612758)))
				writeAttr(out, "uof:纸型_C60C", pageSetup.getPaperSize());
			writeEndTag(out, level + 1);
		}
		// 纸张方向-orientation
		if (pageSetup.isSet(Integer.valueOf(1610612761))) {
			// From here on, each optional child is written only when isSet reports its key, so
			// values never assigned are left out of the output.
			writeText(out, level + 1, "表:纸张方向_E7C3");
			// Orientation is written as a fixed word chosen from isLandscape, not as the text that
			// was originally read.
			String orientation = pageSetup.isLandscape() ? "landscape"
					: "portrait";
			writeValue(out, orientation);
			writeEndTag(out, level + 1);
		}
		// 缩放zoom
		if (pageSetup.isSet(Integer.valueOf(1610612762))) {
			writeText(out, level + 1, "表:缩放_E7C4");
			writeValue(out, String.valueOf(pageSetup.getScalePercent()));
			writeEndTag(out, level + 1);
		}
		// 页边距
		if (pageSetup.hasCustomMargins()) {
			// The header/footer margins that are read are not written back.
			writeText(out, level + 1, "表:页边距_E7C5");
			// left
			if (pageSetup.isSet(Integer.valueOf(1610612763)))
				writeAttr(out, "左_C608", String.valueOf(pageSetup
						.getMarginLeft()));
			// top
			if (pageSetup.isSet(Integer.valueOf(1610612765)))
				writeAttr(out, "上_C609", String.valueOf(pageSetup
						.getMarginTop()));
			// right
			if (pageSetup.isSet(Integer.valueOf(1610612764)))
				writeAttr(out, "右_C60A", String.valueOf(pageSetup
						.getMarginRight()));
			// bottom
			if (pageSetup.isSet(Integer.valueOf(1610612766)))
				writeAttr(out, "下_C60B", String.valueOf(pageSetup
						.getMarginBottom()));

			// The margin element is emitted whenever hasCustomMargins is true, even if no single
			// side's key is set. In that case it carries no attributes.
			writeEndTag(out, level + 1);
		}
		// Headers and footers come from the sheet, not from PageSetup.
		if (sheet.hasFormats()) {
			// 按页面类型的顺序输出页眉页脚
			byte[] pageTypes = FormatNames.sortedByteRange();
			FooterNode f;
			// Page types are visited in the order FormatNames.sortedByteRange returns, so the
			// output order does not depend on how the formats were stored. Types with no format
			// are skipped.
			for (int i = 0; i < pageTypes.length; i++) {
				byte type = pageTypes[i];
				f = sheet.getFormat(type);
				if (f != null) {
					// Each format gets a fresh handler, which writes it tagged with its page type.
					HeaderFooterHandler hf = new HeaderFooterHandler(f, sheet);
					hf.writeWithPageType(out, level + 1, type);
				}
			}

		}
		// 打印
		writeText(out, level + 1, "表:打印_E7CA"); // 打印
		// 是否带网格线
		if (pageSetup.isSet(Integer.valueOf(1610612769)))
			writeAttr(out, "是否带网格线_E7CB", String.valueOf(pageSetup
					.isDoubleSided()));
		// 是否行列标
		if (pageSetup.isSet(Integer.valueOf(1610612770)))
			writeAttr(out, "是否带行号列标_E7CC", String.valueOf(pageSetup
					.isPrintHeaders()));
		// 是否草稿方式
		if (pageSetup.isSet(Integer.valueOf(1610612771))) {
			writeAttr(out, "是否按草稿方式_E7CD", String.valueOf(pageSetup
					.isPrintFooters()));
		}
		// 是否先列后行
		if (pageSetup.isSet(Integer.valueOf(1610612772))) {
			writeAttr(out, "是否先列后行_E7CE", String.valueOf(pageSetup
					.isPageNumbered()));
		}
		// The print element is always written and closed, even when none of its attributes is set.
		writeEndTag(out, level + 1);
		// 批注打印方式
		if (pageSetup.isSet(Integer.valueOf(1610612773))) {
			writeText(out, level + 1, "表:批注打印方式_E7CF");
			writeValue(out, FormatNames.sheetVisibilityName(pageSetup
					.getColumnCount()));
			writeEndTag(out, level + 1);
		}
		/* 打印错误单元格方式 */
		if (pageSetup.isSet(Integer.valueOf(1610612774))) {
			writeText(out, level + 1, "表:错误单元格打印方式_E7D0");
			// getSectionBreak returns a wrapper whose byteValue is read here, so it must be
			// non-null whenever its key is set.
			writeValue(out, FormatNames.blankDisplayName(pageSetup
					.getSectionBreak().byteValue()));
			writeEndTag(out, level + 1);
		}
		/* 垂直对齐方式 */
		if (pageSetup.isSet(Integer.valueOf(1610612775))) {
			writeText(out, level + 1, "表:垂直对齐方式_E701");
			writeValue(out, FormatNames.verticalAlignName(pageSetup
					.getStartNumber()));
			writeEndTag(out, level + 1);
		}
		/* 水平对齐方式 */
		if (pageSetup.isSet(Integer.valueOf(1610612776))) {
			writeText(out, level + 1, "表:水平对齐方式_E700");
			writeValue(out, FormatNames.horizontalAlignName(pageSetup
					.getEndNumber()));
			writeEndTag(out, level + 1);
		}
		// 调整
		writeText(out, level + 1, "表:调整_E7D1");
		// The adjustment element is always written and carries only the attributes whose keys are
		// set.
		if (pageSetup.isSet(Integer.valueOf(1610612777)))
			writeAttr(out, "页高倍数_E7D2", String.valueOf(pageSetup
					.getCopies()));
		if (pageSetup.isSet(Integer.valueOf(1610612778)))
			writeAttr(out, "页宽倍数_E7D3", String.valueOf(pageSetup
					.getCopyOffset()));
		writeEndTag(out, level + 1);
		// Closes the page-setup element opened at the start of this method.
		writeEndTag(out, level);
	}
}
