/*
 * Implements a drop-down form control whose candidate items live in an in-memory list of ComboItem
 * objects, while its selection and input flags live in a ComboBoxProperties object built over the
 * control's attributes. Painting draws a raised frame, a sunken 30-unit button at the right edge,
 * a down-pointing triangle and the fitted text. Each property-table method asks the superclass for
 * its model, appends the control's own rows, then the properties object's rows. Each setter
 * applies a cell to the control first and then to the properties object. Hint lookups ask the
 * properties object before falling back to the superclass.
 */
package ralleza.office.dom.shape;

import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;

import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * 下拉列表控件：带下拉候选项的文本框。
 * 候选项保存在 options 中；选中值、索引值、必输项、可输入等属性保存在 ComboBoxProperties 中。
 */
public class ComboBox extends ControlBase {

	/**
	 * Holds the candidate items; setOptions may replace it with null, and addOption then creates a
	 * fresh list.
	 */
	private List options = new ArrayList();
	public final static String OPTIONS_LABEL = "选项列表";
	public final static String OPTIONS_DESC = "Options：下拉列表的候选项";	

	/**
	 * 控件的单独属性，直接作为属性集保存
	 */
	public ComboBoxProperties getProperties(){
		// A new wrapper is built on every call, so no properties object is cached and every caller
		// reads the current attribute state; the listener is this control.
		ComboBoxProperties comboBoxProperties = new ComboBoxProperties(super.getAttributes());
		comboBoxProperties.setListener(this);
		return comboBoxProperties;
	}

	/**
	 * 控件类型
	 */
	@Override
	public int getCellCount() {
		return 7;
	}

	/**
	 * 选项
	 */
	public List getOptions() {
		return options;
	}
	/**
	 * 下拉列表候选项集合
	 * @param options 候选项集合
	 */
	public void setOptions(List options) {
		this.options = options;
	}
	/**
	 * 添加一个候选项
	 * @param option 候选项
	 */
	public void addOption(ComboItem option) {
		// Recovers from a null list left by setOptions(null) before adding.
		if (this.options == null) {
			this.options = new ArrayList(2);
		}
		this.options.add(option);
	}
	
