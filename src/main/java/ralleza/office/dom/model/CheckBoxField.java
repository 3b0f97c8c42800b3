/*
 * Models a check-box form field: drawing writes "CheckBox:" plus the field name, refresh only logs
 * a debug line, and both copy hooks return the FormField copy.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

/**
 * 复选框域。
 */
public class CheckBoxField extends FormField{
    /**
     * 绘制该表单域。
     * @param g 绘图
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        g.drawString("CheckBox:"+getName(), 1.0, 0.0);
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
        // The FormField copy gives the result fresh bounds, no section and a cleared updated flag.
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
