/*
 * A control node that draws a preview of itself and supplies its settings to property-editor
 * tables. Whenever it needs its settings it wraps its attribute node in a new AppletAttr through
 * getAttr, so no wrapper is cached and the stored attributes are the only state the wrappers
 * share. The table builders take the parent's model and append rows. The setters first hand a key
 * to the parent's event or value handling and then to the wrapper. The hint lookups ask the
 * wrapper before the parent. duplicate copies id, geometry, item code and attributes into a new
 * node.
 */
package ralleza.office.dom.shape;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import app.office.FontConfig;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * <p>Title: 标签</p>
 */

public class LabelNode extends ControlBase
{
	/**
	 * 构造标签实例。
	 */
	public LabelNode()
	{
		super();
	}

	/**
	 * 获取属性实例。
	 *
	 * @return AppletAttr
	 */
	public AppletAttr getAttr()
	{
		AppletAttr attr = new AppletAttr(super.getAttributes());
		// The wrapper gets this node as its listener before it is returned, so every caller of
		// getAttr receives a wrapper already bound to this label.
		attr.setListener(this);
		return attr;
	}

	public int getCellCount()
	{
		return 18;
	}

	/**
	 * 画实时预览图。
	 *
	 * @param g AbstractGraphics
	 */
	public void paint(AbstractGraphics g)
	{
		AppletAttr attr = this.getAttr();

		//背景颜色
		g.setPaint( ( (SolidFill) attr.getBackground()).getImageCache());
		// The background must be a SolidFill, or this cast throws ClassCastException. The oval
		// spans the node's full width and height from the origin.
		g.drawOval(0, 0, this.getBounds().getWidth(),
				   this.getBounds().getHeight());

		//前景颜色
		g.setFillStyle(attr.getForeground());
		// Mode and line width are saved, set to 1 for the clip, and restored straight afterwards,
		// so the text drawn below and any later painting use the caller's settings.
		int mode = g.getMode();

		float width = g.getLineWidth();
		g.setLineWidth(1);
		g.setMode(1);

		g.clipRect(0, 0, getBounds().getWidth(),
				   getBounds().getHeight());
		g.setMode(mode);
		g.setLineWidth(width);

		int size = 14;

		FontConfig fc = getPage().findFont(FontConfig.getDefaultFontName());
		// The base size of 14 is scaled by Units.ratio(3, 2) and truncated to an int before the
		// font is built.
		int realSize = (int) (size * Units.ratio(3, 2));
		FontInfo fi = new FontInfo(fc, realSize);
		g.setFontInfo(fi);

		FontRenderContext frc = g.getFontRenderContext();

		// The text is measured with the same font and render context that draw it, so the height
		// used for centering matches what is drawn.
		Rectangle2D bounds = fi.getFont().getStringBounds(attr.getText(), frc);

		// With a node height of 40 and text bounds 18 high, drawString receives y = 40/2 - 18/2 =
		// 11 and x = 5.
		g.setFillStyle(SpreadsheetColor.BLACK);
		//文字左侧留白，垂直居中
		g.drawString(attr.getText(), 5,
					 getBounds().getHeight() / 2 - bounds.getHeight() / 2);
	}

	/**
	 * 获取标签的DataModel。
	 *
	 * @return DefaultTableModel
	 */
	public DefaultTableModel getDataModel()
	{
		// Rows appear in this order: the parent model's rows, then addBaseRows, then the wrapper's
		// behavior rows, ending with toolbar, link, jar list and main class.
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		getAttr().addBehaviorRows(model);
		return model;
	}

	/**
	 * 设置标签的属性。
	 *
	 * @param oKey Object
	 * @param oValue Object
	 */
	public void setPropertyValue(Object oKey, Object oValue)
	{
		// Both handlers see every key. Event handling runs first; the wrapper then applies the key
		// if its label matches one of its rows, or passes it on to WidgetProperties.
		applyEventValue(oKey, oValue);
		AppletAttr attr = getAttr();
		attr.applyBehaviorRow(oKey, oValue);
	}

