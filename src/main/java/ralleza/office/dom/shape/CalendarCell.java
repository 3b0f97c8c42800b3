/*
 * Draws a date-entry control and exposes its settings to property tables. paint builds a fresh
 * DateFieldControl from the current attributes via getStyle, then layers a background, the fitted
 * text, a raised border and a right-hand button with a sunken border and a centred calendar icon.
 * Each table getter lets the superclass build the model, adds this class's own rows, then appends
 * the rows of one DateFieldControl group. The matching setter and hint method send the same key to
 * that group, and a hint falls back to the superclass when the group returns null.
 */
package ralleza.office.dom.shape;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.shape2.SolidFill;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;

public class CalendarCell extends ControlBase {
	/**
	 * Returns a new DateFieldControl on every call, built from the current attributes with this
	 * cell registered as its listener, so no instance is kept between calls.
	 */
	public DateFieldControl getStyle() {
		DateFieldControl style = new DateFieldControl(super.getAttributes());
		style.setListener(this);
		return style;
	}

	@Override
	public int getCellCount() {
		return 8;
	}

	@Override
	public void paint(AbstractGraphics g) {
		DateFieldControl m = getStyle();
		int border = 1;
		double height = getHeight();
		double width = getWidth();
		g.setPaint(SpreadsheetColor.WHITE);
		g.drawOval(0, 0, width, height);
		g.setPaint(((SolidFill) m.getBackground()).getColor());
		g.drawOval(0, 0, this.getBounds().getWidth(), this.getBounds().getHeight());
		g.drawShape(new java.awt.geom.Rectangle2D.Double(0, 0, width, height));
		// The font size is truncated to int both before and after scaling by Units.ratio(3, 2), so
		// fractional sizes are lost at each step.
		int fontSize = (int) m.getFontSize();
		String fontFamily = m.getFont().getFontName();
		fontSize = (int) (fontSize * Units.ratio(3, 2));
		int fontStyle = Font.PLAIN;
		Font fontObject = new Font(fontFamily, fontStyle, fontSize);
		g.setFontInfo(FontInfo.fromFont(fontObject));
		FontRenderContext frc = g.getFontRenderContext();
		// Text height is measured on the full text, while the string drawn below is the fitted
		// version; the y passed to drawString is (bounds height − text height) / 2.
		Rectangle2D r = fontObject.getStringBounds(m.getText(), frc);
		g.setFillStyle(SpreadsheetColor.BLACK);
		g.drawString(ComponentFactory.fitText(this, g), 5,
				(this.getBounds().getHeight() - r.getHeight()) / 2);
		g.setFillStyle(SpreadsheetColor.BLACK);
		ComponentFactory.drawRaisedBorder(g, 0, 0, this
				.getBounds().getWidth(), this.getBounds().getHeight(), false,
				border);
		g.setPaint(SpreadsheetColor.BLACK);
		// The button is 30 wide, flush with the right edge and inset by border at top and bottom;
		// each inner rectangle below shrinks by border on every side. For bounds 120×24 and border
		// 1: button (90,1,30,22), sunken box (91,2,28,20), icon area (92,3,26,18).
		float btnwidth = 30;
		Rectangle2D rect = new Rectangle2D.Double(this.getBounds()
				.getWidth()
				- btnwidth, border, btnwidth, this.getBounds()
				.getHeight()
				- (border * 2));
		g.drawRectangle(rect);
		Rectangle2D rectFirst = new Rectangle2D.Double(rect.getX() + border,
				rect.getY() + border, rect.getWidth() - border * 2, rect
						.getHeight()
						- border * 2);
		ComponentFactory.drawSunkenBorder(g, rectFirst.getX(),
				rectFirst.getY(), rectFirst.getWidth(), rectFirst
						.getHeight(), false, border);
		g.setPaint(SpreadsheetColor.BLACK);
		Rectangle2D iconRect = new Rectangle2D.Double(rectFirst.getX()
						+ border, rectFirst.getY() + border,
				rectFirst.getWidth() - border * 2,
				rectFirst.getHeight() - border * 2);
		try {
			BufferedImage img = ImageIO.read(getClass()
					.getResourceAsStream("/resources/image/form/tools_calendar.gif"));
			// The 20×15 icon is centred in iconRect with integer halves: for the area
			// (92,3,26,18), iconX = 92+13−10 = 95 and iconY = 3+9−7 = 5.
			int iconWidth = 20;
			int iconHeight = 15;
			int iconX = (int) (iconRect.getX() + iconRect.getWidth() / 2
					- iconWidth / 2);
			int iconY = (int) (iconRect.getY() + iconRect.getHeight()
					/ 2 - iconHeight / 2);
			((Graphics2DCanvas) g).drawImageScaled(img, iconX, iconY, iconWidth,
					iconHeight);
		} catch (Exception ex) {
			// A missing resource, an unreadable image or a graphics object that is not a
			// Graphics2DCanvas all end here; the stack trace is printed, the icon is skipped and
			// everything drawn before it stays.
			ex.printStackTrace();
		}
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel m = super.getDataModel();
		addBaseRows(m);
		getStyle().addBehaviorRows(m);
		return m;
	}

