package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import app.office.AnnotationHolder;
import app.office.Chart;
import app.office.ElementContainer;
import app.office.ExtendedElement;
import app.office.PropertyHolder;
import app.office.Report;
import app.office.Sheet;
import app.office.TextElement;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.render.RenderOptions;

/**
 * 功能：图层元素
 * 
 */
public class Layer extends LayoutNode implements ExtendedElement {

	/**
	 * 获取文档元素的父结点(Page)。
	 * 
	 * @return 返回所属的文档元素(Page)。
	 */
	@Override
	public Page getDocument2() {
		// Assumes the parent element is a Page; any other parent makes this cast throw
		// ClassCastException.
		return getParentElement();
	}

	/**
	 * 获取文档元素的层属性集对象。
	 * 
	 * @return 返回文档元素的层属性集对象。
	 */
	public LayerProperties getProperties() {
		// Each call wraps the same DOM node in a fresh LayerProperties, so changes made through
		// one wrapper show up through all of them.
		return new LayerProperties(getDomNode());
	}

	/**
	 * 获取文档元素的样式集对象。
	 * 
	 * @return 返回文档元素的样式集对象。
	 */
	public PropertySet getStyle() {
		return new PropertySet(getDomNode());
	}

	/**
	 * 获取图层的类型。
	 * 
	 * @return 返回图层的类型。
	 */
	public byte getUnit() {
		// Despite the name, this returns the layer type code, not a measurement unit; render and
		// formatPageNumber use it as the layer type.
		return getProperties().getLayerType();
	}

	/**
	 * 获取文档元素在其父节点中的索引。
	 * 
	 * @return 返回文档元素在其父节点中的索引值。
	 */
	public int getIndex2() {
		return indexInParent();
	}

	/**
	 * 图层的元素类型编码。
	 */
	@Override
	public int getKind() {
		return 20;
	}

	/**
	 * 若图元尚未包含在本图层中，则将其加入。
	 * 
	 * @param child
	 *            需要加入的图元。
	 */
	public void addChild(ShapeElement child) {
		// Appends only when the shape is not already a child, so adding the same shape twice
		// leaves a single entry.
		if (super.indexOf(child) < 0)
			super.append(child, null);
	}

	/**
	 * 将指定图元交由父类的 add 处理。
	 * 
	 * @param child
	 *            需要处理的图元。
	 */
	public void insertChild(ShapeElement child) {
		super.add(child);
	}

	/**
	 * 对指定序号处的图元调用 insertChild。
	 * 
	 * @param index
	 *            图元的序号。
	 */
	public void removeChildAt(int index) {
		// This passes the child at index to insertChild, which calls super.add; LayoutNode.add
		// removes the child, so any shape, a group too, is taken out of the layer.
		insertChild((ShapeElement) getChild(index));
	}

	/**
	 * 将该图层元素作为父结点，删除所有子图元。
	 * 
	 */
	public void clearChildren() {
		super.clear();
	}

	/**
	 * 更新图层下所有文本图元与组合图元。
	 * 
	 */
	public void updateChildren() {
		// Other shape kinds are skipped; a GroupShape hands the update on to its own leaf shapes.
		for (int i = 0; i < getChildCount(); i++) {
			ShapeElement myBaseShape = (ShapeElement) getChild(i);
			if (myBaseShape instanceof TextObject) {
				((TextObject) myBaseShape).applyFontNames();
			} else if (myBaseShape instanceof GroupShape) {
				((GroupShape) myBaseShape).updateLeafShapes();
			}
		}
	}

	/**
	 * 返回图层内所有文本图元的文字内容。
	 * <P>
	 * 
	 * @return 返回所有文本图元文字的合并内容。
	 */
	public String getTextContent() {
		// Texts are joined with no separator; an empty layer or one without TextObject children
		// yields "".
		StringBuffer myContent = new StringBuffer();
		for (int i = 0; i < getChildCount(); i++)
			if (getChild(i) instanceof TextObject)
				myContent.append(((TextObject) getChild(i)).getText());
		return myContent.toString();
	}

	/**
	 * 根据名称定位, 返回指定的图元。
	 * <P>
	 * 
	 * @param name
	 *            需要定位的图元名称。
	 * @return 返回指定的图元对象, 若找不到则返回空值。
	 */
	public BaseShape findByName(String name) {
		if (name == null)
			return null;
		// Returns the first match, so when names repeat, later shapes with the same name are never
		// returned.
		for (int i = 0; i < getChildCount(); i++) {
			BaseShape layer = (BaseShape) getChild(i);
			// Every child must be a BaseShape or the cast fails; the comparison ignores case.
			if (name.equalsIgnoreCase(layer.getName23()))
				return layer;
		}
		return null;
	}

