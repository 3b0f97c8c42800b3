/*
 * Shared base for the form control handlers. It tracks which section, view or event, the parser is
 * in, and on each end tag copies the recorded text of a known child tag into the ControlBase being
 * built. Subclasses switch the section with resolvePrefix when they meet a view or event start
 * tag, and pass unhandled end tags here. Four column tags are buffered in fields until all are
 * present and then become one ColumnItem bound to a table of the FormDocument. After every end
 * tag, an empty display name is filled from the control's id.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.shape.ColumnItem;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TextFormat;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.XmlNodeHandler;

public class ViewHandler extends XmlNodeHandler implements FormConstants {
	private ControlBase viewElement;

	protected FormDocument documentModel;

	/**
	 * Starts as none, so end tags seen before any view or event start tag set nothing on the
	 * control.
	 */
	private String currentTag = "none";

	public String getCurrentTag() {
		return this.currentTag;
	}

	public void resolvePrefix(String tagName) {
		this.currentTag = tagName;
	}

	/** 当前元素记录的文本 */
	public String getElementText() {
		return getText();
	}

	public ViewHandler(ControlBase viewElement, FormDocument documentModel) {
		this.viewElement = viewElement;
		this.documentModel = documentModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Every start tag turns recording on before its text is read by getText at the matching
		// end tag.
		setRecording(true);
	}

	/**
	 * These are the parts of one column binding. They are kept across end tags because each
	 * arrives in its own element, and any of them may come first.
	 */
	private String columnCode = null;
	private String columnName = null;
	private String dataSourceName = null;
	private String fillColumn = null;

	// adds a column binding once all four of its parts have been read
	private void commitColumnBinding() {
		// Returns while any part is null or empty, so the binding waits. After only columncode and
		// columnname nothing is added; when datasource and fillcolumn also arrive, the fourth call
		// builds the item.
		if ((columnCode == null) || (columnCode.length() <= 0)
				|| (columnName == null) || (columnName.length() <= 0)
				|| (dataSourceName == null) || (dataSourceName.length() <= 0)
				|| (fillColumn == null) || (fillColumn.length() <= 0))
			return;
		ColumnItem column = null;
		column = new ColumnItem();
		column.setKey(columnCode);
		column.setGroup(columnName);
		column.setLabel(fillColumn);
		column.setDetail(this.documentModel
				.getOrCreateTable(dataSourceName));
		this.viewElement.setItemCode(column);
		// Clearing all four lets a later group of column tags build a fresh binding instead of
		// mixing with old values.
		columnCode = null;
		columnName = null;
		dataSourceName = null;
		fillColumn = null;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("view".equals(getCurrentTag())) {
			String text = null;
			if ("id".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.setId(text);
			} else if ("name".equals(qName)) {
				text = super.getText();
				if (text != null) {
					this.viewElement.setDisplayName(text);
				}
			} else if ("x".equals(qName)) {
				text = super.getText();
				if (text != null) {
					// Float.valueOf throws NumberFormatException on text such as 10px, so x, y,
					// width and height must be plain numbers. roundValue from the base class is
					// applied before the value is stored.
					this.viewElement.setX(super.roundValue(Float.valueOf(text)
							.floatValue()));
				}
			} else if ("y".equals(qName)) {
				text = super.getText();
				if (text != null) {
					this.viewElement.setY(super.roundValue(Float.valueOf(text)
							.floatValue()));
				}
			} else if ("width".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.setWidth(super.roundValue(Float.valueOf(
							text).floatValue()));
			} else if ("height".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.setHeight(super.roundValue(Float.valueOf(
							text).floatValue()));
			} else if ("tabindex".equals(qName)) {
				text = super.getText();
				if (text != null) {
					this.viewElement.newWrapper().setTabIndex(
							Integer.valueOf(text).intValue());
				}
			} else if ("text".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper().setText(text);
			} else if ("是否隐藏域".equals(qName)) {
				// The boolean is inverted before setShown: true gives shown false, and any text
				// other than true, ignoring case, gives shown true.
				text = super.getText();
				if (text != null) {
					this.viewElement.newWrapper()
							.setShown(!Boolean.valueOf(text).booleanValue());
				}
			} else if ("title".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper().setToolTip(text);
			} else if ("columncode".equals(qName)) {
				this.columnCode = super.getText();
				commitColumnBinding();
			} else if ("columnname".equals(qName)) {
				this.columnName = super.getText();
				commitColumnBinding();
			} else if ("datasource".equals(qName)) {
				this.dataSourceName = super.getText();
				commitColumnBinding();
			} else if ("fillcolumn".equals(qName)) {
				this.fillColumn = super.getText();
				commitColumnBinding();
			} else if ("fgcolor".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper().setForeground(
							SpreadsheetColor.parseArgbHex(text));
			} else if ("bgcolor".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper()
							.setBackground(
									new SolidFill(SpreadsheetColor
											.parseArgbHex(text)));
			} else if ("font".equals(qName)) {
				text = super.getText();
				// A font is set only when the control already belongs to a page. An alias that
				// page cannot find falls back to the font it returns for the name 宋体.
				FormDocument page = this.viewElement.getPage();
				if ((text != null) && (page != null)) {
					FontConfig font = page.findFontByAlias(text);
					if (font == null)
						font = page.getFontByName("宋体");
					TextFormat textFormat = new TextFormat(this.viewElement
							.getAttributes());

					textFormat.setFont(font);
				}
			} else if ("style".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper().setStyle(text);
			} else if ("styleclass".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newWrapper().setStyleClass(text);
			} else if ("fontsize".equals(qName)) {
				text = super.getText();
				if (text != null) {
					TextFormat textFormat = new TextFormat(this.viewElement
							.getAttributes());

					// The size is scaled by Units.ratio(2, 3) and then truncated toward zero by
					// the int cast, so any fraction is dropped before the value is stored as a
					// float.
					textFormat
							.setFontSize((float) (int) (Float.valueOf(text)
									.floatValue() * Units.ratio(2, 3)));
				}
			}
		} else if ("event".equals(getCurrentTag())) {
			String text = null;
			// Event tags are matched by exact lowercase names here, whereas
			// EventHandler.parseEventElement ignores case.
			if ("onblur".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnBlur(text);
			} else if ("onchange".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnChange(text);
			} else if ("onclick".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnClick(text);
			} else if ("ondbclick".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnDBClick(text);
			} else if ("onfocus".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnFocus(text);
			} else if ("onfocusout".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnFocusOut(text);
			} else if ("onkeydown".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnKeyDown(text);
			} else if ("onkeypress".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnKeyPress(text);
			} else if ("onkeyup".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnKeyUp(text);
			} else if ("onload".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnLoad(text);
			} else if ("onmousedown".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnMouseDown(text);
			} else if ("onmousemove".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnMouseMove(text);
			} else if ("onmouseout".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnMouseOut(text);
			} else if ("onmouseover".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnMouseOver(text);
			} else if ("onmouseup".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnMouseUp(text);
			} else if ("onresize".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnResize(text);
			} else if ("onscroll".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnScroll(text);
			} else if ("onunload".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.viewElement.newFormatter().setOnUnLoad(text);
			}
		}
		// Runs after every end tag, whatever the section, so a control whose name is missing or
		// empty takes its id as display name. Because name and id may arrive in either order, a
		// later name tag still replaces it.
		if ((this.viewElement.getDisplayName() == null)
				|| (this.viewElement.getDisplayName().length() < 1)) {
			this.viewElement.setDisplayName(this.viewElement.getId());
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
