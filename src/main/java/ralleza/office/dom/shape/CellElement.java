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
 * 用户自定义的元素.
 */
public class CellElement extends ControlBase {
	/**
	 * 创建的配置
	 * 
	 * @return AppletControl
	 */
	public AppletControl createState() {
		// Each call builds a new AppletControl over this element's attributes. Nothing is cached,
		// so state seen through it always reflects the current attributes.
		AppletControl c = new AppletControl(super.getAttributes());
		c.setListener(this);
		return c;
	}

	/** @see ralleza.office.dom.shape.ControlBase#getCellCount() */
	@Override
	public int getCellCount() {
		// This element always reports a fixed count of 31.
		return 31;
	}

	/** 绘制元素 */
	@Override
	public void paint(AbstractGraphics g) {
		AppletControl c = createState();
		// The control's fill must be a SolidFill. Any other fill type throws ClassCastException
		// here.
		g.setPaint(((SolidFill) c.getBackground()).getImageCache());
		g.drawOval(0.0, 0.0, getBounds().getWidth(), getBounds().getHeight());
		
		g.setFillStyle(c.getForeground());
		
		// The mode and line width are saved before clipping and restored right after, so the text
		// drawn below uses the caller's settings.
		int m = g.getMode();
		float w = g.getLineWidth();
		g.setLineWidth(1.0F);
		g.setMode(1);
		g.clipRect(0.0, 0.0, getBounds().getWidth(), getBounds().getHeight());
		g.setMode(m);
		g.setLineWidth(w);

		int fs = 14;
		FontConfig fc = getPage().findFont(FontConfig
				.getDefaultFontName());
		// The base size 14 is scaled by the unit conversion factor and truncated to an int before
		// the font is built.
		FontInfo fi = new FontInfo(fc, (int) (fs * Units.convert2Points(3, 2)));
		g.setFontInfo(fi);
		FontRenderContext ff = g.getFontRenderContext();
		Rectangle2D rr = fi.getFont().getStringBounds(c.getText(), ff);
		// 5为左侧空白偏移量
		g.setFillStyle(SpreadsheetColor.BLACK);
		// The text starts 5 units from the left and is centred vertically: y = height/2 −
		// textHeight/2. For example, a height of 40 and a text height of 16 give y = 12.
		g.drawString(c.getText(), 5.0,
				getBounds().getHeight() / 2f - rr.getHeight() / 2d);
	}

	/**
	 * @return DefaultTableModel
	 * @see ralleza.office.dom.shape.ControlBase#getDataModel()
	 */
	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		AppletControl c = createState();
		c.addBehaviorRows(model);
		return model;
	}

	/**
	 * 设置 key 属性的值为 value. 要作出一个特定的更改, 属性 key 设为 new value.
	 * 
	 * @param key
	 *            属性的键
	 * @param newValue
	 *            属性键设为新的值
	 */
	@Override
	public void setPropertyValue(Object key, Object newValue) {
		// The element applies the value first, then the control applies its behaviour row. Keep
		// this order, so the control sees the element's update.
		applyEventValue(key, newValue);
		
		// 从下到上设置值
		AppletControl c = createState();
		c.applyBehaviorRow(key, newValue);
	}
	
	/**
	 * 返回样式模型.
	 * 
	 * @return DefaultTableModel
	 */
	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newFormatter().addEventRows(model);
		return model;
	}
	
	/**
	 * 返回引用的模型.
	 * 
	 * @return DefaultTableModel
	 */
	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		
		AppletControl c = createState();
		c.addTextRows(model);

		return model;
	}
	
	/**
	 * 对接字符串更改.
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void applyStringChange(String key, String value) {
		// The data value is applied on the element before the control receives the same key and
		// value as an event value.
		applyDataValue(key, value);
		
		AppletControl c = createState();
		c.applyTextRow(key, value);
	}
	
	/**
	 * Adds the base rows to the model
	 * 
	 * @param model
	 *            DefaultTableModel
	 */
	@Override
	protected void addBaseRows(DefaultTableModel model) {
		super.addBaseRows(model);
	}
	
	/**
	 * 使事件属性的变化.
	 * 
	 * @param key
	 *            键值
	 * @param newValue
	 *            操作后结果值
	 */
	@Override
	protected void applyEventValue(Object key, Object newValue) {
		// 调用超类的方法
		super.applyEventValue(key, newValue);
	}
	
	/**
	 * 返回<code>key</code>属性的提示字符串.
	 * 
	 * @param key
	 *            a key in the data name hashtable
	 * @return String null
	 */
	@Override
	public String getPropertyHint(String key) {
		Object oValue = null;
		AppletControl c = createState();
		// The control's behaviour hint takes priority. The superclass hint is used only when the
		// control returns null.
		String s = c.getBehaviorHint(key);
		if (s == null) {
			s = super.getPropertyHint(key);
		}
		return s;
	}
	
	/**
	 * 作为该事件域对象，此方法被应用程序使用.
	 * 
	 * @param originalKey
	 *            <code>String</code>
	 * @return String 如果该对象不能根据此键被编辑, 那么返回 null
	 */
	@Override
	public String getEventHint(String originalKey) {
		Object oValue = null;
		AppletControl c = createState();
		// The control's event hint takes priority, with the superclass as the fallback when it
		// returns null.
		String s = c.getTextHint(originalKey);
		if (s == null) {
			s = super.getEventHint(originalKey);
		}
		return s;
	}

	/**
	 * 如果 originalKey 属性是可编辑的, 返回 true. 否则返回 false.
	 * 就是查看在createState()中定义的.
	 * 
	 * @param originalKey
	 *            表示编码的数据键
	 * @return boolean
	 */
	@Override
	public boolean isEditable(String originalKey) {
		AppletControl c = createState();
		// The control can veto editing. Only keys it allows are then checked by the superclass.
		if (!c.isAllowed(originalKey)) {
			return false;
		}
		return super.isEditable(originalKey);
	}

	/**
	 * 返回一个的新对象拷贝.
	 * 
	 * @return CellElement
	 */
	public CellElement copyElement() {
		// The copy carries the id, display name, position, size and visibility code. Its text is
		// cleared rather than copied.
		CellElement c = new CellElement();
		c.setId(this.getId());
		c.setDisplayName(this.getDisplayName());
		c.setX(this.getX());
		c.setY(this.getY());
		c.setWidth(this.getWidth());
		c.setHeight(this.getHeight());
		c.setVisible(this.isVisible());
		c.setAttributes(getAttributes().getFirstChild(), null); // 复制后的文本内容为空
		return c;
	}
	
	/**
	 * 返回页脚的模型.
	 * 
	 * @return DefaultTableModel
	 */
	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		// Data rows are added before the control appends its footer rows, so footer rows follow
		// data rows in the model.
		createState().addStyleRows(model);
		return model;
	}
	/**
	 * 设置一个样式属性的值.
	 * 
	 * @param key
	 *            键值
	 * @param newValue
	 *            操作后结果值
	 */
	@Override
	public void setStyleValue(Object key, Object newValue) {
		// The element applies the style value first, then the control does, in the same order as
		// setPropertyValue.
		applyValue(key, newValue);
		
		// 从下到上设置值
		AppletControl c = createState();
		c.applyStyleRow(key, newValue);
	}
	
	/**
	 * 返回一个的新对象拷贝.
	 * 
	 * @return ControlBase
	 */
	@Override
	public ControlBase copyControl() {
		// Copying a control always produces a CellElement, through copyElement.
		return copyElement();
	}
}
