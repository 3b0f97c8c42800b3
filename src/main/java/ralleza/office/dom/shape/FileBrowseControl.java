/*
 * Draws and configures a file-browse control. paint fills the bounds with the background, draws a
 * raised outer border and a sunken button on the right, then centres a label in that button. Most
 * table builders and setters pass the same table or key to a FileUploadControl wrapper over the
 * inherited attributes node. That wrapper is built anew on every call, so nothing kept in the
 * wrapper itself outlasts a call.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import java.awt.Font;
import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

public class FileBrowseControl extends ControlBase {
	public FileUploadControl createUploadControl() {
		FileUploadControl model = new FileUploadControl(super.getAttributes());
		model.setListener(this);
		return model;
	}

	@Override
	public int getCellCount() {
		return 16;
	}

	@Override
	public void paint(AbstractGraphics g) {
		String text = "浏览";
		int widthRight = 50;
		FileUploadControl model = createUploadControl();
		Object stroke = model.getBackground();
		double h = getBounds().getHeight();
		double w = getBounds().getWidth();
		// The background object is cast to SolidFill, so any other fill type throws
		// ClassCastException.
		g.setFillStyle(((SolidFill) stroke).getImageCache());
		g.fillRect(0, 0, getBounds().getWidth(), getBounds().getHeight());
		g.setFillStyle(model.getForeground());
		SpreadsheetColor savedStroke = g.getStrokeStyle();
		// These are saved after the fill was set to the foreground, so the restore below puts the
		// foreground back rather than the earlier fill.
		SpreadsheetColor savedFill = g.getFillStyle();
		int borderThickness = 1;
		g.setFillStyle(SpreadsheetColor.BLACK);
		ComponentFactory.drawRaisedBorder(g, 0, 0, w, h, true, borderThickness);
		// The sunken button spans the rightmost 50 units and is inset by the border thickness at
		// top and bottom, so with h = 30 it is 28 high and starts at y = 1.
		ComponentFactory.drawSunkenBorder(g, w - widthRight, borderThickness,
				widthRight, h - borderThickness * 2, false, borderThickness);
		g.setStrokeStyle(savedStroke);
		g.setFillStyle(savedFill);
		float fontSize = 14;
		String fontName = "宋体";
		fontSize = fontSize * Units.fontScale(3, 2);
		// The scaled size is truncated to an int when the Font is built.
		Font font = new Font(fontName, Font.PLAIN, (int) (fontSize));
		g.setFontInfo(FontInfo.fromFont(font));
		Rectangle2D stringBounds = font.getStringBounds(text, g
				.getFontRenderContext());
		// Centres the label in the button: with w = 200 and a text width of 30, x = 150 + (50 -
		// 30) / 2 = 160, and y is (h - text height) / 2.
		g.drawString(text, w - widthRight + (widthRight - stringBounds.getWidth()) / 2, (h - stringBounds
				.getHeight()) / 2);
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel table = super.getDataModel();
		addBaseRows(table);
		createUploadControl().addBehaviorRows(table);
		return table;
	}

	@Override
	public void setPropertyValue(Object name, Object value) {
		applyEventValue(name, value);
		createUploadControl().applyBehaviorRow(name, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel modelStyle = super.getStyleModel();
		addEmptyRows(modelStyle);
		newStyleWrapper().addStyleRows(modelStyle);
		return modelStyle;
	}

	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel table = super.getReferenceIds();
		addNameRows(table);
		createUploadControl().addTextRows(table);
		return table;
	}

	@Override
	public void setEventValue(Object textKey, Object value) {
		applyDataValue(textKey, value);
		createUploadControl().applyTextRow(textKey, value);
	}

	@Override
	public String getPropertyHint(String key) {
		String hint = null;
		hint = createUploadControl().getBehaviorHint(key);
		if (hint == null) {
			hint = super.getPropertyHint(key);
		}
		return hint;
	}

	@Override
	public String getEventHint(String key) {
		String hint = null;
		hint = createUploadControl().getTextHint(key);
		if (hint == null) {
			hint = super.getEventHint(key);
		}
		return hint;
	}

	@Override
	public boolean isEditable(String key) {
		if (!createUploadControl().isAllowed(key)) {
			return false;
		} else {
			return super.isEditable(key);
		}
	}

	/**
	 * Copies id, name, position, size, visibility and the first child of the attributes node into
	 * a new control.
	 */
	public FileBrowseControl copyControl() {
		FileBrowseControl copy = new FileBrowseControl();
		copy.setId(getId());
		copy.setDisplayName(getDisplayName());
		copy.setX(getX());
		copy.setY(getY());
		copy.setWidth(getWidth());
		copy.setHeight(getHeight());
		copy.setVisible(isVisible());
		copy.setAttributes(getAttributes().getFirstChild(), null);
		return copy;
	}

	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel modelFont = super.getFooterModel();
		addDataRows(modelFont);
		// Footer style rows come from the upload wrapper, while getStyleModel uses
		// newStyleWrapper.
		createUploadControl().addStyleRows(modelFont);
		return modelFont;
	}

	@Override
	public void setStyleValue(Object key, Object value) {
		applyValue(key, value);
		createUploadControl().applyStyleRow(key, value);
	}

	public ControlBase duplicateControl() {
		return copyControl();
	}
}