	/**
	 * Applies the key to the cell's own handling first, then to the style's behavior rows, the
	 * same group getDataModel lists.
	 */
	@Override
	public void setPropertyValue(Object key, Object value) {
		applyEventValue(key, value);
		getStyle().applyBehaviorRow(key, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel m = super.getStyleModel();
		addEmptyRows(m);
		newFormatter().addEventRows(m);
		return m;
	}

	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel m = super.getReferenceIds();
		addNameRows(m);
		getStyle().addTextRows(m);
		return m;
	}

	@Override
	public void setEventValue(Object key, Object value) {
		applyDataValue(key, value);
		getStyle().applyTextRow(key, value);
	}

	/**
	 * The style's behavior hint wins; the superclass hint is used only when that returns null.
	 * getEventHint and getDataHint follow the same order for text and style rows.
	 */
	@Override
	public String getPropertyHint(String key) {
		String hint = null;
		hint = getStyle().getBehaviorHint(key);
		if (hint == null) {
			hint = super.getPropertyHint(key);
		}
		return hint;
	}

	@Override
	public String getEventHint(String key) {
		String hint = null;
		hint = getStyle().getTextHint(key);
		if (hint == null) {
			hint = super.getEventHint(key);
		}
		return hint;
	}

	/**
	 * A key the style disallows is never editable, whatever the superclass says; otherwise the
	 * superclass decides.
	 */
	@Override
	public boolean isEditable(String key) {
		if (!getStyle().isAllowed(key)) {
			return false;
		}
		return super.isEditable(key);
	}

	/**
	 * Copies id, display name, position, size and item code, then passes the first child of this
	 * cell's attribute node to setAttributes with a null second argument.
	 */
	public CalendarCell copyCell() {
		CalendarCell copy = new CalendarCell();
		copy.setId(this.getId());
		copy.setDisplayName(this.getDisplayName());
		copy.setX(this.getX());
		copy.setY(this.getY());
		copy.setWidth(this.getWidth());
		copy.setHeight(this.getHeight());
		copy.setItemCode(this.getItemCode());
		copy.setAttributes(getAttributes().getFirstChild(), null);
		return copy;
	}

	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel m = super.getFooterModel();
		addDataRows(m);
		getStyle().addStyleRows(m);
		return m;
	}

	@Override
	public void setStyleValue(Object key, Object value) {
		applyValue(key, value);
		getStyle().applyStyleRow(key, value);
	}

	@Override
	public String getDataHint(String key) {
		String hint = null;
		hint = getStyle().getStyleHint(key);
		if (hint == null) {
			hint = super.getDataHint(key);
		}
		return hint;
	}

	/**
	 * Lets generic ControlBase copying produce a CalendarCell through copyCell.
	 */
	@Override
	public ControlBase copyControl() {
		return copyCell();
	}
}
