/*
 * Models a group of shapes that lays out, draws, scales and hit-tests its children as one node.
 * Child nodes from the node tree carry the content: draw walks them, shifting the graphics origin
 * to each child's x/y before drawing it. Scaling changes the group's own geometry, line width,
 * spacing and transform, then the shapes held in its layer list, then every child node. Most
 * container-style accessors (elements, charts, reports, sheets) return null or zero, and the seal
 * and description setters do nothing.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.AnnotationHolder;
import app.office.Chart;
import app.office.ElementContainer;
import app.office.ExtendedElement;
import app.office.Layer;
import app.office.PropertyHolder;
import app.office.Report;
import app.office.Sheet;
import app.office.dom.Measurement;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * 编组
 * 可以将若干二维图形编成一 个组。
 *  
 **/

public class GroupShape extends LayoutNode implements ElementContainer,ShapeElement{
	
	private float x;
	private float y;
	private float width;
	private float height;
	private long start;
	private DocumentProperties documentProperties=null;
	private FormField shadowSettings=null;
	/**
	 * Created with room for one layer; the null checks in the layer methods still cover the list
	 * being absent.
	 */
	private List layers=new ArrayList(1);
	/**
	 * Stays null until the first non-null annotation is added, so getAnnotations may return null.
	 */
	private List annotations;

	/**
	 * Only consulted while the group has no parent; once attached, getDomDocument asks the parent
	 * chain instead.
	 */
	private DomDocument document;

	private String name = null;

	public GroupShape()
	{

	}
	/**
	 * Appends the elements in list order; each must be a UofNode or the cast throws.
	 */
	public GroupShape(List elementlist){
		for(int i=0;i<elementlist.size();i++)
		this.appendChild((UofNode)elementlist.get(i));
	}
	
	/** 是否有效 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/*
	 * layout node
	 */
	/** 获取高度 */
	@Override
	public float getHeight() {
		return height;
	}
	/** 设置高度 */
	@Override
	public void setHeight(float height) {
		this.height = height;
	}
	/** 获取宽度 */
	@Override
	public float getWidth() {
		return width;
	}
	/** 设置宽度 */
	@Override
	public void setWidth(float width) {
		this.width = width;
	}
	/** 获取左坐标 */
	@Override
	public float getX() {
		return x;
	}
	/** 设置左坐标 */
	@Override
	public void setX(float x) {
		this.x = x;
	}
	/** 获取顶端坐标 */
	@Override
	public float getY() {
		return y;
	}
	/** 设置顶端坐标 */
	@Override
	public void setY(float y) {
		this.y = y;
	}
	/** 外接矩形 */
	@Override
	public IRectangle getBounds() {
		return new RectangleF(x, y, width, height);
	}
	/**
	 * Flattens nested groups depth-first: children [A, group[B, C], group[]] give [A, B, C], with
	 * the empty inner group adding nothing because its call returns null.
	 */
	public List getLeafShapes(){
        // A group with no children returns null rather than an empty list, and callers must check
        // for it.
        if (getChildCount()<=0){
            return null;
        }
        List shapes = new ArrayList();
        int size = getChildCount();
        for (int i=0; i<size; i++){
            UofNode node = getChild(i);
            if (node instanceof GroupShape){
                List temp = ((GroupShape)node).getLeafShapes();
                if (temp!=null){
                	shapes.addAll(temp);
                }
            }
            else{
                shapes.add(node);
            }
        }
        return shapes;
    }
	/** 获取起始位置 */
	@Override
	public long getStart() {
		return start;
	}
	/** 获取类型 */
	@Override
	public int getKind() {
		// This kind value is the one that draw's nested-group branch matches, which routes a child
		// group into the recursive draw.
		return 10;
	}
	/** 是否有效 */
	@Override
	public boolean isValid() {
		return true;
	}
	/** 获取属性集 */
	@Override
	public PropertySet getProperties() {
		return new PropertySet(getAttributes());
	}
	public void setDocument(DomDocument document){
		this.document=document;
	}
	@Override
	public DomDocument getDomDocument(){
		// A detached group uses the document given through setDocument; attached groups defer to
		// the parent.
		if(getParent()!=null)return super.getDomDocument();
		else return document;
	}
	