	/**
	 * A layer holds no tables, containers, annotations, reports or sheets, so these interface
	 * methods return 0, null or do nothing.
	 */
	@Override
	public int getTableCount() {
		return 0;
	}

	@Override
	public ElementContainer getContainer(int index) {
		return null;
	}

	@Override
	public void removeContainer(ElementContainer effect) {
	}

	@Override
	public ElementContainer createContainer(int index) {
		return null;
	}

	/**
	 * 在指定序号处创建文本对象。
	 * 
	 * @param index
	 *            插入位置的序号。
	 * @return 新建的文本对象。
	 */
	@Override
	public TextObject createText(int index) {
		// The new shape is inserted at index before it is returned; the same pattern is used in
		// createPath and createImage.
		TextObject myText = new TextObject();
		insert(index, myText);
		return myText;
	}

	/**
	 * 在指定序号处创建图形对象。
	 * 
	 * @param index
	 *            插入位置的序号。
	 * @return 新建的图形对象。
	 */
	@Override
	public PathShape createPath(int index) {
		PathShape myPath = new PathShape();
		insert(index, myPath);
		return myPath;
	}

	/**
	 * 在指定序号处创建图片对象。
	 * 
	 * @param index
	 *            插入位置的序号。
	 * @return 新建的图片对象。
	 */
	@Override
	public ImageShape createImage(int index) {
		ImageShape myImage = new ImageShape();
		insert(index, myImage);
		return myImage;
	}

	@Override
	public AnnotationHolder createAnnotation(int index) {
		return null;
	}

	@Override
	public Report createReport(int index) {
		return null;
	}

	/**
	 * 获取所包含图元的个数。
	 * 
	 * @return 图层拥有的图元数量。
	 */
	@Override
	public int getElementCount() {
		return getChildCount();
	}

	@Override
	public Sheet getSheet(int index) {
		return null;
	}

	@Override
	public void removeSheet(Sheet effect) {
	}

	/**
	 * 获取图层的标识。
	 * 
	 * @return 返回图层的标识。
	 */
	@Override
	public String getName23() {
		// Falls back to lastRevisionId when no id attribute is stored.
		return getProperties().getLayerId();
	}

	/**
	 * 设置图层的标识。
	 * 
	 * @param name
	 *            需要设置的图层标识。
	 */
	public void setName(String name) {
		getProperties().setLayerId(name);
	}

	/**
	 * 获取图层的属性信息。
	 * 
	 * @param key
	 *            属性关键字，可以为ID, ZORDER。
	 * @return 属性名所对应的属性内容。
	 */
	@Override
	public String getCell(String key) {
		// Keys are matched ignoring case; an unknown key returns null. "zorder" reports the layer
		// type code as a decimal string.
		if ("id".equalsIgnoreCase(key))
			return getName23();
		else if ("zorder".equalsIgnoreCase(key))
			return getRowCount() + "";
		return null;
	}

	/**
	 * 获取图层的类型。
	 * 
	 * @return 返回图层的类型。
	 */
	public int getRowCount() {
		// Returns the layer type, so in this class "row count" and layer type are the same value.
		return getProperties().getLayerType();
	}

	/**
	 * 设置图层的属性信息。
	 * 
	 * @param key
	 *            属性关键字，可以为ID, ZORDER。
	 * @param text
	 *            属性值。
	 */
	@Override
	public void setCell(String key, String text) {
		if ("zorder".equalsIgnoreCase(key)) {
			try {
				// A non-numeric value throws, and control passes to the word checks below; an
				// unrecognised word changes nothing.
				setRowCount(Integer.valueOf(text).intValue());
			} catch (Exception e) {
				if ("image".equalsIgnoreCase(text)) {
					// "image" and "text" both set layer type 2.
					getProperties().setLayerType(2);
				} else if ("text".equalsIgnoreCase(text)) {
					getProperties().setLayerType(2);
				}
			}
		}
		// This is tested separately from "zorder", so only one of the two keys can ever match a
		// given call.
		if ("id".equalsIgnoreCase(key))
			getProperties().setLayerId(text);
	}

