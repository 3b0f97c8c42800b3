/*
 * Draws a labelled control and links its property sheet to an AppletProperties wrapper built from
 * the element's attributes. Most model getters let the superclass fill the table first, then add
 * this class's rows and the wrapper's rows. Each setter passes the key to an inherited handler
 * first and then to the wrapper, so both see every key. Hint lookups ask the wrapper first and
 * fall back to the superclass only when it returns null.
 */
package ralleza.office.dom.shape;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.shape2.SolidFill;

/**
 * 控件元素，绘制时显示背景、边框和文本
 */
public class LabelElement extends ControlBase {


	/**
	 * A new wrapper is built on every call and registers this element as its listener, so no
	 * wrapper object carries over between calls.
	 */
	public AppletProperties createProperties() {
		AppletProperties prop = new AppletProperties(super.getAttributes());
		prop.setListener(this);
		return prop;
	}

	@Override
	public int getCellCount() {
		return 32;
	}


	@Override
	public void paint(AbstractGraphics g) {

		AppletProperties apl = createProperties();

		// The background must be a SolidFill, or this cast throws ClassCastException. Its cached
		// image becomes the paint for an oval that covers the full bounds.
		g.setPaint(((SolidFill) apl.getBackground()).getImageCache());
		g.drawOval(0, 0, getBounds().getWidth(), getBounds().getHeight());
		g.setFillStyle(apl.getForeground());
		int mode = g.getMode();
		float width = g.getLineWidth();
		g.setLineWidth(1);

		// Mode and line width are saved, changed for the clip, and then restored, so later drawing
		// uses the caller's settings again.
		g.setMode(1);

		g.clipRect(0, 0, getBounds().getWidth(), getBounds().getHeight());

		g.setMode(mode);
		g.setLineWidth(width);
		int size = 14;

		FontConfig fc = this.getPage().getFontConfig(FontConfig.getDefaultFontName());
		// The 14-point base size is scaled and cut to an int. For example, a scale of 1.5 would
		// give 21.
		size = (int) ((size) * Units.getScale(3, 2));

		FontInfo fi = new FontInfo(fc, size);
		g.setFontInfo(fi);
		FontRenderContext f = g.getFontRenderContext();
		Rectangle2D r = fi.getFont().getStringBounds(apl.getText(), f);

		g.setFillStyle(SpreadsheetColor.BLACK);
		// Text starts 5 units from the left. Its y is half the bounds height minus half the
		// measured text height: for a height of 40 and a text height of 16, y is 20 - 8 = 12.
		g.drawString(apl.getText(), 5, getBounds().getHeight() / 2.0F - r.getHeight() / 2);
	}

	/**
	 * 得到元素的属性模型
	 * 
	 * @return
	 */
	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		createProperties().addBehaviorRows(model);
		return model;
	}

	@Override
	public void setPropertyValue(Object key, Object value) {
		// The inherited event handler runs before the wrapper, so both get every key. setProperty
		// does the same for String arguments.
		applyEventValue(key, value);
		createProperties().applyBehaviorRow(key, value);
	}

	public void setProperty(String key, String value) {
		applyEventValue(key, value);
		createProperties().applyBehaviorRow(key, value);
	}

	@Override
	protected void addBaseRows(DefaultTableModel model) {
		super.addBaseRows(model);
	}

	@Override
	protected void applyEventValue(Object key, Object value) {
		super.applyEventValue(key, value);

	}

	@Override
	public String getPropertyHint(String name) {
		String hint = null;
		hint = createProperties().getBehaviorHint(name);
		if (hint == null) {
			hint = super.getPropertyHint(name);
		}
		return hint;
	}

	@Override
	public String getEventHint(String name) {
		String hint = null;
		hint = createProperties().getTextHint(name);
		if (hint == null) {
			hint = super.getEventHint(name);
		}
		return hint;
	}

	@Override
	public boolean isEditable(String name) {
		// A name the wrapper does not allow is never editable, whatever the superclass says.
		if (!createProperties().isAllowed(name)) {
			return false;
		}
		return super.isEditable(name);
	}

	/**
	 * 得到元素的拷贝
	 * 
	 * @return
	 */
	public LabelElement copy7() {
		// Copies the id, display name, position, size, item code and the first child of the
		// attributes. Any other state keeps the new element's defaults.
		LabelElement copy = new LabelElement();
		copy.setId(getId());
		copy.setDisplayName(getDisplayName());

		copy.setX(getX());
		copy.setY(getY());
		copy.setWidth(getWidth());
		copy.setHeight(getHeight());
		copy.setItemCode(getItemCode());
		copy.setAttributes(getAttributes().getFirstChild(), null);
		return copy;
	}

	/**
	 * 得到元素的属性模型
	 * 
	 * @return
	 */
	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newFormatter().addEventRows(model);
		return model;
	}

	/**
	 * 得到元素的引用标识符
	 * 
	 * @return
	 */
	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		createProperties().addTextRows(model);
		return model;
	}

	/**
	 * 得到元素的属性模型
	 */
	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		createProperties().addStyleRows(model);
		return model;
	}

	@Override
	public void setStyleValue(Object key, Object value) {
		applyValue(key, value);
		createProperties().applyStyleRow(key, value);
	}

	@Override
	public ControlBase copyControl() {
		return this.copy7();
	}

}
