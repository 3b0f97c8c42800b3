/*
 * Paints a plain text box and connects its TextFormat attributes to the control's property tables.
 * paint fills the background and builds an AWT font from the size, bold and italic settings. It
 * then measures the text, places it by the horizontal and vertical alignment codes, and underlines
 * it only when the format asks. The behavior, text and style rows of a fresh TextFormat back the
 * data, reference and footer models, each paired with a setter and a hint lookup. createCopy
 * rebuilds the control with the same id, geometry and first attribute child.
 */
package ralleza.office.dom.shape;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.dom.shape2.SolidFill;

public class TextBox extends ControlBase {

	/**
	 * A new TextFormat is built on each call, with this control as its listener.
	 */
	public TextFormat getTextProperties() {
		TextFormat textFormat = new TextFormat(super.getAttributes());
		textFormat.setListener(this);
		return textFormat;
	}

	@Override
	public int getCellCount() {
		return 1;
	}

	@Override
	public void paint(AbstractGraphics g) {
		// One format instance serves the whole paint. The background must be a SolidFill, and its
		// image cache is set as the paint after the fill style.
		TextFormat format = getTextProperties();

		// 先填充背景
		g.setFillStyle(format.getForeground());
		g
				.setPaint(((SolidFill) format.getBackground())
						.getImageCache());

		// 填充背景矩形
		g.fillRect(0, 0, getBounds().getWidth(), getBounds().getHeight());

		// 计算字号和字体名称
		int fontSize = Double.valueOf(format.getFontSize()).intValue();
		String fontName = format.getFont().getName();

		// The size is truncated to int by Double.intValue, then scaled by Units.convert(3, 2) and
		// truncated again.
		int size = (int) (fontSize * ralleza.office.color.Units
				.convert(3, 2));
		Font sysFont = new Font(fontName, Font.PLAIN, size);

		// 设置字体样式
		if (format.isBold())
			sysFont = new Font(fontName, Font.BOLD, size);
		else
			sysFont = new Font(fontName, Font.PLAIN, size);

		// Italic is added on top of any bold, so both together give style 3, which is Font.BOLD |
		// Font.ITALIC.
		if (format.isItalic()) {
			sysFont = new Font(sysFont.getName(), sysFont.isBold() ? (Font.BOLD | Font.ITALIC) : Font.ITALIC, sysFont
					.getSize());
		} else {
			sysFont = new Font(sysFont.getName(), sysFont.isBold() ? Font.BOLD : Font.PLAIN, sysFont.getSize());
		}

		g.setFontInfo(ralleza.office.color.FontInfo.fromFont(sysFont));

		// 绘制文字
		FontRenderContext frc = g.getFontRenderContext();
		Rectangle2D rect2d = sysFont.getStringBounds(format.getText(), frc);
		double textX = 0;
		double textY = 0;
		int lineX = (int) rect2d.getWidth();
		// 获取文字的x位置（1 左，2 居中，3 右）
		if (2 == format.getTextAlign()) {
			// A box 100 wide with text 40 wide gives textX 30 when centered and 60 for align 3,
			// and any other code leaves textX at 0.
			textX = (getBounds().getWidth() - rect2d.getWidth()) / 2;
		} else if (3 == format
				.getTextAlign()) {
			textX = getBounds().getWidth() - rect2d.getWidth();
		} else if (1 == format
				.getTextAlign()) {
			textX = 0;
		}

		// 获取文字的y位置（1 顶部，2 居中，4 底部）
		if (1 == format.getTextVAlign()) {
			textY = 0;
		} else if (4 == format
				.getTextVAlign()) {
			textY = getBounds().getHeight() - rect2d.getHeight();
		} else if (2 == format
				.getTextVAlign()) {
			textY = (getBounds().getHeight() - rect2d.getHeight()) / 2;
		}

		// The drawn text comes from fitText, while the bounds above measure the full getText
		// string.
		g.drawString(ComponentFactory.fitText(this, g), textX, textY);

		// The underline sits at textY plus the measured text height, and its length is the
		// measured width truncated to int.
		if (format.isUnderline()) {
			g.drawLine(textX, textY + rect2d.getHeight(),
					lineX + textX, textY + rect2d.getHeight());
		}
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
		// Both handlers receive every name, the control's event handler first and then the text
		// format's behavior rows.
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
		if (!getTextProperties().isAllowed(prop))
			return false;

		return super.isEditable(prop);
	}

	public TextBox createCopy() {
		// 创建一个新的element
		TextBox node = new TextBox();

		// 设置它的属性值
		node.setId(getId());
		node.setDisplayName(getDisplayName());
		node.setX(getX());
		node.setY(getY());
		node.setWidth(getWidth());
		node.setHeight(getHeight());
		node.setBounds(this.getBounds());
		// The copy is given the first child of this control's attribute node, with null as the
		// second argument.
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
