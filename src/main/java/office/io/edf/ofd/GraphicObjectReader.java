/*
 * Reads one OFD graphic object element into a BaseShape and its PropertySet, and writes that shape
 * back out. startElement takes the object's own attributes (name, position, transform, boundary,
 * line style, alpha) and hands FillColor, StrokeColor, Action and Clip children to new handlers
 * added to the parse context. finishElement then folds each finished child's result into the shape
 * or its properties. The constructor supplies the shape, but the properties come only from
 * setUnit, which must be called before parsing. writeIndent reads the same shape and properties
 * again to emit fill, stroke, actions and clips as child elements.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;
import ralleza.office.io.XmlNodeHandler;

import app.office.dom.ValueMapper;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeGroup;
import ralleza.office.dom.shape2.FillStyle;
import office.util.TransformUtil;

import java.awt.geom.AffineTransform;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

public abstract class GraphicObjectReader extends BaseOfdHandler {
	protected static final String	NAME_ATTR			= "Name";
	protected static final String	VISIBLE_ATTR		= "Visible";
	protected static final String	PRINTABLE_ATTR		= "Printable";
	protected static final String	INVISIBLE_ATTR		= "Invisible";
	private static final String		X_ATTR				= "X";
	private static final String		Y_ATTR				= "Y";
	protected static final String	CTM_ATTR			= "CTM";
	protected static final String	BOUNDARY_ATTR		= "Boundary";
	protected static final String	DRAW_PARAM_ATTR		= "DrawParam";
	protected static final String	LINE_WIDTH_ATTR		= "LineWidth";
	protected static final String	CAP_ATTR			= "Cap";
	protected static final String	JOIN_ATTR			= "Join";
	protected static final String	MITER_LIMIT_ATTR	= "MiterLimit";
	protected static final String	DASH_OFFSET_ATTR	= "DashOffset";
	protected static final String	DASH_PATTERN_ATTR	= "DashPattern";
	protected static final String	ALPHA_ATTR			= "Alpha";
	private static final String		FILL_COLOR_ELEM		= "FillColor";
	private static final String		STROKE_COLOR_ELEM	= "StrokeColor";
	private static final String		ACTIONS_ELEM		= "Actions";
	private static final String		CLIPS_ELEM			= "Clips";
	/**
	 * The shape's properties. Only setUnit fills this, so startElement, finishElement and the
	 * writers need setUnit called with a non-null shape first.
	 */
	private PropertySet				drawParams			= null;
	private BaseShape				graphicUnit			= null;
	private Document2				document			= null;
	/**
	 * Tag of the color child being read, so that finishElement can tell a fill from a stroke.
	 */
	private String					currentColorElement	= null;

	public GraphicObjectReader(Document2 document, BaseShape graphicUnit) {
		this.graphicUnit = graphicUnit;
		this.document = document;
		setCurrentPrefix("http://www.ofdspec.org");
	}

	/**
	 * Also caches the shape's properties; with a null shape the previously cached properties stay
	 * in place.
	 */
	public void setUnit(BaseShape shape) {
		this.graphicUnit = shape;
		if (this.graphicUnit != null) {
			this.drawParams = shape.getProperties();
		}
	}

	@Override
	public void startElement(String strUri, String localName, String strTag, Attributes attrlist) {
		// Cleared before each element so that a tag seen earlier does not linger; it is set again
		// only when a color child starts.
		currentColorElement = null;
		// Only the object's own tag carries these attributes. Each is applied only when hasValue
		// accepts its text, so absent ones keep the shape's existing values.
		if (getElementName().equalsIgnoreCase(strTag)) {
			String id = super.getAttributeValue(attrlist, "ID");
			if (hasValue(id)) {
				graphicUnit.setName(id);
			}
			String name = super.getAttributeValue(attrlist, NAME_ATTR);
			if (hasValue(name)) {
				drawParams.setTitle(name);
			}
			String visible = super.getAttributeValue(attrlist, VISIBLE_ATTR);
			if (hasValue(visible)) {
				// Boolean.valueOf is true only for "true" in any letter case, so any other text
				// stores false.
				boolean invisible = Boolean.valueOf(visible).booleanValue();
				drawParams.setLocked(invisible);
			}
			String printable = super.getAttributeValue(attrlist, PRINTABLE_ATTR);
			if (hasValue(printable)) {
				boolean p = Boolean.valueOf(printable).booleanValue();
				drawParams.setFixed(p);
			}
			String invisible = super.getAttributeValue(attrlist, INVISIBLE_ATTR);
			if (hasValue(invisible)) {
				// Invisible is applied after Visible, so when both appear Invisible decides the
				// locked flag.
				boolean visib = Boolean.valueOf(invisible).booleanValue();
				drawParams.setLocked(!visib);
			}
			// X and Y, then CTM, then Boundary each set the position, so the last one present
			// wins.
			String x = super.getAttributeValue(attrlist, X_ATTR);
			if (hasValue(x)) {
				float px = Float.valueOf(x).floatValue();
				graphicUnit.setX(px);
			}
			String y = super.getAttributeValue(attrlist, Y_ATTR);
			if (hasValue(y)) {
				float py = Float.valueOf(y).floatValue();
				graphicUnit.setY(py);
			}
			String ctm = super.getAttributeValue(attrlist, CTM_ATTR);
			if (hasValue(ctm)) {
				// The fifth and sixth CTM values become the position, so for values 1 0 0 1 30 40
				// X is 30 and Y is 40; the whole matrix also becomes the transform.
				float m[] = StringTool.getFloatArray(ctm);
				graphicUnit.setX(m[4]);
				graphicUnit.setY(m[5]);
				AffineTransform transform = TransformUtil.fromMatrix(m);
				drawParams.setTransform(transform);
			}
			// LineWidth is read before Boundary so that a zero or negative boundary size can fall
			// back to it.
			String lineWidth = super.getAttributeValue(attrlist, LINE_WIDTH_ATTR);
			if (hasValue(lineWidth)) {
				float lineWeight = Float.valueOf(lineWidth).floatValue();
				drawParams.setLineWidth(lineWeight);
			}
			String boundary = super.getAttributeValue(attrlist, BOUNDARY_ATTR);
			if (hasValue(boundary)) {
				// Boundary holds left, top, width and height. A size of zero or less is replaced
				// by the line width, so with LineWidth 2 the boundary 0 0 50 0 gives a 50 by 2 box
				// rather than a flat one.
				float v[] = StringTool.getFloatArray(boundary);
				graphicUnit.setX(v[0]);
				graphicUnit.setY(v[1]);
				if (v[2] <= 0) {
					v[2] = drawParams.getLineWidth();
				}
				graphicUnit.setWidth(v[2]);
				if (v[3] <= 0) {
					v[3] = drawParams.getLineWidth();
				}
				graphicUnit.setHeight(v[3]);
			}
			// 绘制参数
			String drawParam = super.getAttributeValue(attrlist, DRAW_PARAM_ATTR);
			if (hasValue(drawParam)) {
				// The named DrawParam becomes the parent of the object's properties (written back
				// as DrawParam from getParent()).
				app.office.dom.ElementNode node = document.findDrawParam(drawParam);
				if (node != null)
					drawParams.setParent(node);
			}
			String cap = super.getAttributeValue(attrlist, CAP_ATTR);
			if (hasValue(cap)) {
				int lineCaps = (int) ValueMapper.parseLineCap(cap);
				drawParams.setLineCap(lineCaps);
			}
			String join = super.getAttributeValue(attrlist, JOIN_ATTR);
			if (hasValue(join)) {
				int lineJoins = AttributeConverter.parseLineJoin(join);
				drawParams.setLineStyle(lineJoins);
			}
			String miterLimit = super.getAttributeValue(attrlist, MITER_LIMIT_ATTR);
			if (hasValue(miterLimit)) {
				float spacing = Float.valueOf(miterLimit).floatValue();
				drawParams.setMinSpacing(spacing);
			}
			String dashOffset = super.getAttributeValue(attrlist, DASH_OFFSET_ATTR);
			if (hasValue(dashOffset)) {
				float offset = Float.valueOf(dashOffset).floatValue();
				drawParams.setDashOffset(offset);
			}
			String dashPattern = super.getAttributeValue(attrlist, DASH_PATTERN_ATTR);
			if (hasValue(dashPattern)) {
				float v[] = StringTool.getFloatArray(dashPattern);
				drawParams.setDashPattern(v);
			}
			String alpha = super.getAttributeValue(attrlist, ALPHA_ATTR);
			if (hasValue(alpha)) {
				// Alpha must be an integer or parseInt throws. A value of 255 is not stored, so
				// the properties keep whatever alpha they already had.
				int i = Integer.parseInt(alpha);
				if (i != 255) {
					drawParams.setAlpha(i);
				}
			}
		} else if (matchesName(FILL_COLOR_ELEM, strTag)) {
			// Each color child gets its own OFDColor handler, registered as a child so the context
			// routes the color's content to it; the tag is remembered for finishElement.
			OFDColor color = new OFDColor(document);
			color.setElementName(strTag);
			color.setParent(this);
			getContext().addChild(color);
			color.startElement(strUri, localName, strTag, attrlist);
			currentColorElement = strTag;
		} else if (matchesName(STROKE_COLOR_ELEM, strTag)) {
			OFDColor color = new OFDColor(document);
			color.setElementName(strTag);
			color.setParent(this);
			getContext().addChild(color);
			color.startElement(strUri, localName, strTag, attrlist);
			currentColorElement = strTag;
		} else if (matchesName("Action", strTag)) {
			ActionElement action = new ActionElement(document, null);
			action.setParent(this);
			action.setElementName(strTag);
			getContext().addChild(action);
			action.startElement(strUri, localName, strTag, attrlist);
		} else if (!matchesName(CLIPS_ELEM, strTag)) {
			if (matchesName("Clip", strTag)) {
				ClipHandler clipHandler = new ClipHandler(document, null);
				float bound[] = new float[4];
				bound[0] = graphicUnit.getLeft();
				bound[1] = graphicUnit.getTop();
				bound[2] = graphicUnit.getWidth();
				bound[3] = graphicUnit.getHeight();
				// 计算未变换边界 box 内容的大小和位置。box 列表 的复合操作形成当绘制一个对象时所处理的剪切区域
				clipHandler.setElementName(strTag);
				clipHandler.setParent(this);
				getContext().addChild(clipHandler);
				clipHandler.startElement(strUri, localName, strTag, attrlist);
			}
		}
	}

	/**
	 * Called when a child handler finishes; each kind of child writes its result into the shape or
	 * its properties before the superclass finishes it.
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof OFDColor) {
			OFDColor color = (OFDColor) child;
			SpreadsheetColor fill = color.getFill();
			FillStyle effect = color.getFillStyle();
			int alpha = color.getAlpha();
			// The color's alpha scales the current alpha rather than replacing it. Multiplying
			// before dividing keeps precision, so 200 and 128 give 200 * 128 / 255, about 100.
			drawParams.setAlpha(drawParams.getAlpha() * alpha / 255);
			if (fill != null) {
				// Only a FillColor tag sets the background and the effect; any other color child
				// sets the foreground and the reflection.
				if (matchesName(FILL_COLOR_ELEM, currentColorElement)) {
					drawParams.setBackgroundColor(fill);
				} else {
					drawParams.setForegroundColor(fill);
				}
			}
			if (effect != null) {
				if (matchesName(FILL_COLOR_ELEM, currentColorElement)) {
					drawParams.setEffect(effect);
				} else {
					drawParams.setReflection(effect);
				}
			}
		} else if (child instanceof ActionElement) {
			Hyperlink link = ((ActionElement) child).getActionBase();
			if (link != null) {
				// When a document is set, a link whose getSpacing is 8 is registered with it as
				// hyperlink and binding and attached to it. Every link except those with 9 is also
				// added to the shape as an action, so a link with 8 ends up on both.
				if (link.getSpacing() == 8) {
					if (document != null) {
						document.addHyperlink(link);
						document.addBinding(link);
						link.attachTo((Object) document);
					}
				}
				if (link.getSpacing() != 9) {
					graphicUnit.addAction(link);
					link.attachTo(graphicUnit);
					if (document != null) {
						document.addHyperlink(link);
					}
				}
			}
		} else if (child instanceof ClipHandler) {
			ClipHandler clipHandler = (ClipHandler) child;
			graphicUnit.addClip(clipHandler.getClip());
		}
		super.finishElement(child);
	}

	/**
	 * The object's start tag is finished, then its style children are written one indent level
	 * deeper, and writeEmptyHook ends the element.
	 */
	@Override
	public void writeIndent(Writer wr, int spc) {
		writeEnd(wr);
		closeStartTag(wr, spc);
		writeStyleChildren(wr, spc + 1);
		writeEmptyHook(wr, spc);
	}

	private void writeStyleChildren(Writer wr, int spc) {
		// Fill is written only when the properties report printable. A fill effect takes
		// precedence over a plain background color, and with neither flag no FillColor is written.
		if (drawParams.isPrintable()) {
			// fill effect flag, else plain background color flag
			if (drawParams.hasFlag(1073938450)) {
				OFDColor fillColor = new OFDColor(document);
				fillColor.setElementName(FILL_COLOR_ELEM);
				fillColor.setFill(drawParams.getEffect());
				fillColor.writeIndent(wr, spc);
			} else if (drawParams.hasFlag(1073938437)) {
				OFDColor fillColor = new OFDColor(document);
				fillColor.setElementName(FILL_COLOR_ELEM);
				fillColor.setColorValue(drawParams.getBackgroundColor());
				fillColor.writeIndent(wr, spc);
			}
		}
		// foreground color flag
		if (drawParams.isVisible() && drawParams.hasFlag(1073938438)) {
			OFDColor strokeColor = new OFDColor(document);
			strokeColor.setElementName(STROKE_COLOR_ELEM);
			strokeColor.setColorValue(drawParams.getForegroundColor());
			strokeColor.writeIndent(wr, spc);
		}
		// Actions are the shape's getParagraphs list, each written by a fresh ActionElement inside
		// one Actions wrapper; an empty or null list writes no wrapper.
		if (graphicUnit.getParagraphs() != null) {
			List<Hyperlink> actions = graphicUnit.getParagraphs();
			if (!actions.isEmpty()) {
				writeText(wr, spc, prefixWithCurrent(ACTIONS_ELEM));
				closeStartTag(wr, spc);
				for (Iterator iter = actions.iterator(); iter.hasNext();) {
					Hyperlink action = (Hyperlink) iter.next();
					ActionElement actionElement = new ActionElement(document, action);
					actionElement.writeIndent(wr, spc + 1);
				}
				writeEmpty(wr, spc);
			}
		}
		// Each layer slot is cast to ShapeGroup and written by its own ClipHandler inside one
		// Clips wrapper; with no layers nothing is written.
		int total = graphicUnit.getLayerCount();
		if (total > 0) {
			writeText(wr, spc, prefixWithCurrent(CLIPS_ELEM));
			closeStartTag(wr, spc);
			for (int i = 0; i < total; i++) {
				ShapeGroup clipShape = (ShapeGroup) graphicUnit.getLayerSlot(i);
				ClipHandler clipHandler = new ClipHandler(document, clipShape);
				clipHandler.writeIndent(wr, spc + 1);
			}
			writeEmpty(wr, spc);
		}
	}
}
