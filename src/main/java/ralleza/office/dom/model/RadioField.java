/*
 * Models a radio-button form field: drawing writes "Radio:" plus the field name, refresh only logs
 * a debug line, and both copy hooks return the FormField copy.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

/**
 * 单选按钮。
 */
public class RadioField extends FormField{

    /**
     * 绘制单选表单域。
     * @param g 绘图
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        g.drawString("Radio:"+getName(), 1.0, 0.0);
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
        // The FormField copy gives fresh bounds and clears section and updated.
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
