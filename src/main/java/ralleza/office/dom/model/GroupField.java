/*
 * Groups child form fields in insertion order. Every addChild overload passes the field to one
 * private add method. Drawing writes only the group's name and does not draw the children, and
 * refresh only logs a debug line.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组域。
 */
public class GroupField extends FormField {
    /**
     * 子项
     */
    private List children = null;

    /**
     * The list is created on the first child, so getChildren returns null for an empty group;
     * nothing rejects duplicates or null children.
     */
    private void add( FormField child ) {
        if( children == null )
            children = new ArrayList();
        children.add(child);
    }
    /**
     * 添加按钮子域。
     * @param field 按钮子域
     */
    public void addChild( ButtonField field ) {
        add( field );
    }
    /**
     * 添加文本子域。
     * @param field 文本子域
     */
    public void addChild(TextField field) {
        add( field );
    }
    /**
     * 添加单选子域。
     * @param field 单选子域
     */
    public void addChild(RadioField field) {
        add( field );
    }
    /**
     * The check-box and combo-box overloads store the field the same way as every other overload,
     * so the field type never changes where or how it is kept.
     */
    public void addChild(CheckBoxField field) {
        add( field );
    }
    public void addChild(ComboBoxField field) {
        add( field );
    }
    public void addChild( GroupField field ) {
        add( field );
    }
    /**
     * 添加表单域。
     * @param field 表单域
     */
    public void addChild( FormField field ) {
        add( field );
    }
    /**
     * 获得子项列表。
     * @return List
     */
    public List getChildren() { return children;}
    /**
     * 绘制分组域。
     * @param g 绘图
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        // The name goes at offset (0, 12), while the leaf field types draw a "Type:name" label at
        // (1, 0).
        g.drawString(getName(), 0.0, 12.0);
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
        // FormField.copy copies name, value and data, but this children list is not copied there.
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