	/**
	 * 设置图层的类型（即其次序）。
	 * 
	 * @param index
	 *            需要设置的图层类型。
	 */
	@Override
	public void setRowCount(int index) {
		// The int is narrowed to a byte when stored, so values outside -128..127 wrap; for example
		// 300 is stored as 44.
		getProperties().setLayerType(index);
	}

	/**
	 * 绘制图层下的所有图元。
	 * 
	 * @param g
	 *            与对象上下文相关的绘图对象。
	 * @param bound
	 *            父级元素的边界。
	 * @param option
	 *            页面打印或者显示时的其他参数。
	 */
	@Override
	public void draw(AbstractGraphics g, IRectangle bound, RenderOptions option) {
		// A layer whose page hides its type draws nothing; types outside 1..5 are always drawn.
		byte type = getUnit();
		// 页面设置中屏蔽的图层类型不绘制
		if (type == 5 && findPage().getDisplayOptions().isAnnotationLayerHidden()) {
			return;
		} else if (type == 4 && findPage().getDisplayOptions().isFormLayerHidden()) {
			return;
		} else if (type == 3 && findPage().getDisplayOptions().isForegroundLayerHidden()) {
			return;
		} else if (type == 2 && findPage().getDisplayOptions().isBodyLayerHidden()) {
			return;
		} else if (type == 1 && findPage().getDisplayOptions().isBackgroundLayerHidden()) {
			return;
		}

		for (int i = 0; i < getChildCount(); i++) {
			// Children whose element type is not 1, 2, 3, 4 or 10 are skipped. Each branch
			// translates by the shape's x and y and then translates back, so the next shape starts
			// from the layer origin.
			LayoutNode shape = (LayoutNode) getChild(i);
			if (shape.getElementType() == 1) {
				TextObject myBaseShape = (TextObject) shape;
				g.translate(myBaseShape.getX(), myBaseShape.getY());
				myBaseShape.draw(g, bound, option);
				g.translate(-myBaseShape.getX(), -myBaseShape.getY());
			} else if (shape.getElementType() == 2) {
				PathShape myBaseShape = (PathShape) shape;
				// Path and group shapes also write their position into the shared bound for their
				// draw, and the bound is restored afterwards.
				float boundX = bound.getX();
				float boundY = bound.getY();
				bound.setX(myBaseShape.getX());
				bound.setY(myBaseShape.getY());
				g.translate(myBaseShape.getX(), myBaseShape.getY());
				myBaseShape.draw(g, bound, option);
				g.translate(-myBaseShape.getX(), -myBaseShape.getY());
				bound.setX(boundX);
				bound.setY(boundY);
			} else if (shape.getElementType() == 3) {
				ImageShape myBaseShape = (ImageShape) shape;
				g.translate(myBaseShape.getX(), myBaseShape.getY());
				myBaseShape.draw(g, bound, option);
				g.translate(-myBaseShape.getX(), -myBaseShape.getY());
			} else if (shape.getElementType() == 4) {
				ImageObject myBaseShape = (ImageObject) shape;
				g.translate(myBaseShape.getX(), myBaseShape.getY());
				myBaseShape.draw(g, bound, option);
				g.translate(-myBaseShape.getX(), -myBaseShape.getY());
			} else if (shape.getElementType() == 10) {
				GroupShape myBaseShape = (GroupShape) shape;
				float boundX = bound.getX();
				float boundY = bound.getY();
				bound.setX(myBaseShape.getX());
				bound.setY(myBaseShape.getY());
				g.translate(myBaseShape.getX(), myBaseShape.getY());
				myBaseShape.draw(g, bound, option);
				g.translate(-myBaseShape.getX(), -myBaseShape.getY());
				bound.setX(boundX);
				bound.setY(boundY);
			}
		}
	}

	/**
	 * 测试是否包含指定位置点。
	 * <P>
	 * 
	 * @param pos
	 *            需要测试定位点的位置。
	 * @return 返回所影响的区域范围。
	 */
	@Override
	public IRectangle locate(Measurement pos) {
		// The first child in child order that contains pos wins, even if a later child overlaps
		// it; returns null if none does.
		for (int i = 0; i < getChildCount(); i++) {
			BaseShape myBaseShape = (BaseShape) getChild(i);
			if (myBaseShape.contains(pos))
				return myBaseShape.locate(pos);
		}
		return null;
	}