	/**
	 * Recurses into nested groups and applies font names to every text object found; each child
	 * must be a ShapeElement or the cast throws.
	 */
	public void updateLeafShapes(){
		for(int i=0;i<getChildCount();i++){
			ShapeElement shape=(ShapeElement)getChild(i);
			if(shape instanceof TextObject){
				((TextObject)shape).applyFontNames();
			}else if(shape instanceof GroupShape){
				((GroupShape)shape).updateLeafShapes();
			}
		}
	}
	/*
	 * shape element
	 */
	/** 元素个数 */
	@Override
	public long getLength() {
		return 1;
	}
	/** 变换矩阵 */
	final public static AffineTransform IDENTITY_TRANSFORM = new AffineTransform();
	/**
	 * The group reports no transform of its own; a parent group places it by translating the
	 * graphics by its x/y in draw.
	 */
	@Override
	public AffineTransform getTransform() {
		return IDENTITY_TRANSFORM;
	}
	
	/** 绘制 */
	@Override
	public void draw(AbstractGraphics g, IRectangle reviseRegion, RenderOptions options) {
		// Each branch shifts the origin by the child's x/y, draws, then shifts back by the same
		// amount, so children draw in local coordinates and the graphics state is the same after
		// each child; kinds other than 1, 2, 3, 4 and 10 are skipped.
		for (int i = 0; i < getChildCount(); i++) {
			LayoutNode entity = (LayoutNode) getChild(i);
			if(entity.getKind()==1){
				TextObject to = (TextObject)entity;
                g.translate(to.getX(),to.getY());
				to.draw(g, reviseRegion, options);
                g.translate(-to.getX(),-to.getY());
			}
			else if(entity.getKind()==2){
				PathShape path = (PathShape)entity;
				// The path and nested-group branches write the child's position into reviseRegion
				// for the child's draw, and restore the region afterwards.
				float regionX = reviseRegion.getX();
				float regionY = reviseRegion.getY();
				reviseRegion.setX(path.getX());
				reviseRegion.setY(path.getY());
				g.translate(path.getX(),path.getY());
				path.draw(g, reviseRegion,options);
				g.translate(-path.getX(),-path.getY());
				reviseRegion.setX(regionX);
				reviseRegion.setY(regionY);
			}
			else if(entity.getKind()==3){
				ImageShape shape = (ImageShape)entity;
                g.translate(shape.getX(),shape.getY());
                shape.draw(g, reviseRegion,options);
                g.translate(-shape.getX(),-shape.getY());
			} 
			else if(entity.getKind()==4){
				ImageObject io = (ImageObject)entity;
                g.translate(io.getX(),io.getY());
				io.draw(g, reviseRegion,options);
                g.translate(-io.getX(),-io.getY());
			} 
			else if(entity.getKind()==10){
				GroupShape gs = (GroupShape)entity;
				float regionX = reviseRegion.getX();
				float regionY = reviseRegion.getY();
				reviseRegion.setX(gs.getX());
				reviseRegion.setY(gs.getY());
                g.translate(gs.getX(), gs.getY());
				gs.draw(g, reviseRegion, options);
                g.translate(-gs.getX(), -gs.getY());
				reviseRegion.setX(regionX);
				reviseRegion.setY(regionY);
			}
		}
		FormField formField = getShadowSettings();

		// Shadow settings are drawn after all children, and only when the graphics alpha equals
		// 16.
		if (formField!=null&& g.getAlpha()==16) {
			formField.draw(g, reviseRegion, options);
		}
	}
	
	@Override
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public SealInfoBase getSealInfo() {
		return null;
	}
	public void setSealInfo(SealInfoBase seaInfo) {
	}
	public void setDescription(String description) {
	}
	@Override
	public DocumentProperties getHyperlink() {
		return documentProperties;
	}
	@Override
	public void setDocumentProperties(DocumentProperties documentProperties) {
		this.documentProperties = documentProperties;
	}
	@Override
	public FormField getShadowSettings() {
		return shadowSettings;
	}
	public void setShadowSettings(FormField shadowSettings) {
		this.shadowSettings = shadowSettings;
	}

