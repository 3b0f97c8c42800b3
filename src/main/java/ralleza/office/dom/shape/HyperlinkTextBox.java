/*
 * Paints a text box whose text is underlined on every paint, and exposes its hyperlink attributes
 * in the property tables. Each table pairs a builder with a setter and a hint lookup.
 * getDataModel, setPropertyValue and getPropertyHint use the behavior rows, and getReferenceIds,
 * setEventValue and getEventHint use the text rows. getFooterModel, setStyleValue and getDataHint
 * use the style rows, which is where the address and target rows are added. Every access builds a
 * fresh HyperlinkProperties over the control's attributes, with this control as its listener.
 */
package ralleza.office.dom.shape;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.dom.shape2.SolidFill;

public class HyperlinkTextBox extends ControlBase {

	/**
	 * A new wrapper is built on each call, so paint fetches it once and reuses it.
	 */
	public HyperlinkProperties getTextProperties() {
		HyperlinkProperties format = new HyperlinkProperties(super
				.getAttributes());
		format.setListener(this);
		return format;
	}

	@Override
	public int getCellCount() {
		return 17;
	}

	@Override
	public void paint(AbstractGraphics g) {
		// One wrapper serves the whole paint. The background must be a SolidFill, and its image
		// cache fills the full bounds.
		HyperlinkProperties format = getTextProperties();

		// 填充背景
		g.setPaint(((SolidFill) format.getBackground())
				.getImageCache());
		g.fillRect(0, 0, getBounds().getWidth(), getBounds().getHeight());

		// 设置文字样式
		g.setFillStyle(format.getForeground());
		// The font size is truncated to int, then scaled by Units.convert(3, 2) and truncated
		// again.
		int fontSize = (int) format.getFontSize();
		String fontName = format.getFont().getName();

		int size = (int) (fontSize * ralleza.office.color.Units
				.convert(3, 2));
		Font sysFont = new Font(fontName, Font.PLAIN, size);

		// 设置字体样式
		if (format.isBold())
			sysFont = new Font(fontName, Font.BOLD, size);
		else
			sysFont = new Font(fontName, Font.PLAIN, size);

		// Italic is added on top of any bold, so bold plus italic gives style Font.BOLD |
		// Font.ITALIC, which is 3.
		if (format.isItalic()) {
			sysFont = new Font(sysFont.getName(), sysFont.isBold() ? (Font.BOLD | Font.ITALIC) : Font.ITALIC, sysFont
					.getSize());
		} else {
			sysFont = new Font(sysFont.getName(), sysFont.isBold() ? Font.BOLD : Font.PLAIN, sysFont.getSize());
		}

		g.setFontInfo(ralleza.office.color.FontInfo.fromFont(sysFont));
		// 绘制文字
		FontRenderContext frc = g.getFontRenderContext();
		// The bounds are measured on the full getText string, while the drawn string comes from
		// fitText, so the underline length follows the full text.
		Rectangle2D rect2d = sysFont.getStringBounds(format.getText(), frc);
		double textX = 0;
		double textY = 0;
		int lineX = (int) rect2d.getWidth();

		// 获取文字的x位置（2 居中，3 右，其余靠左）
		if (2 == format.getTextAlign()) {
			// When centered, a box 100 wide with text 40 wide gives textX 30. Align 3 gives 60,
			// and any code other than 2 or 3 leaves textX at 0.
			textX = (getBounds().getWidth() - rect2d.getWidth()) / 2;
		} else if (3 == format
				.getTextAlign()) {
			textX = getBounds().getWidth() - rect2d.getWidth();
		} else if (1 == format
				.getTextAlign()) {
			textX = 0;
		}

		// 获取文字的y位置（1 顶部，4 底部，其余居中）
		if (1 == format.getTextVAlign()) {
			textY = 0;
		} else if (4 == format
				.getTextVAlign()) {
			textY = getBounds().getHeight() - rect2d.getHeight();
		} else {
			// Any vertical code other than 1 or 4 centers the text, so a height of 30 with text 12
			// high gives textY 9.
			textY = (getBounds().getHeight() - rect2d.getHeight()) / 2;
		}

		g.drawString(ComponentFactory.fitText(this, g), textX, textY);

		// The underline is drawn at textY plus the measured text height, from textX across lineX,
		// the width truncated to int.
		g.drawLine(textX, textY + rect2d.getHeight(),
				lineX + textX, textY + rect2d.getHeight());
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model); // 基础信息属性

		getTextProperties().addBehaviorRows(model);

		return model;
	}

	// 数据
	@Override
	public void setPropertyValue(Object name, Object value) {
		// Both handlers receive every name, the control's own event handler first and then the
		// behavior rows.
		applyEventValue(name, value);
		getTextProperties().applyBehaviorRow(name, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model); // 样式
		newStyleWrapper().addStyleRows(model);
		return model;
	}

	// 引用
	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model); // 名称
		getTextProperties().addTextRows(model);
		return model;
	}

	// 引用
	@Override
	public void setEventValue(Object name, Object value) {
		applyDataValue(name, value);
		getTextProperties().applyTextRow(name, value);
	}

	@Override
	public String getPropertyHint(String prop) {
		String hint = null;

		hint = getTextProperties().getBehaviorHint(prop);

		if (hint == null)
			hint = super.getPropertyHint(prop);

		return hint;
	}

	@Override
	public String getEventHint(String prop) {
		String hint = null;

		hint = getTextProperties().getTextHint(prop);

		if (hint == null)
			hint = super.getEventHint(prop);

		return hint;
	}

	@Override
	public boolean isEditable(String prop) {
		// The properties' isAllowed check can reject a property before ControlBase is asked.
		if (!getTextProperties().isAllowed(prop))
			return false;

		return super.isEditable(prop);
	}

	/**
	 * The copy keeps the same id and geometry, and is given the first child of this control's
	 * attribute node.
	 */
	public HyperlinkTextBox createCopy() {
		// 创建一个新的element
		HyperlinkTextBox node = new HyperlinkTextBox();

		// 设置它的属性值
		node.setId(getId());
		node.setDisplayName(getDisplayName());
		node.setX(getX());
		node.setY(getY());
		node.setWidth(getWidth());
		node.setHeight(getHeight());
		node.setBounds(this.getBounds());

		node.setAttributes(getAttributes().getFirstChild(), null);
		return node;
	}

	// 数据
	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model); // 数据属性
		getTextProperties().addStyleRows(model);
		return model;
	}

	// 数据
	@Override
	public void setStyleValue(Object name, Object value) {
		applyValue(name, value);
		getTextProperties().applyStyleRow(name, value);
	}

	@Override
	public String getDataHint(String prop) {
		String hint = null;

		hint = getTextProperties().getStyleHint(prop);

		if (hint == null)
			hint = super.getDataHint(prop);

		return hint;
	}

	@Override
	public ControlBase copyControl() {
		return createCopy();
	}

}
