/*
 * Models a combo-box form field that keeps a list of name-value items; drawing writes "ComboBox:"
 * plus the field name, refresh only logs, and both copy hooks return the FormField copy.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.NameValue;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合框域。
 */
public class ComboBoxField extends FormField{

    /**
     * 列项
     */
    private List items;

    /**
     * 添加列项。
     * @param item 列项
     */
    public void addItem(NameValue item) {
        // The list is created on the first addItem call, so getItems returns null until an item
        // has been added; duplicates are kept.
        if( items == null )
            items = new ArrayList();
        items.add(item);
    }
    /**
     * 获得列项。
     * @return List
     */
    public List getItems() {return items; }

    /**
     * 绘制组合框表单域。
     * @param g 绘图
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        g.drawString("ComboBox:"+getName(), 1.0, 0.0);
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
        // This goes through FormField.copy, which copies name, value and data but not this items
        // list.
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