	/**
	 * Returns the annotations.
	 * @return List
	 */
	@Override
	public List getAnnotations() {
		return annotations;
	}
	@Override
	public void addAnnotation(Hyperlink annotation) {
        // A null annotation is ignored, and the list is created only on the first real add.
        if (annotation == null) {
            return;
        }
        if (annotations == null) {
            annotations = new ArrayList(1);
        }
        annotations.add(annotation);
    }
	
	/**
	 * Method formatPageNumber.
	 * @param indent int
	 * @return String
	 */
	@Override
	public String formatPageNumber(int indent) {
		StringBuffer buffer = new StringBuffer();
		// Each indent level adds "--", so indent 2 prefixes "----", and children are printed one
		// level deeper, each line ending in CR LF.
		for(int i=0; i<indent; i++){
			buffer.append("--");
		}
		buffer.append(getClass().getSimpleName() + hashCode() + ":[");
		buffer.append(getStart() + "~" + getEnd() + "][");
		buffer.append(getX() + " ");
		buffer.append(getY() + " ");
		buffer.append(getWidth() + " ");
		buffer.append(getHeight() + " ");
		buffer.append("]\r\n");
		for(int i=0; i<getChildCount(); i++){
			DocElement element = (DocElement)getChild(i);
			buffer.append(element.formatPageNumber(indent + 1));
		}
		return buffer.toString();
	}
	/**
	 * Method locate.
	 * @param pos Measurement
	 * @return IRectangle
	 */
	@Override
	public IRectangle locate(Measurement pos) {
		// Only the low 32 bits of the timestamp are compared: 0x100000005 becomes 5, which then
		// matches the child whose start is 5.
		long start = (pos.getTimestamp())&0xffffffffL;
		for(int i=0; i<getChildCount(); i++){
			BaseShape shape = (BaseShape)getChild(i);
			// The first child with that start handles the lookup; null comes back if none matches,
			// and every child must be a BaseShape or the cast throws.
			if(start == shape.getStart()){
				return shape.locate(pos);
			}
		}
		return null;
	}
	@Override
	public Measurement hitTest(IRectangle bounds){
		for(int i=0; i<getChildCount(); i++){
			LayoutNode node = (LayoutNode)getChild(i);
			// Children are asked in order, and the first non-null hit wins, so earlier children
			// take priority where shapes overlap.
			Measurement hit = node.hitTest(bounds);
			if(hit != null){
				return hit;
			}
		}
		return null;
	}
	@Override
	public int hitTestChildren(float x, float y) {
		// Returns the largest hit code among BaseShape children whose bounds contain the point, or
		// 0 when none contains it.
		int ret = 0;
		int count = getChildCount();
		UofNode node;
		for(int i=0; i<count; i++){
			node = getChild(i);
			if(node instanceof BaseShape){
				BaseShape shape = (BaseShape)node;
				if(shape.getBounds().contains(x, y)){
					ret = Math.max(ret, shape.getHitCode(x, y));
				}
			}
		}
		return ret;
	}
	@Override
	public void setScale(double scale) {
		// With scale 2, a group at (10, 5) sized 40 by 20 becomes (20, 10) sized 80 by 40.
		setX((float)(getX() * scale));
		setY((float)(getY() * scale));
		setWidth((float)(getWidth() * scale));
		setHeight((float)(getHeight() * scale));
		// Line width and minimum spacing are scaled by the same factor through the property set.
		float lineWidth = (float)(getProperties().getLineWidth() * scale);
		getProperties().setLineWidth(lineWidth);
		float spacing = (float)(getProperties().getMinSpacing() * scale);
		getProperties().setMinSpacing(spacing);
		//更新transform
		AffineTransform t=getProperties().getTransform();
		if(t!=null){
			double[] ms=new double[6];
			t.getMatrix(ms);
			// All six entries are multiplied, so the translation (entries 4 and 5 in getMatrix
			// order) scales along with the linear part.
			ms[0]=ms[0]*scale;
			ms[1]=ms[1]*scale;
			ms[2]=ms[2]*scale;
			ms[3]=ms[3]*scale;
			ms[4]=ms[4]*scale;
			ms[5]=ms[5]*scale;
			getProperties().setTransform(new AffineTransform(ms));
		}
		// Only path shapes and text objects in the layers are rescaled here; other layer items
		// keep their size.
		for(int i1=0;i1<getTableCount();i1++)
		{
			List items=((ShapeGroup)getLayer(i1)).getItems();
			for(int i2=0;i2<items.size();i2++)
			{
				if(items.get(i2) instanceof PathShape){
					((PathShape)items.get(i2)).setScale(scale);
				}else if(items.get(i2) instanceof TextObject)
				{
					((TextObject)items.get(i2)).setScale(scale);
				}
			}
		}
		// Every child node is then scaled by the same factor, recursing into nested groups.
		for(int i=0, size=getChildCount(); i<size; i++){
			LayoutNode node = (LayoutNode)getChild(i);
			node.setScale(scale);
		}
	}
	@Override
	public boolean setContext(UofDocument doc) {
		// The name is created before the base context is set.
		this.setName(doc.createName(this));
		super.setContext(doc);
		return true;
	}
	/**
	 * Returns the tableCount.
	 * @return int
	 */
	public int getTableCount() {
		if(layers==null)
			return 0;
		return layers.size();
	}
	public Layer insertLayer(int index){
		if(layers==null)
			layers=new ArrayList();
		ShapeGroup sg=new ShapeGroup();
		// Inserting shifts the layers at and after index up by one; an index past the current size
		// throws.
		layers.add(index,sg);
		return sg;
	}
	public void addLayer(ShapeGroup layer){
		if(layers==null)
			layers=new ArrayList();
		layers.add(layer);
	}
	public Layer getLayer(int index){
		if(layers==null)
			return null;
		// An index outside the list throws rather than returning null; null comes back only while
		// the list is absent.
		return (Layer)layers.get(index);
	}
	public void removeLayer(Layer layer){
		if(layers==null)
			return;
		layers.remove(layer);
	}
	
