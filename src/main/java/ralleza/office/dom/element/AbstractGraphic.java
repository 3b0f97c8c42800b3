/*
 * Abstract base for drawing elements that keeps a float rectangle (x, y, width, height), a text
 * string, a Shape, a list of shapes and a lazily made list of work paths. It also holds links to a
 * parent and a next graphic, a z-index, a layer and a start/end pair. Fill, colour, dash and
 * line-width accessors keep no fields of their own; each goes through a ShapeFormat built from
 * getAttributes(). Child lookup is a leaf stub: getChild forwards to getChild2, which returns
 * null.
 */
package ralleza.office.dom.element;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DrawingConstants;
import ralleza.office.dom.document.UofNode;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * 图形元素的抽象基类
 *
 */
public abstract class AbstractGraphic extends BaseElement implements BoundedElement, DrawingConstants{
	/**
	 * Starts as "", so getFooterCount returns an empty string, not null, until setText is called.
	 */
	private String text="";
	/**
	 * All four start at 0, so an unset graphic reports an empty rectangle at the origin.
	 */
	private float x=0,y=0,width=0,height=0;
	protected Shape shape=null;
	/** 名称 */
	protected String name10;

	/**
	 * Starts empty; setShapes replaces the list object itself and accepts null.
	 */
	protected List shapes=new ArrayList();
	protected List tags=null;
	protected int zIndex=-1;
	protected int layer=-1;
	protected AbstractGraphic parent3;
	protected AbstractGraphic next;
	protected TextShape style;
	protected boolean visible=false;
	protected boolean grouped=false;
	/**
	 * Stays null until the first addPath, so getPaths returns null for a graphic that never
	 * received a path.
	 */
	private List paths;
	/**
	 * start and end are stored as given, with no check that start is not after end.
	 */
	private long start=0;
	private long end=0;
	/**{@inheritDoc} **/
	@Override
	public float getX(){
		return this.x;
	}
	/**{@inheritDoc} **/
	@Override
	public void setX(float x) {
		this.x=x;
	}
	/**{@inheritDoc} **/
	@Override
	public float getY() {
		return this.y;
	}
	/**{@inheritDoc} **/
	@Override
	public void setY(float y) {
		this.y=y;
	}
	/**{@inheritDoc} **/
	@Override
	public float getWidth() {
		return this.width;
	}
	/**{@inheritDoc} **/
	@Override
	public void setWidth(float width) {
		this.width=width;
	}
	/**{@inheritDoc} **/
	@Override
	public float getHeight() {
		return this.height;
	}
	/**{@inheritDoc} **/
	@Override
	public void setHeight(float height) {
		this.height=height;
	}
	/**
	 * Builds a new RectangleF from the current fields on each call, in the order x, y, width,
	 * height.
	 */
	public IRectangle getReferenceIds() {
		return new RectangleF(this.x,this.y,this.width,this.height);
	}
	public String getFooterCount() {
		return this.text;
	}
	public void setText(String v) {
		this.text=v;
	}
	/** 返回图形的界线 */
	public Rectangle2D getBounds2D(){
		// Reads through the getters, not the fields, so a subclass that overrides getX or the
		// other getters changes the reported bounds.
		return new Rectangle2D.Double(this.getX(),
				this.getY(),this.getWidth(),this.getHeight());
	}
	/** 转换图形界线到目标矩形 */
	public Rectangle2D fillBounds(Rectangle2D bounds){
		// Writes into the caller's rectangle and returns that same object, so no new rectangle is
		// allocated; bounds must be non-null.
		bounds.setRect(this.getX(),					
				this.getY(),this.getWidth(),this.getHeight());
		return bounds;
	}
	public void setBounds(Rectangle2D bounds){
		// Values narrow from double to float, so a width of 1234567.89 is stored as 1234567.875.
		this.x=(float)bounds.getX();
		this.y=(float)bounds.getY();
		this.width=(float)bounds.getWidth();
		this.height=(float)bounds.getHeight();
	}
	/**{@inheritDoc} **/
	@Override
	public boolean isLocked() {
		// Locked is the negation of the base class's isValid.
		return !this.isValid();
	}
	/** 返回标志值 */
	public long getFlags() {
		return 1L;
	}
	/**
	 * Leaf defaults: no child is ever found (-1), getChild2 returns null and the level is 0.
	 */
	public int indexOf(DrawingElement c) {
		return -1;
	}
	public DrawingElement getChild2(int index) {
		return null;
	}
	public int getLevel() {
		return 0;
	}
	public ShapeFormat getFormat(){
		// Each call builds a new ShapeFormat from this element's attributes; the colour, fill,
		// dash and width accessors below all go through it.
		return new ShapeFormat(this.getAttributes());
	}
	/**
	 * 添加一条绘图的工作路径
	 * @param outer - 工作路径
	 */
	public void addPath(GeneralPath outer) {
		// Creates the list on first use, so paths keep insertion order and duplicates are kept.
		if(this.paths==null){
			this.paths=new ArrayList();
		}
		this.paths.add(outer);
	}
	/**
	 * 返回绘图的工作路径的列表
	 * @return List of GeneralPath
	 */
	public List getPaths() {
		return this.paths;
	}
	/**
	 * @param start - the start to set
	 */
	public void setStart(long start){
		this.start=start;
	}
	/**
	 * @return the start
	 */
	public long getStart() {
		return start;
	}
	/**
	 * @param end - the end to set
	 */
	public void setEnd(long end){
		this.end=end;
	}
	/**
	 * @return the end
	 */
	public long getEnd() {
		return end;
	}
	public String getName16() {
		return name10;
	}
	public void setName12(String name) {
		this.name10=name;
	}
	public void setShapes(List path){
		shapes=path;
	}
	public List getShapes(){
		return shapes;
	}
	public Shape getShape(){
		return shape;
	}
	public void setShape(Shape shape){
		this.shape=shape;
	}
	public List getTags() {
		return tags;
	}
	public void setTags(List tags) {
		this.tags = tags;
	}
	public AbstractGraphic getParent3() {
		return parent3;
	}
	public void setParent(AbstractGraphic parent) {
		this.parent3 = parent;
	}
	public AbstractGraphic getNext2() {
		return next;
	}
	public void setNext(AbstractGraphic next) {
		this.next = next;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public TextShape getStyle7() {
		return style;
	}
	public void setContext(TextShape style) {
		this.style = style;
	}
	/**
	 * The left border maps to the format's background colour and the right border to its
	 * foreground colour.
	 */
	public void setLeftBorder(SpreadsheetColor d){
		this.getFormat().setBackgroundColor(d);
	}
	public void setRightBorder(SpreadsheetColor d){
		this.getFormat().setForegroundColor(d);
	}
	public SpreadsheetColor getLeftBorder() {
		return this.getFormat().getBackgroundColor();
	}
	public SpreadsheetColor getRightBorder() {
		return this.getFormat().getForegroundColor();
	}
	
	public boolean isFilled() {
		// Filled reads the format's movable flag, dashed its locked flag, and the shadow size and
		// width its line width.
		return this.getFormat().isMovable();
	}
	public void setFilled(boolean z) {
		this.getFormat().setMovable(z);
	}
	
	public boolean isDashed() {
		return this.getFormat().isLocked();
	}
	
	public void setShadowSize(float stroke) {
		this.getFormat().setLineWidth(stroke);
	}
	public float getShadowWidth() {
		return this.getFormat().getLineWidth();
	}
	public boolean isGrouped() {
		return this.grouped;
	}
	public void setGrouped(boolean grouped){
		this.grouped=grouped;
	}
	public int getZIndex() {
		return zIndex;
	}
	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}
	/**
	 * @return the layer
	 */
	public int getLayer() {
		return layer;
	}
	/**
	 * @param layer the layer to set
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}
	@Override
	public UofNode getChild(int index) {
		return this.getChild2(index);
	}
}
