/*
 * Abstract base for a positioned shape in the document model: it holds a box (x, y, width,
 * height), a lazily built PropertySet, an optional list of ShapeGroup paths, link objects, an
 * annotation and a form field. setContext registers these with a UofDocument, renaming the shape
 * and its annotation along the way. getOutline and writeStyle turn the properties into a clip
 * Shape and stroke/fill settings on an AbstractGraphics. setScale rescales geometry, stroke,
 * transform, child paths, fills and the form field together. locate, hitTest and collectBounds map
 * between positions and rectangles, and every copy method goes through copy2.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.AnnotationView;
import ralleza.office.color.PaintSource;
import app.office.DocumentGroup;
import app.office.DocumentMarker;
import app.office.Sheet;
import app.office.StringMapping;
import app.office.dom.GraphicConstants;
import app.office.dom.Measurement;
import app.office.dom.ValueMapper;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.TreeNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseShape extends LayoutNode implements ShapeElement,
		GraphicConstants, Sheet {

	/**
	 * ShapeGroup entries that serve as clip paths in getOutline and as the layers of the layer
	 * methods; stays null until the first one is added.
	 */
	private List paths;

	/**
	 * Intersection of the clip paths, built on the first getOutline call with paths and returned
	 * unchanged after that.
	 */
	private Area clip;

	/**
	 * Set by setName and replaced with a document id by setContext; getName23 and getName both
	 * return it.
	 */
	private String name3 = null;

	private float x = 0;

	private float y = 0;

	private float width = 0;

	private float height = 0;

	/**
	 * Built on first use by getProperties; copy2 clears it so the copy rebuilds its own.
	 */
	private PropertySet properties;

	/**
	 * Hyperlink objects in insertion order; null until addParagraph or getRowAt adds one.
	 */
	private List paragraphs;

	/**
	 * Annotation of the shape, renamed and added to the document in setContext and copied in
	 * copy2.
	 */
	private DocumentProperties attachment = null;

	/**
	 * Form field whose formula setContext sets to the shape's name and which setScale scales.
	 */
	private FormField link = null;

	@Override
	public FormField getShadowSettings() {
		return link;
	}

	@Override
	public void setLink(FormField link) {
		this.link = link;
	}

	@Override
	public DocumentProperties getHyperlink() {
		return attachment;
	}

	@Override
	public void setAttachment(DocumentProperties attachment) {
		this.attachment = attachment;
	}

	public BaseShape() {
		paths = null;
		clip = null;
	}

	/**
	 * getLeft returns the height field and getTop returns the width field, while getWidth2 and
	 * getHeight2 return x and y; the outline, locate, hit-test and scale code below reads the box
	 * through these getters.
	 */
	public float getLeft() {
		return height;
	}

	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	public float getTop() {
		return width;
	}

	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public float getWidth2() {
		return x;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public float getHeight2() {
		return y;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Reads the fields directly, so the rectangle is (x, y, width, height).
	 */
	@Override
	public IRectangle getBounds() {
		return new RectangleF(x, y, width, height);
	}

	@Override
	public String getName23() {
		return name3;
	}

	public void setName(String name3) {
		this.name3 = name3;
	}

	/** The shape's id, the one setName gives (the UOF drawing writers write it as the identifier). */
	@Override
	public String getName() {
		return name3;
	}

	@Override
	public boolean isEnabled() {
		return !isValid();
	}

	/**
	 * The shape is a leaf: length 1, indexOf -1, getEntry null and level 0, so getChild always
	 * returns null here.
	 */
	@Override
	public long getLength() {
		return 1;
	}

	public int indexOf(DocElement node) {
		return -1;
	}

	public DocElement getEntry(int n) {
		return null;
	}

	public int getLevel() {
		return 0;
	}

	@Override
	public boolean setContext(UofDocument doc) {
		// The id handed out by the document replaces this shape's name, and the form field formula
		// below is set from that new name, so the rename must come first. It is a name of the
		// document's (createName, as pages and text objects take theirs): addReference has no case
		// for a shape and answers "000000" for every one.
		String id = doc.createName(this);
		setName(id);
		if (attachment instanceof GComment)
			((GComment) attachment).setDescription(id);
		// Fill styles and colour spaces are registered only when the document is a Document2;
		// other documents get only the anchor, parent element, links and annotation.
		PropertySet props = getProperties();
		if (doc instanceof Document2) {
			Document2 d = (Document2) doc;
			ValueMapper.applyToNode(props.getReflection(), doc);
			ValueMapper.applyToNode(props.getEffect(), doc);
			d.addColorSpaceIfAbsent(props.getForegroundColor().getColorSpace());
			d.addColorSpaceIfAbsent(props.getBackgroundColor().getColorSpace());
		}
		if (props.getAnchorTarget() != null)
			doc.addSignature(props.getAnchorTarget());
		if (props.getParent() != null)
			doc.registerElement(props.getParent());

		// Each entry is cast to the document package's Hyperlink, so an entry of another type
		// throws ClassCastException.
		if (paragraphs != null) {
			for (int i = 0; i < paragraphs.size(); i++)
				doc.registerLink((ralleza.office.dom.document.Hyperlink) paragraphs.get(i));
		}

		if (attachment != null) {
			// registered with an ID of the document's, as registerLink and registerElement give
			// theirs, so annotations appended from several files do not keep one ID
			attachment.setName(doc.createName(attachment));
			doc.addAnnotation(attachment);
		}

		if (link != null) {
			link.setFormula(getName23());
		}

		// Every path through this method returns true.
		return true;
	}

	@Override
	public PropertySet getProperties() {
		// Created from this node's attributes, with this shape as its container.
		if (properties == null) {
			properties = new PropertySet(getAttributes());
			properties.setContainer(this);
		}
		return properties;
	}

	public Shape getOutline() {
		// With path groups present the outline is their intersection. The first group's Area
		// becomes the cache and is intersected in place with the rest, and an empty list yields
		// null.
		if (paths != null) {
			AffineTransform tx = getProperties().getTransform();
			if (paths == null || paths.size() < 1) {
				return null;
			}
			// The intersection of all clip paths is cached
			if (clip != null)
				return clip;

			List areas = new ArrayList(paths.size());
			for (int i = 0; i < paths.size(); i++) {
				// Each group is turned into an Area under the property transform, which may be
				// null.
				areas.add(((ShapeGroup) paths.get(i)).toArea(tx));
			}
			if (clip == null)
				clip = (Area) areas.get(0);
			for (int i = 1; i < areas.size(); i++) {
				clip.intersect((Area) areas.get(i));
			}
			return clip;
		} else {
			// Without paths the outline is the box inset by the four clip values, and its padding
			// depends on the shape kind.
			float left = getProperties().getLeftClip();
			float top = getProperties().getTopClip();
			float right = getProperties().getRightClip();
			float bottom = getProperties().getBottomClip();

			float lineWidth = getProperties().getLineWidth();

			// The outline is widened differently depending on the shape kind
			if (this.getKind() == 3) {

				// Kind 3 uses no padding but moves the right edge out by 0.05; kinds 1, 2 and 4
				// return a path even when all four insets are zero.
				float lineWidthOffset = 0.0f;
				GeneralPath clip = new GeneralPath();
				clip.moveTo(left - lineWidthOffset / 2, top - lineWidthOffset
						/ 2);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.05f,
						top - lineWidthOffset / 2);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.05f,
						top + getLeft() + lineWidthOffset - bottom);
				clip.lineTo(left - lineWidthOffset / 2, top + getLeft()
						+ lineWidthOffset - bottom);

				clip.closePath();
				return clip;
			} else if (this.getKind() == 1) {

				float lineWidthOffset = 0.01f;
				GeneralPath clip = new GeneralPath();
				clip.moveTo(left - lineWidthOffset / 2, top - lineWidthOffset
						/ 2);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.01f,
						top - lineWidthOffset / 2);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.01f,
						top + getLeft() + lineWidthOffset - bottom + 0.01f);
				clip.lineTo(left - lineWidthOffset / 2, top + getLeft()
						+ lineWidthOffset - bottom + 0.01f);
				clip.closePath();
				return clip;

			} else if (this.getKind() == 4 || this.getKind() == 2) {

				// Kinds 4 and 2 extend the left and top edges by 0.015 and the right and bottom
				// edges by 0.51.
				float lineWidthOffset = 0.01f;
				GeneralPath clip = new GeneralPath();
				clip.moveTo(left - lineWidthOffset / 2 - 0.01f, top
						- lineWidthOffset / 2 - 0.01f);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.5f,
						top - lineWidthOffset / 2 - 0.01f);
				clip.lineTo(left + getTop() + lineWidthOffset - right + 0.5f,
						top + getLeft() + lineWidthOffset - bottom + 0.5f);
				clip.lineTo(left - lineWidthOffset / 2 - 0.01f, top
						+ getLeft() + lineWidthOffset - bottom + 0.5f);
				clip.closePath();
				return clip;
			}

			// Only this default case returns null, and only when all four insets are zero.
			if (left == 0 && right == 0 && top == 0 && bottom == 0)
				return null;
			GeneralPath clip = new GeneralPath();
			clip.moveTo(left - lineWidth / 2, top - lineWidth / 2);
			clip.lineTo(left + getTop() + lineWidth - right, top - lineWidth
					/ 2);
			clip.lineTo(left + getTop() + lineWidth - right, top + getLeft()
					+ lineWidth - bottom);
			clip.lineTo(left - lineWidth / 2, top + getLeft() + lineWidth
					- bottom);
			clip.closePath();
			return clip;
		}
	}

	@Override
	public void addParagraph(Hyperlink link) {
		// Null links are ignored and the list is created on the first add.
		if (link == null)
			return;
		if (paragraphs == null)
			paragraphs = new ArrayList(1);
		paragraphs.add(link);
	}

	@Override
	public List getParagraphs() {
		return paragraphs;
	}

	/**
	 * Finds the links at a point in local coordinates, which must lie in [0, width] by [0,
	 * height]. A link with no paths matches everywhere, and a link with paths matches when any
	 * path contains the point. Returns null rather than an empty list when nothing matches.
	 */
	public List hitTestParagraphs(float x, float y) {
		if (x < 0 || x > getTop() || y < 0 || y > getLeft())
			return null;
		if (paragraphs == null)
			return null;
		List list = new ArrayList(1);
		for (Iterator items = paragraphs.iterator(); items.hasNext();) {
			Hyperlink link = (Hyperlink) items.next();
			List gps = link.getPaths();
			if (gps == null || gps.isEmpty()) {
				list.add(link);
				continue;
			}

			for (Iterator i = gps.iterator(); i.hasNext();) {
				GeneralPath gp = (GeneralPath) i.next();
				if (gp.contains(x, y)) {
					list.add(link);
					break;
				}
			}
		}
		return (list.size() > 0 ? list : null);
	}

	@Override
	public AffineTransform getTransform() {
		AffineTransform tx = getProperties().getTransform();
		// An unset transform is reported as IDENTITY, so callers never get null.
		if (tx == null)
			return IDENTITY;
		return tx;
	}

	protected void writeStyle(AbstractGraphics g) {
		// Pushes the fill, line cap, dash array, line join, miter limit and line width onto the
		// graphics for the drawing code.
		PropertySet props = getProperties();
		FillStyle reflection = props.getReflection();
		if (reflection != null) {
			// A reflection fill takes precedence; otherwise the foreground colour is used with the
			// shape's alpha.
			g.setPaint(reflection.getPaint());
		} else {
			SpreadsheetColor fillColor = props.getForegroundColor();
			fillColor.alpha = props.getAlpha();
			g.setFillStyle(fillColor);
			// The alpha goes back to 255 on the shared colour object so that later readers of the
			// foreground colour do not see this shape's alpha.
			fillColor.alpha = 255;
		}
		if (props.hasProperty(Integer.valueOf(1073938447))) {
			int linegap = props.getLineCap();
			g.setFlatness(linegap);
		}

		if (props.hasProperty(Integer.valueOf(1073938448))) {
			float[] dashpattern = props.getDashPattern();
			g.setDashArray(dashpattern);
		}
		if (props.hasProperty(Integer.valueOf(1073938445))) {
			int joinstyle = props.getLineStyle();
			g.setLineJoin(joinstyle);
		} else {
			// Join style 2 is used when none is set on the shape.
			g.setLineJoin(2);
		}
		if (props.hasProperty(Integer.valueOf(1073938446))) {
			float miterlimit = props.getMinSpacing();
			g.setMiterLimit(miterlimit);
		}
		// Widths of zero or less, and exactly 0.353, are replaced by 0.126; for example 0.5 stays
		// 0.5, while 0 and 0.353 both become 0.126.
		if (props.getLineWidth() > 0 && props.getLineWidth() != 0.353f)
			g.setLineWidth(props.getLineWidth());
		else
			g.setLineWidth(0.126f);
	}

	@Override
	public IRectangle locate(Measurement src) {
		IRectangle r = null;
		if (src.getTimestamp() >= getEnd())
			r = new RectangleF(getTop(), getHeight2(), 2, getLeft());
		else if (src.getTimestamp() <= getStart())
			r = new RectangleF(getWidth2(), getHeight2(), 2, getLeft());
		else
			r = new RectangleF((getWidth2() + getTop()) / 2, getHeight2(), 2,
					getLeft());
		return r;
	}

	@Override
	public Measurement hitTest(IRectangle r) {
		// Only a query rectangle inside the bounds produces a position, and null is returned when
		// the shape has no layer or page above it.
		if (getBounds().contains(r)) {
			Measurement fp = new FilePosition();
			// Packs a marker bit, the start, the layer index (bit 32) and the page index (bit 48)
			long data = 0;
			data |= 0x1000000000000000L;
			data |= getStart();
			// The layer is found only for a parent that is a Layer, a group in a layer, or a group
			// in a group in a layer; deeper nesting returns null.
			LayoutNode p = (LayoutNode) getParent();
			if (p == null)
				return null;
			Layer l = null;
			if (p instanceof Layer) {
				l = (Layer) p;
			} else if (p instanceof GroupShape) {
				if (p.getParent() instanceof GroupShape) {
					if (p.getParent().getParent() instanceof Layer)
						l = (Layer) p.getParent().getParent();
				} else if (p.getParent() instanceof Layer) {
					l = (Layer) p.getParent();
				}
			}
			if (l == null)
				return null;

			// Start 5, layer 2 and page 1 give 0x1001000200000005; the start must fit in 32 bits
			// and the layer in 16 for the fields to stay apart.
			data |= ((long) l.getIndex() << 32);
			Page b = (Page) l.getParent();

			if (b == null)
				return null;
			data |= ((long) b.getIndex() << 48);
			fp.setTimestamp(data);
			return fp;
		}
		return null;
	}

	/**
	 * Scales the line width and the dash pattern and offset of these properties, each only when
	 * set explicitly; shapes (setScale) and the document's draw parameters (Document2.changeUnit).
	 */
	static void scaleStroke(PropertySet p, double scaleFactor) {
		if (p.hasProperty(Integer.valueOf(1073938444))) {
			p.setLineWidth((float) (p.getLineWidth() * scaleFactor));
		}
		if (p.hasProperty(Integer.valueOf(1073938448))) {
			// The dash array is scaled in place and then set back, and the dash offset is scaled
			// only together with a dash pattern.
			float[] dash = p.getDashPattern();
			for (int i = 0; i < dash.length; i++) {
				dash[i] *= scaleFactor;
			}
			p.setDashPattern(dash);
			p.setDashOffset((float) (p.getDashOffset() * scaleFactor));
		}
	}

	@Override
	public void setScale(double scaleFactor) {
		PropertySet p = getProperties();
		setX((float) (getWidth2() * scaleFactor));
		setY((float) (getHeight2() * scaleFactor));
		setWidth((float) (getTop() * scaleFactor));
		setHeight((float) (getLeft() * scaleFactor));
		// Line width, dash pattern and miter limit are scaled only when set explicitly, so
		// defaults stay unscaled.
		scaleStroke(p, scaleFactor);
		if (p.hasProperty(Integer.valueOf(1073938446))) {
			p.setMinSpacing((float) (p.getMinSpacing() * scaleFactor));
		}
		AffineTransform tx = p.getTransform();
		if (tx != null) {
			double[] m = new double[6];
			tx.getMatrix(m);
			// Image shapes have all four linear coefficients scaled; other shapes only the
			// translation, so translate (3, 4) at factor 2 becomes (6, 8).
			if (this instanceof ImageShape) {
				for (int i = 0; i < 4; i++) {
					m[i] *= scaleFactor;
				}
			}
			m[4] *= scaleFactor;
			m[5] *= scaleFactor;
			p.setTransform(new AffineTransform(m));
		}
		for (int i = 0; i < getLayerCount(); i++) {
			List list = ((ShapeGroup) getLayerSlot(i)).getItems();
			for (int j = 0; j < list.size(); j++) {
				// Only PathShape and TextObject items in the path groups are scaled; other items
				// are left unchanged.
				if (list.get(j) instanceof PathShape) {
					((PathShape) list.get(j)).setScale(scaleFactor);
				} else if (list.get(j) instanceof TextObject) {
					((TextObject) list.get(j)).setScale(scaleFactor);
				}
			}
		}

		FillStyle fs = p.getEffect();
		// A vector fill has its offset and size scaled and its inner group shape scaled as well.
		if (fs != null && fs instanceof VectorFill) {
			VectorFill vf = (VectorFill) fs;
			vf.setOffsetX((float) (vf.getOffsetX() * scaleFactor));
			vf.setOffsetY((float) (vf.getOffsetY() * scaleFactor));
			vf.setWidth((float) (vf.getWidth() * scaleFactor));
			vf.setHeight((float) (vf.getHeight() * scaleFactor));
			GroupShape vd = vf.getShape();
			vd.setScale(scaleFactor);
		} else if (fs instanceof GradientFill) {
			// a gradient's ends, and a radial one's radii, are lengths in the shape's unit, as its path
			GradientFill gf = (GradientFill) fs;
			AffineTransform st = AffineTransform.getScaleInstance(scaleFactor, scaleFactor);
			gf.setStartPoint(st.transform(gf.getStartPoint(), null));
			gf.setEndPoint(st.transform(gf.getEndPoint(), null));
		} else if (fs instanceof PathGradientFill) {
			PathGradientFill pf = (PathGradientFill) fs;
			AffineTransform st = AffineTransform.getScaleInstance(scaleFactor, scaleFactor);
			pf.setCenter(st.transform(pf.getCenter(), null));
			pf.setFocus(st.transform(pf.getFocus(), null));
			pf.setRadius((float) (pf.getRadius() * scaleFactor));
			pf.setFocalRadius((float) (pf.getFocalRadius() * scaleFactor));
		}

		FormField link = getShadowSettings();
		if (link != null) {
			link.scale(scaleFactor);
		}
	}

	/**
	 * Keys x, y, width and height match case-insensitively and the rest case-sensitively. "stroke"
	 * reports isVisible, "fill" reports isPrintable, and an unknown key gives null.
	 */
	public String getNamedRange(String term) {
		String value = null;
		if (term.equalsIgnoreCase("x")) {
			value = String.valueOf(getWidth2());
		} else if (term.equalsIgnoreCase("y")) {
			value = String.valueOf(getHeight2());
		} else if (term.equalsIgnoreCase("width")) {
			value = String.valueOf(getTop());
		} else if (term.equalsIgnoreCase("height")) {
			value = String.valueOf(getLeft());
		} else if ("stroke".equals(term)) {
			value = String.valueOf(getProperties().isVisible());
		} else if ("fill".equals(term)) {
			value = String.valueOf(getProperties().isPrintable());
		} else if ("backgroundcolor".equals(term)) {
			value = getProperties().getBackgroundColor().toHexString();
		} else if ("foregroundcolor".equals(term)) {
			value = getProperties().getForegroundColor().toHexString();
		}
		return value;
	}

	public float getWidth3() {
		return x;
	}

	public float getHeight3() {
		return y;
	}

	public float getReferenceIds() {
		return width;
	}

	public float getFooterCount() {
		return height;
	}

	public PaintSource getHeaderChapter() {
		// The effect fill takes precedence over the foreground colour; getFooterChapter likewise
		// prefers the reflection fill over the background colour.
		if (getProperties().getEffect() != null)
			return getProperties().getEffect();
		return getProperties().getForegroundColor();
	}

	public PaintSource getFooterChapter() {
		if (getProperties().getReflection() != null)
			return getProperties().getReflection();
		return getProperties().getBackgroundColor();
	}

	public void setRange(String key, String value) {
		// A null value is ignored for the numeric keys, a non-numeric one throws
		// NumberFormatException, and keys other than these six change nothing.
		if ("x".equalsIgnoreCase(key)) {
			if (value != null)
				setX(Float.valueOf(value).floatValue());
		} else if ("y".equalsIgnoreCase(key)) {
			if (value != null)
				setY(Float.valueOf(value).floatValue());
		} else if ("width".equalsIgnoreCase(key)) {
			if (value != null)
				setWidth(Float.valueOf(value).floatValue());
		} else if ("height".equalsIgnoreCase(key)) {
			if (value != null)
				setHeight(Float.valueOf(value).floatValue());
		} else if ("backgroundcolor".equals(key)) {
			getProperties().setBackgroundColor(
					SpreadsheetColor.fromHexString(value));
		} else if ("foregroundcolor".equals(key)) {
			getProperties().setForegroundColor(
					SpreadsheetColor.fromHexString(value));
		}
	}

	public void setHeaderChapter(PaintSource font) {
		// Each marker type is cast to its fill class, so an object that is of the marker type but
		// not of that class throws ClassCastException. A null argument falls through and sets a
		// null foreground colour.
		if (font instanceof AnnotationView)
			getProperties().setEffect((GradientFill) font);
		else if (font instanceof DocumentGroup)
			getProperties().setEffect((PathGradientFill) font);
		else if (font instanceof DocumentMarker)
			getProperties().setEffect((VectorFill) font);
		else
			getProperties().setForegroundColor((SpreadsheetColor) font);
	}

	public void setFooterChapter(PaintSource font) {
		// Same dispatch as setHeaderChapter, but onto the reflection fill and the background
		// colour.
		if (font instanceof AnnotationView)
			getProperties().setReflection((GradientFill) font);
		else if (font instanceof DocumentGroup)
			getProperties().setReflection((PathGradientFill) font);
		else if (font instanceof DocumentMarker)
			getProperties().setReflection((VectorFill) font);
		else
			getProperties().setBackgroundColor((SpreadsheetColor) font);
	}

	public int getLayerCount() {
		if (paths == null)
			return 0;
		return paths.size();
	}

	public app.office.Layer getLayerAt(int index) {
		if (paths == null)
			paths = new ArrayList();
		// Inserts a new empty group at the index and returns it; the index must lie in 0..size or
		// the list throws IndexOutOfBoundsException.
		ShapeGroup g = new ShapeGroup();
		paths.add(index, g);
		return g;
	}

	public void addPath(ShapeGroup shapeGroup) {
		if (paths == null)
			paths = new ArrayList();

		// Appends the group; getOutline builds its intersection only while the cached clip is
		// unset.
		paths.add(shapeGroup);
	}

	/** A clip read with the shape (OFD Clips) clips it. */
	public void addClip(ShapeGroup clip) {
		addPath(clip);
	}

	/**
	 * The comment this shape shows (UOF drawing comment set) becomes its annotation, referred to by
	 * the shape's id as an OFD annotation by its appearance's.
	 */
	public void addComment(GComment comment) {
		// The description takes the current name, and setContext later sets it again to the
		// document id when the shape is renamed.
		comment.setDescription(getName23());
		setHyperlink(comment);
		comment.setParent(this);
	}

	public app.office.Layer getLayerSlot(int index) {
		if (paths == null)
			return null;
		// Returns null when no groups exist; an index out of range throws.
		return (app.office.Layer) paths.get(index);
	}

	// Removes the given layer
	public void addLayer(app.office.Layer layer) {
		if (paths == null)
			return;
		paths.remove(layer);
	}

	public int getRowCount() {
		if (paragraphs == null)
			return 0;
		return paragraphs.size();
	}

	public StringMapping getRowAt(int index) {
		if (paragraphs == null)
			paragraphs = new ArrayList();
		// Inserts a new empty Hyperlink at the index, which must lie in 0..size.
		Hyperlink p = new Hyperlink();
		paragraphs.add(index, p);
		return p;
	}

	public StringMapping getColumnAt(int index) {
		if (paragraphs == null)
			return null;
		return (StringMapping) paragraphs.get(index);
	}

	// Removes the given row
	public void addRow(StringMapping row) {
		if (paragraphs == null)
			return;
		paragraphs.remove(row);
	}

	/**
	 * Adds at most one rectangle covering the part of the shape between positions sampleA and
	 * sampleB, choosing a case from how [start, end] overlaps that range. Start-side lookups pass
	 * valid false and end-side lookups valid true.
	 */
	public void collectBounds(long sampleA, long sampleB, ArrayList arr) {

		Measurement p1 = new FilePosition();
		long start = getStart();
		long end = getEnd();
		// The shape lies wholly inside the range: with x 10, y 5, width 30 and height 12 the
		// rectangle is (10, 5, 31, 13).
		if (start >= sampleA && end <= sampleB) {

			p1.setTimestamp(start);
			p1.setValid(false);
			IRectangle r1 = locate(p1);
			if (r1 != null) {
				IRectangle r = new RectangleF(0, 0, 0, 0);
				r.setX(getWidth2());
				r.setY(getHeight2());
				r.setHeight(r1.getHeight() + 1);
				r.setWidth(getTop() + 1);
				arr.add(r);
			}
		} else if (start <= sampleA && end <= sampleB) {

			p1.setTimestamp(sampleA);
			p1.setValid(false);
			IRectangle r1 = locate(p1);
			if (r1 == null)
				return;
			float x1 = r1.getX();
			float y1 = r1.getY();
			float w1 = this.getTop() - x1
					* (float) (this.getTransform().getScaleX());
			float h1 = r1.getHeight();

			IRectangle r = new RectangleF(0, 0, 0, 0);
			r.setX(x1);
			r.setY(y1);
			r.setWidth(w1);
			r.setHeight(h1 + 1);
			arr.add(r);
		} else if (start >= sampleA && end >= sampleB) {

			p1.setTimestamp(sampleB);
			p1.setValid(true);
			IRectangle r1 = locate(p1);
			if (r1 == null)
				return;
			float x1 = getWidth2();
			float y1 = getHeight2();
			float w1 = r1.getX() - x1;
			float h1 = r1.getHeight();

			IRectangle r = new RectangleF(0, 0, 0, 0);
			r.setX(x1);
			r.setY(y1);
			r.setWidth(w1 + 1);
			r.setHeight(h1 + 1);
			arr.add(r);
		} else {

			p1.setTimestamp(sampleA);
			p1.setValid(false);
			IRectangle r1 = locate(p1);
			p1.setTimestamp(sampleB);
			p1.setValid(true);
			IRectangle r2 = locate(p1);
			if (r1 == null)
				return;
			if (r2 == null)
				return;
			float x1 = r1.getX();
			float y1 = r1.getY();
			float w1 = r2.getX() - x1;
			float h1 = r1.getHeight();

			IRectangle r = new RectangleF(0, 0, 0, 0);
			r.setX(x1);
			r.setY(y1);
			r.setWidth(w1 + 1);
			r.setHeight(h1 + 1);
			arr.add(r);
		}
	}

	public BaseShape copy2() {

		// The box fields and name are copied explicitly, and the PropertySet is cleared so the
		// copy builds its own from its attributes.
		BaseShape d = (BaseShape) super.deepCopy();

		d.name3 = name3;
		d.properties = null;
		d.clip = null;
		d.x = this.x;
		d.y = this.y;
		d.width = this.width;
		d.height = this.height;

		// The copy shares this shape's cached clip Area.
		d.clip = this.clip;
		// The form field and annotation are copied and pointed at the copy.
		if (link != null) {
			d.link = link.copy();
			d.link.setSection(d);
		}

		if (attachment != null) {
			d.attachment = attachment.copy();
			d.attachment.setParent(d);
		}

		d.paragraphs = null;
		// The copy gets a new list holding the same Hyperlink objects.
		for (int i = 0; i < this.getRowCount(); i++) {
			d.addParagraph((Hyperlink) this.getColumnAt(i));
		}

		FillStyle gf = this.getProperties().getReflection();
		// Vector fills are copied so that scaling the copy leaves this shape's fill unchanged;
		// other fills come from the rebuilt PropertySet.
		if (gf instanceof VectorFill) {
			VectorFill vf = ((VectorFill) gf).copy();
			d.getProperties().setReflection(vf);
		}
		gf = this.getProperties().getEffect();
		if (gf instanceof VectorFill) {
			VectorFill vf = ((VectorFill) gf).copy();
			d.getProperties().setEffect(vf);
		}
		return d;
	}

	@Override
	public UofNode copy14() {
		// copy14, deepCopy and clone all return copy2, so any copying change belongs there.
		return copy2();
	}

	@Override
	public UofNode getChild(int index) {
		return getEntry(index);
	}

	@Override
	public BaseShape deepCopy() {
		return this.copy2();
	}

	@Override
	public Object clone() {
		return copy2();
	}

	/**
	 * The annotation attached to the shape.
	 */
	public void setHyperlink(DocumentProperties properties) {
		setAttachment(properties);
	}

	/**
	 * The form field linked to the shape.
	 */
	public void setShadowSettings(FormField settings) {
		setLink(settings);
	}
}