	@Override
	public int getElementCount() {
		return 0;
	}
	@Override
	public ElementContainer getElement(int index) {
		return null;
	}
	@Override
	public void addElement(ElementContainer element) {
		
	}
	@Override
	public ElementContainer getElementAt(int reportPageIndex) {
		return null;
	}
	public ExtendedElement getExtendedElement(int pageIndex) {
		return null;
	}
	public PropertyHolder getPropertyHolder(int messageIndex) {
		return null;
	}
	@Override
	public Chart getChart(int index) {
		return null;
	}
	@Override
	public AnnotationHolder getAnnotationHolder(int index) {
		return null;
	}
	@Override
	public Report getReport(int index) {
		return null;
	}
	public int getSize() {
		return 0;
	}
	@Override
	public Sheet getSheet(int index) {
		return null;
	}
	public void addSheet(Sheet sheet) {
		
	}
	/**
	 * Method getDocument.
	 * @return UofDocument
	 */
	@Override
	public Document2 getDocument() {
		return getDomDocument();
	}

	/*
	 * Geometry under the shapes' names: x, y, width and height.
	 */
	public float getWidth2() {
		return getX();
	}

	public float getHeight2() {
		return getY();
	}

	public float getTop() {
		return getWidth();
	}

	public float getLeft() {
		return getHeight();
	}

	public void setHyperlink(DocumentProperties properties) {
		setDocumentProperties(properties);
	}

	/** The image joins the group (a group used as an image pattern fill). */
	public void addLeafShape(ImageShape image) {
		// The image is appended as an ordinary child, so draw and scaling then handle it like any
		// other child.
		appendChild((UofNode) image);
	}

	/** Draws the group into a pattern fill's cell. */
	public void renderTo(AbstractGraphics g, IRectangle region, RenderOptions fill) {
		// Delegates to draw, so the pattern cell region is passed in as the region that draw reads
		// and, for path and group children, temporarily rewrites.
		draw(g, region, fill);
	}
}
