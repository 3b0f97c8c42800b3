/*
 * Draws a horizontal line across the control's width and exposes its line and alignment attributes
 * in the property tables. The line's width, style and color come from a LineAlignProperties
 * wrapper, which is built fresh over the control's attributes on each call. Each row group pairs a
 * table builder with a setter. createCopy passes on the geometry, the attribute node's first child
 * and cloned end points.
 */
package ralleza.office.dom.shape;

import java.awt.geom.Point2D;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;

public class LineShape extends ControlBase {
	/**
	 * Both end points start null; createCopy leaves an unset point null in the copy.
	 */
	private Point2D startPoint;
	private Point2D endPoint;

	public Point2D getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(Point2D startPoint) {
		this.startPoint = startPoint;
	}

	public Point2D getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(Point2D endPoint) {
		this.endPoint = endPoint;
	}

	public LineAlignProperties getAlignProperties() {
		LineAlignProperties format = new LineAlignProperties(
				super.getAttributes());
		format.setListener(this);
		return format;
	}

	@Override
	public int getCellCount() {
		return 11;
	}

	@Override
	public void paint(AbstractGraphics g) {
		// The wrapper is typed as the parent LineProperties because paint reads only inherited
		// getters.
		LineProperties format = getAlignProperties();

		// 获取直线样式、宽度信息
		byte lineStyle = format.getLineStyle();
		// The width defaults to 1.0 and is replaced by getFillMode when that is non-zero, so a
		// fill mode of 0 draws at 1.0 times Units.convert(3, 2).
		float lineWidth = 1.0F;

		if (format.getFillMode() != 0.0F)
			lineWidth = format.getFillMode();

		if (lineWidth == 0)
			return;

		float drawLineWidth = lineWidth * ralleza.office.color.Units
				.convert(3, 2);

		// 画线
		g.setFillStyle(format.getForeground());
		// The mode and line width are saved before drawing and restored afterwards, so the shared
		// graphics object keeps its earlier stroke for later drawing.
		int lastMode = g.getMode();
		float lastLineWidth = g.getLineWidth();
		// The line style byte becomes the graphics drawing mode.
		g.setMode(Integer.valueOf(lineStyle).intValue());
		g.setLineWidth(drawLineWidth);
		// The line runs along y = 0 from x = 0 to the bounds width, whatever the bounds height.
		g.drawLine(0, 0, getBounds().getWidth(), 0);
		g.setMode(lastMode);
		g.setLineWidth(lastLineWidth);
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model); // 基础信息属性

		getAlignProperties().addBehaviorRows(model);

		return model;
	}

	// 数据
	@Override
	public void setPropertyValue(Object name, Object value) {
		// Both handlers receive every name, the control's event handler first and then the
		// alignment behavior rows.
		applyEventValue(name, value);
		getAlignProperties().applyBehaviorRow(name, value);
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

		getAlignProperties().addTextRows(model);
		return model;
	}

	// 引用
	@Override
	public void setEventValue(Object name, Object value) {
		applyDataValue(name, value);
		getAlignProperties().applyTextRow(name, value);
	}

	@Override
	public String getPropertyHint(String prop) {
		String hint = null;

		hint = getAlignProperties().getBehaviorHint(prop);

		if (hint == null)
			hint = super.getPropertyHint(prop);

		return hint;
	}

	@Override
	public String getEventHint(String prop) {
		String hint = null;

		hint = getAlignProperties().getTextHint(prop);

		if (hint == null)
			hint = super.getEventHint(prop);

		return hint;
	}

	@Override
	public boolean isEditable(String prop) {
		// isAllowed on the properties can reject a property before ControlBase is asked.
		if (!getAlignProperties().isAllowed(prop))
			return false;

		return super.isEditable(prop);
	}

	public LineShape createCopy() {
		// 创建一个新的element
		LineShape node = new LineShape();

		// 设置它的属性值
		node.setId(getId());
		node.setDisplayName(getDisplayName());
		node.setX(getX());
		node.setY(getY());
		node.setWidth(getWidth());
		node.setHeight(getHeight());
		node.setBounds(this.getBounds());
		// The points are cloned so the copy does not share mutable Point2D objects; an unset
		// point stays null.
		node.setStartPoint(getStartPoint() == null ? null : (Point2D) getStartPoint().clone());
		node.setEndPoint(getEndPoint() == null ? null : (Point2D) getEndPoint().clone());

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

		getAlignProperties().addStyleRows(model);
		return model;
	}

	// 数据
	@Override
	public void setStyleValue(Object name, Object value) {
		applyValue(name, value);
		getAlignProperties().applyStyleRow(name, value);
	}

	@Override
	public ControlBase copyControl() {
		return createCopy();
	}
}