	/**
	 * 根据座标精确定位该图层内部中被选择的元素。
	 * 
	 * @param x
	 *            座标的x座标值。
	 * @param y
	 *            座标的y座标值。
	 * @return 被选择的对象序号。
	 */
	@Override
	public int findSelection(float x, float y) {
		// Returns the largest index reported by any child whose bounds hold the point, or 0 when
		// none do.
		int r = 0;
		for (int i = 0; i < getChildCount(); i++) {
			LayoutNode myShape = (LayoutNode) getChild(i);
			if (myShape instanceof BaseShape) {
				BaseShape shape = (BaseShape) myShape;
				if (shape.getBounds().contains(x, y)) {
					int r2 = shape.findSelection(x, y);
					r = Math.max(r, r2);
				}
			} else {
				// Any child that is not a BaseShape is cast to GroupShape, so any other kind
				// throws ClassCastException.
				GroupShape shape = (GroupShape) myShape;
				if (shape.getBounds().contains(x, y)) {
					int r2 = shape.findSelection(x, y);
					r = Math.max(r, r2);
				}
			}
		}
		return r;
	}

	@Override
	public void setScale(double scale) {
		// The scale is cut to a byte and stored as the measurement-unit code; for example 2.7 is
		// stored as 2.
		getProperties().setUnitValue((byte) scale);
	}

	/**
	 * 将图层及其样式登记到文档中。
	 */
	@Override
	public boolean setContext(UofDocument doc) {
		// The id assigned by the document replaces any existing layer id before the style and
		// children are registered (setContext, the call a moved page passes on to its layers);
		// the style is registered as a shape's is, once however many layers share it.
		this.setName(doc.createName(this));
		if (this.getStyle().getParent() != null)
			doc.registerElement(this.getStyle().getParent());
		super.setContext(doc);
		return true;
	}

	/**
	 * 根据深度返回缩进的文档树信息字符串。
	 * <P>
	 * 
	 * @param depth
	 *            文档的对象深度。
	 * @return 根据深度返回树形结构的信息字符串。
	 */
	@Override
	public String formatPageNumber(int depth) {
		StringBuffer t = new StringBuffer();
		for (int i = 0; i < depth; i++)
			t.append("--");
		// Each depth level adds "--" in front of a line holding the class, hash code, id, type and
		// start~end range; children are printed at depth + 1.
		t.append((getClass().getSimpleName() + hashCode() + ": " + getName23() + " type=" + getUnit() + " [" + getStart() + "~" + getEnd() + "]") + "\r\n");
		for (int i = 0; i < getChildCount(); i++)
			t.append((((DocElement) getChild(i)).formatPageNumber(depth + 1)));
		return t.toString();
	}


	private java.util.List markRefs = null;

	/**
	 * Ids of the marks this (annotation) layer holds.
	 */
	public java.util.List getMarkRefs() {
		if (markRefs == null)
			markRefs = new java.util.ArrayList();
		return markRefs;
	}

	/**
	 * As an ExtendedElement the layer answers its id and z-order by name like getCell/setCell and
	 * spans its page; it has no footer, paints, paths or paragraphs of its own.
	 */
	public app.office.Footer getFooter() { return null; }
	public String getNamedRange(String key) { return getCell(key); }
	public void setRange(String key, String text) { setCell(key, text); }
	public float getWidth3() { return 0; }
	public float getHeight3() { return 0; }
	public float getReferenceIds() { return getDocument2() == null ? 0 : getDocument2().getWidth(); }
	public float getFooterCount() { return getDocument2() == null ? 0 : getDocument2().getHeight(); }
	public ralleza.office.color.PaintSource getHeaderChapter() { return null; }
	public ralleza.office.color.PaintSource getFooterChapter() { return null; }
	public void setHeaderChapter(ralleza.office.color.PaintSource paint) { }
	public void setFooterChapter(ralleza.office.color.PaintSource paint) { }
	public int getLayerCount() { return 0; }
	public app.office.Layer getLayerAt(int index) { return null; }
	public app.office.Layer getLayerSlot(int index) { return null; }
	public void addLayer(app.office.Layer layer) { }
	public app.office.StringMapping getRowAt(int index) { return null; }
	public app.office.StringMapping getColumnAt(int index) { return null; }
	public void addRow(app.office.StringMapping row) { }

	/** 图层的父元素：所在的页(模板中的图层没有页) */
	@Override
	public Page getParentElement() {
		return getParent() instanceof Page ? (Page) getParent() : null;
	}
}