	/**
	 * 获取标签的StyleModel。
	 *
	 * @return DefaultTableModel
	 */
	public DefaultTableModel getStyleModel()
	{
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newStyleWrapper().addTextRows(model);
		return model;
	}

	/**
	 * 获取标签的ReferenceIds。
	 *
	 * @return DefaultTableModel
	 */
	public DefaultTableModel getReferenceIds()
	{
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		getAttr().addTextRows(model);
		return model;
	}

	/**
	 * 设置标签的属性。
	 *
	 * @param key String
	 * @param value String
	 */
	public void setProperty(String key, String value)
	{
		// Same two-step order as setPropertyValue, but for String keys and values.
		applyEventValue(key, value);
		getAttr().applyBehaviorRow(key, value);
	}

	/**
	 * Adds nothing beyond the parent's rows.
	 */
	protected void addBaseRows(DefaultTableModel model)
	{
		super.addBaseRows(model);
	}

	/**
	 * 设置标签的属性。
	 *
	 * @param oKey Object
	 * @param oValue Object
	 */
	protected void applyEventValue(Object oKey, Object oValue)
	{
		super.applyEventValue(oKey, oValue);
	}

	/**
	 * 获取属性名称对应的属性说明。
	 *
	 * @param key String
	 * @return String
	 */
	public String getPropertyHint(String key)
	{
		String hint = null;
		// AppletAttr.getBehaviorHint already defers unknown keys to its own parent, so this node's
		// parent is asked only when that whole chain yields null.
		hint = getAttr().getBehaviorHint(key);
		if (hint == null)
		{
			hint = super.getPropertyHint(key);
		}
		return hint;
	}

	/**
	 * 获取事件名称对应的事件说明。
	 *
	 * @param key String
	 * @return String
	 */
	public String getEventHint(String key)
	{
		String hint = null;
		hint = getAttr().getTextHint(key);
		if (hint == null)
		{
			hint = super.getEventHint(key);
		}
		return hint;
	}

	public boolean isEditable(String key)
	{
		//有些属性不允许编辑
		if (!getAttr().isAllowed(key))
		{
			return false;
		}
		return super.isEditable(key);
	}

	/**
	 * 复制标签。
	 *
	 * @return LabelNode
	 */
	public LabelNode duplicate()
	{
		LabelNode label = new LabelNode();
		// The copy keeps the original's id.
		label.setId(getId());
		label.setDisplayName(getDisplayName());
		label.setX(getX());
		label.setY(getY());
		label.setWidth(getWidth());
		label.setHeight(getHeight());
		label.setItemCode(getItemCode());
		label.setAttributes(getAttributes().getFirstChild(), null);
		return label;
	}

	/**
	 * 获取标签的FooterModel。
	 *
	 * @return DefaultTableModel
	 */
	public DefaultTableModel getFooterModel()
	{
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		getAttr().addStyleRows(model);
		return model;
	}

	/**
	 * 设置标签的属性。
	 *
	 * @param oKey Object
	 * @param oValue Object
	 */
	public void setStyleValue(Object oKey, Object oValue)
	{
		// Works like setPropertyValue but for style rows: applyValue handles the key first, then
		// the wrapper's applyStyleRow.
		applyValue(oKey, oValue);
		AppletAttr attr = getAttr();
		attr.applyStyleRow(oKey, oValue);
	}

	/**
	 * 获取属性名称对应的属性说明。
	 *
	 * @param key String
	 * @return String
	 */
	public String getDataHint(String key)
	{
		String hint = null;
		hint = getAttr().getStyleHint(key);
		if (hint == null)
		{
			hint = super.getDataHint(key);
		}
		return hint;
	}

	/**
	 * 复制构件。
	 *
	 * @return ControlBase
	 */
	public ControlBase copyControl()
	{
		return duplicate();

	}
}