	@Override
	public void paint(AbstractGraphics g){
		// Fetched once so the font and text below come from one properties object.
		ComboBoxProperties properties = getProperties();
		int borderwidth = 1;
		//绘制组合框的背景
		double height = this.getHeight();
		double width = this.getWidth();
		g.setPaint(SpreadsheetColor.WHITE);
		g.drawOval(0,0,width,height);
		g.setFillStyle(SpreadsheetColor.BLACK);
		//绘制组合框主体（边框）
		ComponentFactory.drawRaisedBorder(g, 0, 0, this.getWidth(), this.getHeight(), false, borderwidth);
		//绘制扩展按钮
		g.setPaint(SpreadsheetColor.DARK_GRAY);
		//扩展按钮矩形框
		Rectangle2D rect = new Rectangle2D.Double(this.getWidth() - 30,borderwidth,30,this.getHeight() - borderwidth*2);
		g.drawRectangle(rect);
		//绘制扩展按钮
		Rectangle2D buttonRect = new Rectangle2D.Double(rect.getX() + borderwidth,rect.getY() + borderwidth, rect.getWidth()- borderwidth * 2,rect.getHeight() - borderwidth * 2);
		ComponentFactory.drawSunkenBorder(g,buttonRect.getX(),buttonRect.getY(), buttonRect.getWidth(), buttonRect.getHeight(), false, borderwidth);
		g.setPaint(SpreadsheetColor.BLACK);
		//绘制小三角
		Rectangle2D zRect = new Rectangle2D.Double(buttonRect.getX() + borderwidth,buttonRect.getY() + borderwidth, buttonRect.getWidth()- borderwidth * 2,buttonRect.getHeight() - borderwidth * 2);
		GeneralPath path = new GeneralPath();		
		// The triangle runs from 4 units left of centre and 2 above, to 4 right and 2 above, down
		// to 2 below centre, then back to the start; the example gives (81,8), (89,8), (85,12).
		path.moveTo((float) (zRect.getX()+ zRect.getWidth()/2 - (borderwidth * 4)),(float)(zRect.getY() + zRect.getHeight()/2 - (borderwidth * 2)));
		path.lineTo((float) (zRect.getX() + zRect.getWidth()/2 + (borderwidth * 4)),(float)(zRect.getY()+ zRect.getHeight()/2 - (borderwidth * 2)));
		path.lineTo((float) (zRect.getX() + zRect.getWidth()/2 ),(float) (zRect.getY() + zRect.getHeight()/2 + (borderwidth * 2)));
		path.lineTo((float) (zRect.getX() + zRect.getWidth()/2 - (borderwidth * 4)),(float)(zRect.getY() + zRect.getHeight()/2 - (borderwidth * 2)));
		g.drawPath(path);
		
		// 绘制文本信息
		int fontSize = (int)(((int) properties.getFontSize()) * Units
				.getRatio(3, 2));
		FontConfig fontConfig = properties.getFont();
		FontInfo fontInfo = new FontInfo(fontConfig, fontSize);
		g.setFontInfo(new FontInfo(fontConfig, fontSize));
		FontRenderContext frc = g.getFontRenderContext();
		// The full text is measured only to get its height for vertical centring.
		Rectangle2D tRect = fontInfo.getFont().getStringBounds(properties.getText(),frc);	
		
		double x = 5;
		// Text starts 5 units from the left and is centred vertically; the drawn string is the
		// fitted text, not the raw text measured above.
		double y = (this.getHeight() - tRect.getHeight()) / 2;
		g.setFillStyle(SpreadsheetColor.BLACK);
		g.drawString(ComponentFactory.fitText(this, g), x, y);
	}
	
	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		getProperties().addBehaviorRows(model);
		return model;
	}
	@Override
	public void setPropertyValue(Object name, Object value) {
		this.applyEventValue(name,value);
		getProperties().applyBehaviorRow(name, value);
	}
	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newFormatter().addEventRows(model);
		return model;
	}
	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		getProperties().addTextRows(model);
		return model;
	}
	@Override
	public void setEventValue(Object name, Object value) {
		applyDataValue(name, value);
		getProperties().applyTextRow(name, value);
	}
	
	@Override
	protected void addNameRows(DefaultTableModel model) {
		// The options row comes before the inherited name rows, and its cell holds the List itself
		// rather than a string.
		model.addRow(new Object[] { OPTIONS_LABEL, getOptions() });
		super.addNameRows(model);
	}
	
	@Override
	public String getPropertyHint(String propertyName) {
		String hint = null;
		hint = getProperties().getBehaviorHint(propertyName);
		if (hint == null) {
			hint = super.getPropertyHint(propertyName);
		}
		return hint;
	}
	
	@Override
	public String getEventHint(String propertyName) {
		String hint = null;
		// The options label is answered here; any other name goes to the properties object, and
		// the superclass is consulted last.
		if (OPTIONS_LABEL.equals(propertyName)) {
			hint = OPTIONS_DESC;
		} else {
			hint = getProperties().getTextHint(propertyName);
		}
		if (hint == null) {
			hint = super.getEventHint(propertyName);
		}
		return hint;
	}
	
	@Override
	public boolean isEditable(String name) {
		// The properties object can veto editing before the superclass is asked.
		if (!getProperties().isAllowed(name)) {
			return false;
		}
		return super.isEditable(name);
	}
	
	@Override
	public ControlBase copyControl() {
		return copyComboBox();
	}
	public ComboBox copyComboBox() {
		ComboBox ret = new ComboBox();
		ret.setId(this.getId());
		ret.setDisplayName(this.getDisplayName());
		ret.setX(this.getX());
		ret.setY(this.getY());
		ret.setWidth(this.getWidth());
		ret.setHeight(this.getHeight());
		ret.setItemCode(getItemCode());
		// Each item is copied into the new control's own list, which is the ArrayList created by
		// its field initializer.
		for (ComboItem option : (List<ComboItem>) this.getOptions()) {
			ret.getOptions().add(option.copy());
		}
		// Attributes are taken from the first child of this control's attribute node.
		ret.setAttributes(getAttributes().getFirstChild(), null);
		return ret;
	}
	
	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		getProperties().addStyleRows(model);
		return model;
	}
	
	@Override
	public void setStyleValue(Object name, Object value) {
		this.applyValue(name, value);
		getProperties().applyStyleRow(name, value);
	}
	
	@Override
	public String getDataHint(String propertyName) {
		String hint = null;
		hint = getProperties().getStyleHint(propertyName);
		if (hint == null) {
			hint = super.getDataHint(propertyName);
		}
		return hint;
	}
}
