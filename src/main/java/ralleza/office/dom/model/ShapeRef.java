/*
 * Refers to a page by object, index or name, together with a bounds rectangle on that page. A
 * reference built from an index or name has no target until bind resolves it against a document,
 * and from then on the index and name accessors read from the bound page. The left, right, top and
 * bottom accessors map onto the rectangle's x, y, width and height, and createHyperlink wraps the
 * reference in a hyperlink of type 10.
 */
package ralleza.office.dom.model;

import ralleza.defs.IPoint;
import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.NamedEntity;
import ralleza.util.AWTTools;

import java.awt.geom.GeneralPath;

/**
 * 图形引用
 **/


public class ShapeRef extends NamedEntity {
    /**
     * -1 marks that no index was given; bind only resolves indexes above -1.
     */
    private int refIndex = -1;
    private String refName = null;
    private Page target = null;
    private IRectangle bounds; //区域
    private float scale = 1.F;
    private int precision = 5;
    public ShapeRef(Page page){
        this.target = page;
        // Starts with an empty rectangle at the origin, so the edge setters can run at once.
        bounds = new RectangleF(0.0, 0.0, 0.0, 0.0);
    }
    public ShapeRef(int pageIndex){
        this.refIndex = pageIndex;
        bounds = new RectangleF(0.0, 0.0, 0.0, 0.0);
    }
    public ShapeRef(String pageName) {
        this.refName = pageName;
        bounds = new RectangleF(0.0, 0.0, 0.0, 0.0);
    }
    public ShapeRef(Page page, IPoint point) {
        this.target = page;
        bounds = new RectangleF(point.getX(), point.getY(), 0.0, 0.0);
    }
    public ShapeRef(Page page, IRectangle rect) {
        this.target = page;
        // The caller's rectangle is stored directly, and later edge setters change that same
        // object.
        bounds = rect;
    }
    public IRectangle getBounds() {
        return bounds;
    }
    public void setBounds(IRectangle bounds) {
        this.bounds = bounds;
    }
    
    public int getRefIndex(){
        // A bound page's current index wins over the stored index.
        if (target != null){
            return target.getIndex();
        }
        return refIndex;
    
    }
    public void bind(Document2 document) {
        // A name takes precedence over an index; if neither was given, the target set at
        // construction is kept.
        if (refName != null) {
            target = document.findPageByName(refName);
        }
        else if (refIndex > -1) {
            target = (Page)document.getChild(refIndex);
        }
        // A failed lookup only prints a message and leaves the target null.
        if (target == null){
            System.err.println("更新引用错误");
        }
    }
    public String getRefName(){
        if (target != null){
            return target.getName();
        }
        return refName;
    }
    @Override
    public String getCode() {
        return getRefName();
    }
    /**
     * 创建指向本引用的超链接
     */
    public Hyperlink createHyperlink(){
        Hyperlink hot = new Hyperlink();
        GeneralPath path = new GeneralPath();

        path.append(AWTTools.getRectangle2D(bounds), true);
        // The hyperlink points back to this reference and is given no link target and no audio.
        hot.setType(10);
        hot.setShapeRef(this);
        hot.setLinkTarget(null);
        hot.setAudio((AudioAttribute)null);

        return hot;
    }
    /**
     * Method getScale.
     * @return float
     */
    public float getScale() {
        return scale;
    }

    /**
     * Sets the scale.
     * @param scale The scale to set
     */
    public void setScale(float scale) {
        this.scale = scale;
    }
    /**
     * 返回 precision。
     * @return int
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * 设置 precision。
     * @param precision precision 要设置的 precision。
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
    public void setLeft(float left) {
        bounds.setX(left);
    }
    public void setRight(float right) {
        // Width is computed from the current left, so set the left edge first: left 10 then right
        // 30 gives width 20.
        bounds.setWidth(right - bounds.getX());
    }
    public void setTop(float top) {
        bounds.setY(top);
    }
    public void setBottom(float bottom) {
        // Height likewise depends on the current top, so the top must be set before the bottom.
        bounds.setHeight(bottom - bounds.getY());
    }
    public float getLeft() {
        return bounds.getX();
    }
    public float getRight() {
        return bounds.getX() + bounds.getWidth();
    }
    public float getBottom() {
        return bounds.getY()+bounds.getHeight();
    }
    public float getTop() {
        return bounds.getY();
    }
    /**
     * Returns the target.
     * @return Page
     */
    public Page getTarget() {
        return target;
    }
}
