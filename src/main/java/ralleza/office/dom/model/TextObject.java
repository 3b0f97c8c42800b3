/*
 * Represents a text shape built from an ordered list of TextRun objects whose texts, concatenated,
 * form its content. Drawing, hit testing and location first call layoutRuns when any run's layout
 * is invalid. Document offsets map to runs by summing run text lengths from getStart. Shape-local
 * coordinates become page coordinates by adding getWidth2 and getHeight2. Properties can also be
 * read and written by string name, and the child-node methods insert, read and remove runs
 * directly.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.ContentNode;
import app.office.ExtendedElement;
import app.office.FontConfig;
import app.office.Footer;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.Measurement;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.render.RenderOptions;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextObject extends BaseShape implements ExtendedElement {

	/**
	 * Run order is text order, and every offset calculation below walks this list from the front.
	 */
	private List runs = new ArrayList(1);
	private FontProperties fontSet;
	private CharProperties styleSet;
	/**
	 * When set, layoutRuns lays out every run, even those whose layout is still valid, and then
	 * clears the flag.
	 */
	private boolean dirty = false;

	public CharProperties getStyleSet() {
		if (this.styleSet == null)
			styleSet = new CharProperties(getStyleSetContext());
		return styleSet;
	}

	public FontProperties getFontSet() {
		if(this.fontSet==null)
			this.fontSet = new FontProperties(getStyleSetContext());
		return fontSet;
	}

	public String getText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < runs.size(); i++) {
			TextRun run = (TextRun) runs.get(i);
			text.append(run.getText());
		}
		return text.toString();
	}

	@Override
	public long getLength() {
		String text = getText();
		if(!"".equals(text))
			return text.length();
		return 0;
	}

	@Override
	public int getKind() {
		return 1;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public String toString() {
		String text = getText();
		String s = "\u6587\u672c:["+text+"]";
		return s;
	}

	public GeneralPath getPath() {
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < runs.size(); i++) {
			TextRun run = (TextRun) runs.get(i);
			path.append(run.getOutline(this), false);
		}
		// Run outlines are in shape-local space. Translating by getWidth2 and getHeight2 puts the
		// path in the page space that hitTest subtracts the same origin from.
		AffineTransform at = AffineTransform.getTranslateInstance(getWidth2(),
				getHeight2());
		path.transform(at);
		return path;
	}

	public boolean isLayoutValid() {
		for (int i = 0; i < runs.size(); i++) {
			TextRun run = (TextRun) runs.get(i);
			if (!run.hasValidLayout())
				return false;
		}
		return true;
	}

	public void layoutRuns() {
		for (int i = 0; i < runs.size(); i++) {
			TextRun run = (TextRun) runs.get(i);
			if (!run.hasValidLayout() || isDirty()) {
				run.layout(this);
			}
		}
		this.dirty = false;
	}

	/**
	 * Returns null when the font set has no font configuration. Otherwise the font size is divided
	 * by the document's page width, or by a fixed Units conversion when there is no document. The
	 * italic flag is copied from isShadow only when attribute 268500994 is set.
	 */
	protected FontInfo createTextStyle() {
		FontConfig config = getFontSet().getFillMode();
		if(config == null)
			return null;
		float size = getFontSet().getFontSize();
		float sizeInPt;
		if(getDocument()!=null)
			sizeInPt = getDocument().getPageWidth();
		else
			sizeInPt = Units.convert(5, 2);
		FontInfo fi = new FontInfo(config, size/sizeInPt);
		if(getStyleSet().hasAttribute(268500994))
			fi.setItalic(getStyleSet().isShadow());
		return fi;
	}

	@Override
	public void draw(AbstractGraphics g, IRectangle wrc, RenderOptions ro) {
		// Exported or public document settings suppress drawing this text entirely.
		if(getDocument()!=null)
		{
			if(getDocument().getSettings().isExported() || getDocument().getSettings().isPublic())
				return;
		}
		// At canvas alpha 128 the canvas gets a solid red fill, a 0.353 line width and a clip to
		// the rectangle from the origin to getTop by getLeft, before any text is drawn.
		if(g.getAlpha()==128)
		{
			g.setDashArray((float[]) null);
			g.setFillStyle(SpreadsheetColor.RED);
			g.setLineWidth(0.353F);
			g.clipRect(0.0, 0.0, getTop(), getLeft());
		}
		if (!this.isLayoutValid()) {
			this.layoutRuns();
		}
		PropertySet ps = getProperties();
		AffineTransform orig = g.getTransform();
		Shape saveClp = g.getClipShape();
		Shape clp = getOutline();

		g.setDashArray(ps.getDashPattern());
		g.setFlatness(ps.getLineCap());
		g.setLineJoin(ps.getLineStyle());
		g.setMiterLimit(ps.getMinSpacing());
		g.setDashPhase(ps.getDashOffset());
		g.setLineWidth(ps.getLineWidth());

		// The outline becomes the clip only when a clip is already set and it fully contains the
		// outline's bounds; otherwise the existing clip stays.
		if (clp != null && saveClp != null && saveClp.contains(clp.getBounds2D())) {
			g.setClip(clp);
		}
		AffineTransform newxf = ps.getTransform();
		if(newxf!=null)
		{
			g.applyTransform(newxf);
		}
		float scale = this.getStyleSet().getScale();
		// The style scale stretches glyphs horizontally only, and values within 0.001 of 1 are
		// treated as no scaling.
		if(Math.abs(scale-1)>0.001)
		{
			AffineTransform scalexf = AffineTransform.getScaleInstance(scale, 1);
			g.applyTransform(scalexf);
		}
		boolean visible = ps.isVisible();
		boolean printable = ps.isPrintable();
		FontInfo fontinfo = null;
		
		fontinfo = this.createTextStyle();

		FillStyle effect = ps.getEffect();
		SpreadsheetColor back = ps.getBackgroundColor();
		// Four cases follow: printable and visible, printable and hidden, non-printable and
		// visible, and non-printable and hidden, which draws nothing here.
		if (printable) {
			if (visible) {
				// Outlines are stroked and then filled, rather than drawn as runs, whenever
				// background and foreground differ, there is a fill effect or reflection, or the
				// line width is at least 0.2.
				if (!back.equals(ps.getForegroundColor())
						|| effect != null
						|| ps.getReflection() != null
						|| ps.getLineWidth() >= 0.2f) {
					g.setFontInfo(fontinfo);
					for (int i = 0; i < runs.size(); i++) {
						TextRun run = (TextRun) runs.get(i);
						GeneralPath path = run.getOutline(this);
						if(effect!=null)
							g.setPaint(effect.getPaint());
						else
						{
							// The background color object belongs to the property set, so its
							// alpha is set only for the stroke call and then put back to 255.
							back.alpha = ps.getAlpha();
							g.setStrokeStyle(back);
							back.alpha = 255;
						}
						g.drawShape(path);
						this.writeStyle(g);
						g.fill(path);
					}

				} else {
					back.alpha = ps.getAlpha();
					g.setStrokeStyle(back);
					g.setFillStyle(back);
					back.alpha = 255;
					// This branch covers equal colors, no effect or reflection, and a thin line:
					// runs draw themselves in the background color at weight 700.
					if (fontinfo != null)
						fontinfo.setWeight(700.0F);
					g.setFontInfo(fontinfo);
					for (int i = 0; i < runs.size(); i++) {
						TextRun run = (TextRun) runs.get(i);
						run.setScale(this.getStyleSet().getVerticalOffsetIndex());
						run.setScale(scale);
						run.draw(g);
					}
				}
			} else {
				int weight = this.getStyleSet().getWeight();
				// Hidden but printable text is stroked as outlines when there is an effect or the
				// weight is anything but 400 or 700. Those two weights instead fill in the
				// background color and draw the runs at their own weight.
				if(effect!=null || !(weight==400 || weight==700))
				{
					g.setFontInfo(fontinfo);
					for (int i = 0; i < runs.size(); i++) {
						TextRun run = (TextRun) runs.get(i);
						GeneralPath path = run.getOutline(this);
						if(effect!=null)
							g.setPaint(effect.getPaint());
						else
						{
							back.alpha = ps.getAlpha();
							g.setStrokeStyle(back);
							back.alpha = 255;
						}
						g.drawShape(path);
					}
				}
				else
				{
					back.alpha = ps.getAlpha();
					g.setFillStyle(back);
					back.alpha = 255;
					if (fontinfo != null)
						fontinfo.setWeight(this.getStyleSet().getWeight());
					g.setFontInfo(fontinfo);
					for (int i = 0; i < runs.size(); i++) {
						TextRun run = (TextRun) runs.get(i);
						run.setScale(this.getStyleSet().getVerticalOffsetIndex());
						run.setScale(scale);
						run.draw(g);
					}
				}
			}
		} else {
			if (visible) {
				g.setFontInfo(fontinfo);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					this.writeStyle(g);
					g.fill(path);
				}
			}
		}

		// With attribute 268500993 set, a second pass keyed on the style weight redraws the text.
		// Weights 100, 200 and 300 set the foreground of the set from getProperties to white, and
		// several cases change its line width, so these changes stay on that set after drawing;
		// for example, weight 200 leaves line width 0.16. Weights outside the listed cases draw
		// nothing extra.
		if(this.getStyleSet().hasAttribute(268500993))
		{
			PropertySet props = ps;
			int type = this.getStyleSet().getWeight();
			switch (type) {
			case 100:
				props.setForegroundColor(SpreadsheetColor.WHITE);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					props.setLineWidth(0.24f);			
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			case 200:
				props.setForegroundColor(SpreadsheetColor.WHITE);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					props.setLineWidth(0.16f);			
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			case 300:
				ps.setForegroundColor(SpreadsheetColor.WHITE);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			case 500:
				if (fontinfo != null)
					fontinfo.setWeight(700.0F);
				g.setFontInfo(fontinfo);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					if(effect!=null)
						g.setPaint(effect.getPaint());
					else
					{
						back.alpha = ps.getAlpha();
						g.setStrokeStyle(back);
						back.alpha = 255;
					}
					g.drawShape(path);
				}
				break;
			case 600:
				if (fontinfo != null)
					fontinfo.setWeight(900.0F);
				g.setFontInfo(fontinfo);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					props.setLineWidth(0.15f);		
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			case 800:
				if (fontinfo != null)
					fontinfo.setWeight(900.0F);
				g.setFontInfo(fontinfo);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					props.setLineWidth(0.40f);		
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			case 900:
			case 1000:
				if (fontinfo != null)
					fontinfo.setWeight(900.0F);
				g.setFontInfo(fontinfo);
				for (int i = 0; i < runs.size(); i++) {
					TextRun run = (TextRun) runs.get(i);
					GeneralPath path = run.getOutline(this);
					props.setLineWidth(0.50f);		
					this.writeStyle(g);
					g.fill(path);
				}
				break;
			default:
				break;
			}
			props.setAttribute(1073938444, props.getLineWidth());
		}
		// The caller's transform and clip are restored before the shadow draws, and the shadow
		// draws only at canvas alpha 16.
		g.setTransform(orig);
		g.setClip(saveClp);
		if (getShadowSettings() != null && g.getAlpha()==16) {
			this.getShadowSettings().draw(g, wrc, ro);
		}
	
	}

	public void addRun(TextRun run) {
		runs.add(run);
	}

	public void removeRun(TextRun run) {
		runs.remove(run);
	}

	public TextRun getRun(int index) {
		return (TextRun) runs.get(index);
	}

	/**
	 * Throws from the list when there are no runs.
	 */
	public TextRun lastRun() {
		return getRun(runCount() - 1);
	}

	public int runCount() {
		return runs.size();
	}

	/**
	 * Needs a document and a font configuration on the font set. The document font found by that
	 * name receives every run's characters and the index values of each run's spans.
	 */
	public void applyFontNames() {
		FontConfig font = this.getDocument().findFont(
				getFontSet().getFillMode().getFontName());
		for (int i = 0; i < runCount(); i++) {
			TextRun tr = getRun(i);
			font.registerChars(tr.getText());
			List infos = tr.getSpans();
			if (infos != null && !infos.isEmpty()) {
				for (Iterator iterator = infos.iterator(); iterator.hasNext();) {
					PageIndex fi = (PageIndex) iterator.next();
					font.registerIndexes(fi.getValues2());
				}
			}
		}
	}

	/**
	 * Tests the point's left edge and vertical center against the runs as given. With runs of
	 * lengths 3 and 5 and the point at index 2 of the second run, the result is getStart()+3+2
	 * with valid true, while index 0 gives valid false. A point in no run snaps to getStart
	 * (invalid) when left of the bounds' center, otherwise to getEnd (valid).
	 */
	public Measurement locatePosition(IRectangle wloc, Measurement location) {
		if (!isLayoutValid())
			layoutRuns();
		int pos = -1;
		int start = 0;
		for (int i = 0; i < runCount(); i++) {
			TextRun run = getRun(i);
			if (run.containsPoint(wloc.getLeft(), wloc.getCenterY())) {
				pos = run.indexAt(this, wloc.getLeft(), wloc.getCenterY());
				break;
			}
			start += run.getTextLength();
		}
		if (pos < 0) {
			// outside every run: snap to the nearer end of the text
			if (wloc.getLeft() < getBounds().getCenterX()) {
				location.setTimestamp(getStart());
				location.setValid(false);
			} else {
				location.setTimestamp(getEnd());
				location.setValid(true);
			}
		} else {
			location.setTimestamp(getStart() + start + pos);
			location.setValid(pos != 0);
		}
		return location;
	}

	public IRectangle locateBounds(Measurement location) {
		if (!isLayoutValid())
			layoutRuns();
		int alpha = (int) (location.getTimestamp() - getStart());
		int start = 0;
		for (int i = 0; i < runCount(); i++) {
			TextRun run = getRun(i);
			// start holds the previous run's length, so alpha becomes the offset within the
			// current run. With runs of lengths 3 and 5, offset 5 gives alpha 5 in the first run,
			// then 5-3=2, which returns the bounds of character 2 of the second run. Offset 3
			// returns the end of the first run when the location is valid, otherwise alpha 0 in
			// the second run.
			alpha -= start;
			start = run.getTextLength();
			if (alpha < run.getTextLength()) {
				return run.getCharBounds(this, alpha);
			} else {
				if (alpha == run.getTextLength()&& location.isValid()) {
					return run.getCharBounds(this, alpha);
				}
			}
		}
		// Past the last run, a caret 2 wide and getLeft high is placed at x getTop when alpha is
		// positive, or at x 0 for an alpha of zero or less.
		if (alpha > 0) {
			return new RectangleF(getTop(), 0, 2, getLeft());
		}
		return new RectangleF(0, 0, 2, getLeft());
	}

	@Override
	public String toDebugString(int level) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < level; i++) {
			buffer.append("--");
		}
		// Indents with two dashes per level and appends each run's debug text one level deeper. It
		// needs a font configuration on the font set.
		buffer.append(getClass().getSimpleName() + this.hashCode() + ": "
				+ this.getName23() + " [" + this.getStart() + "~" + getEnd()
				+ "][" + getWidth2() + " " + getHeight2() + " " + getTop() + " "
				+ getLeft() + " " + "]");
		if (getParagraphs() != null && !getParagraphs().isEmpty()) {
			buffer.append(" with " + getParagraphs().size() + " actions ");
		}
		buffer.append(" ref font" + getFontSet().getFillMode().hashCode());
		buffer.append("\r\n");
		for (int i = 0; i < runCount(); i++) {
			TextRun run = getRun(i);
			buffer.append(run.toDebugString(level + 1));
		}
		return buffer.toString();
	}

	/**
	 * Names match case-insensitively. width and height report getTop and getLeft, and any other
	 * name gives null.
	 */
	@Override
	public String getProperty(String name) {
		String value = null;
		if ("x".equalsIgnoreCase(name)) {
			value = String.valueOf(getWidth2());
		} else if ("y".equalsIgnoreCase(name)) {
			value = String.valueOf(getHeight2());
		} else if ("width".equalsIgnoreCase(name)) {
			value = String.valueOf(getTop());
		} else if ("height".equalsIgnoreCase(name)) {
			value = String.valueOf(getLeft());
		} else if ("size".equalsIgnoreCase(name)) {
			value = String.valueOf(getFontSet().getFontSize());
		}
		return value;
	}

	@Override
	public float getSpacing() {
		return 0;
	}

	public Footer getFooter() {
		return null;
	}

	@Override
	public void setProperty(String name, String value) {
		// A null name is ignored, and unknown names change nothing. Numeric values go through
		// Float.valueOf, so non-numeric text throws NumberFormatException.
		if(name==null)
			return;
		FontProperties fontset = this.getFontSet();
		if ("font".equalsIgnoreCase(name)) {
			FontConfig font = this.getDocument().findFont(value);
			// The same document font becomes both the Asian and the regular font.
			fontset.setAsianFont(font);
			fontset.setFont(font);
		} else if ("size".equalsIgnoreCase(name)) {
			fontset.setFontSize(Float.valueOf(value).floatValue());
		} else if ("x".equalsIgnoreCase(name)) {
			this.setX(Float.valueOf(value).floatValue());
		} else if ("y".equalsIgnoreCase(name)) {
			this.setY(Float.valueOf(value).floatValue());
		} else if ("width".equalsIgnoreCase(name)) {
			this.setWidth(Float.valueOf(value).floatValue());
		} else if ("height".equalsIgnoreCase(name)) {
			this.setHeight(Float.valueOf(value).floatValue());
		}
	}

	@Override
	public int getChildCount() {
		return this.runCount();
	}

	@Override
	public ContentNode createChild(int index) {
	    TextRun pa = new TextRun();
	    // A negative index inserts at the front and an index past the end appends, so any int is
	    // accepted.
	    if(index<0)
	    	runs.add(0,pa);
	    else if(index<runs.size())
	    	runs.add(index,pa);
	    else if(index>=runs.size())
	    	runs.add(runs.size(), pa);
		return pa;
	}

	@Override
	public ContentNode getChildAt(int index) {
		return (TextRun) runs.get(index);
	}

	@Override
	public void removeChild(ContentNode node) {
		runs.remove((TextRun) node);
	}

	@Override
	public Measurement hitTest(IRectangle wloc) {
		// Takes page coordinates. Points outside the bounds give null, and the rest are moved into
		// shape-local space by subtracting getWidth2 and getHeight2 before the runs are searched;
		// a point in no run also gives null.
		if(!this.getBounds().contains(wloc))
			return null;
		
		if (!isLayoutValid())
			layoutRuns();
		float x = wloc.getX() - getWidth2();
		float y = wloc.getCenterY() - getHeight2();
		int pos = -1;
		int start = 0;
		for (int i = 0; i < runCount(); i++) {
			TextRun run = getRun(i);
			if (run.containsPoint(x, y)) {
				pos = run.indexAt(this, x, y);
				break;
			}
			start += run.getTextLength();
		}
		if (pos < 0)
			return null;
		Measurement p = new FilePosition();
		p.setTimestamp(getStart()+start + pos);
		p.setValid(pos!=0);
		return p;
	}

	@Override
	public int hitTestCode(float x, float y) {
		Object loc = this.hitTestParagraphs(x-getWidth2(), y-getHeight2());
		if(loc!=null)
		{
			return 98;
		}
		else
			return 14;
	}

	@Override
	public IRectangle locate(Measurement loc) {
		// Bounds come back in shape-local space and are shifted by getWidth2 and getHeight2 into
		// page space.
		IRectangle bounds = this.locateBounds(loc);
		float x = this.getWidth2()+bounds.getX();
		float y = this.getHeight2()+bounds.getY();
		bounds.setX(x);
		bounds.setY(y);
		bounds.setHeight(bounds.getHeight());
		return bounds;
	}

	/**
	 * The scale is propagated to every run so that each run's positions follow the shape's scale.
	 */
	@Override
	public void setScale(double scale) {
		super.setScale(scale);
		for(int i=0; i<runs.size(); i++)
		{
			TextRun run = (TextRun)runs.get(i);
			run.scaleBy(scale);
		}
	}

	/** The copy gets copies of the runs, so scaling one shape leaves the other's runs in place. */
	@Override
	public BaseShape copy2() {
		TextObject copy = (TextObject) super.copy2();
		copy.runs = new ArrayList(runs.size());
		for (int i = 0; i < runs.size(); i++)
			copy.runs.add(((TextRun) runs.get(i)).copy());
		return copy;
	}

	@Override
	public boolean setContext(UofDocument document)
	{
		super.setContext(document);
		// Joining a document gives the shape a name generated by the document. It also sets the
		// Asian font to whatever the document returns when the fill mode is added, and the method
		// always returns true.
		this.setName(document.createName(this));
		FontProperties fontset = this.getFontSet();
		fontset.setAsianFont(document.addFont(fontset.getFillMode()));
		return true;
	}

	public int getRunCount() {
		return runCount();
	}
}
