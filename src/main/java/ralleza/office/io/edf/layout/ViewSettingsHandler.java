/*
 * Reads and writes the default view settings block into a ViewSettings object. Row and column
 * counts come from attributes of the display mode element, while zoom ratio, zoom mode and visible
 * page count come from recorded element text parsed in endElement. On write, each child is emitted
 * only when its value differs from its default or the inherited enabled flag is set.
 */
package ralleza.office.io.edf.layout;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ViewSettingsHandler extends ralleza.office.io.AbstractPart {
	private ralleza.office.dom.model.ViewSettings viewSettings;

	public ViewSettingsHandler(ralleza.office.dom.model.ViewSettings viewSetting) {
		this.viewSettings = viewSetting;
	}

	public static final String DEFAULT_VIEW = "规则:默认视图设置_FD03";
	public static final String DISPLAY_MODE = "规则:显示模式_FD04";
	public static final String ZOOM = "规则:缩放_FD05";
	public static final String ZOOM_MODE = "规则:缩放模式_FD06";
	public static final String VISIBLE_PAGE = "规则:可见页_FD07";
	public static final String ROW_COUNT = "行数_FD08";
	public static final String COLUMN_COUNT = "列数_FD09";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);
		} else if (DISPLAY_MODE.equals(qName)) {
			// Empty or missing counts leave the settings unchanged; non-numeric text makes
			// Integer.valueOf throw NumberFormatException.
			String rows = attributes.getValue(ROW_COUNT);
			if ((rows != null) && (!rows.isEmpty())) {
				this.viewSettings
						.setVisibleRows(Integer.valueOf(rows).intValue());
			}
			String columns = attributes.getValue(COLUMN_COUNT);
			if ((columns != null) && (!columns.isEmpty()))
				this.viewSettings.setVisibleColumns(Integer.valueOf(columns)
						.intValue());
		} else {
			if (ZOOM.equals(qName)) {
				setRecording(true);
			} else {
				if (ZOOM_MODE.equals(qName)) {
					setRecording(true);
				} else {
					if (VISIBLE_PAGE.equals(qName))
						setRecording(true);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// These parse the text recorded since the start tag, so an empty or non-numeric value
		// throws NumberFormatException.
		if (ZOOM.equals(qName))
			this.viewSettings.setZoomRatio(Float.valueOf(getText())
					.floatValue());
		else if (ZOOM_MODE.equals(qName))
			this.viewSettings.setZoomMode(ralleza.office.dom.model.AttributeConverter.parseDestFitType(getText()));
		else if (VISIBLE_PAGE.equals(qName))
			this.viewSettings.setVisiblePages(Integer.valueOf(getText())
					.intValue());
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out, level, DEFAULT_VIEW);
		// Defaults are 0 rows and 1 column; display mode is written when either differs or enabled
		// is set, and each attribute is written only when it is not the default.
		if ((this.viewSettings.getVisibleRows() != 0)
				|| (this.viewSettings.getVisibleColumns() != 1) || (this.enabled)) {
			writeText(out, level + 1, DISPLAY_MODE);
			if (this.viewSettings.getVisibleRows() != 0)
				writeAttr(out, ROW_COUNT,
						String.valueOf(this.viewSettings.getVisibleRows()));
			if (this.viewSettings.getVisibleColumns() != 1)
				writeAttr(out, COLUMN_COUNT, String.valueOf(this.viewSettings
						.getVisibleColumns()));
			writeEmpty(out, level + 1);
		}
		// A ratio of 1.0005 is within 0.001 of 1 and is omitted, while 1.25 is written.
		if ((Math.abs(this.viewSettings.getZoomRatio() - 1.0F) >= 0.001D)
				|| (this.enabled)) {
			writeText(out, level + 1, ZOOM);
			writeValue(out, String.valueOf(this.viewSettings.getZoomRatio()));
			writeEmpty(out, level + 1);
		}

		if ((this.viewSettings.getZoomMode() != 0) || (this.enabled)) {
			writeText(out, level + 1, ZOOM_MODE);
			writeValue(out,
					ralleza.office.dom.model.AttributeConverter.formatDestFitType((int) this.viewSettings.getZoomMode()));
			writeEmpty(out, level + 1);
		}

		if ((this.viewSettings.getVisiblePages() != 0) || (this.enabled)) {
			writeText(out, level + 1, VISIBLE_PAGE);
			writeValue(out, String.valueOf(this.viewSettings.getVisiblePages()));
			writeEmpty(out, level + 1);
		}
		// Closes the default view block, which is always written, even when it has no children.
		writeEmpty(out, level);
	}
}
