package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮域。
 */
public class ButtonField extends FormField{

	/**
	 * 项
	 */
	private List items = null;
	/**
	 * 添加按钮项。
	 * @param item 按钮项
	 */
	public void addItem(Hyperlink item) {
		// The list is created on the first add, so getItems returns null until an item has been
		// added.
		if( items == null )
			items = new ArrayList();
		items.add(item);
	}
	/**
	 * 获得按钮项。
	 * @return List
	 */
	public List getItems() {return items; }
	/**
	 * 绘制单按钮表单域。
	 * @param g 绘图
	 * @param clip 裁剪
	 * @param options 选项
	 */
	@Override
	public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
		// Draws only a text label with the field name, not a real button.
		g.drawString("Button:"+getName(), 1.0, 0.0);
	}
	/**
	 * 刷新文档。
	 */
	@Override
	public void refresh(){
		LOG.debug("刷新"+ getClass().getSimpleName());
	}

	@Override
	public AbstractResource getFooterCount() {
		// Goes through FormField.copy, so the items list is not carried into the copy.
		return super.copy();
	}
	@Override
	public Object clone(){ return super.copy();}
}
