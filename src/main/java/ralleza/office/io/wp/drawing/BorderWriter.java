/*
 * Turns the preset shape behind a layout view into document-model shapes on the page layer. render
 * builds a fresh fill group, initModel finds the PresetGeometry through an anchor box or a
 * seal-object view and caches its properties, fill and the group's property set, and
 * drawFrameBorders passes the view's inset rectangle and its parent's to drawBorderPath. That
 * method scales the rectangle, then adds in turn a solid fill group or an image shape, a shadow
 * for curved connectors and an edge group; degenerate shapes also get an outline from the
 * secondary path. The static helpers build lines, circles, rectangles and images for other
 * writers.
 */
package ralleza.office.io.wp.drawing;

import ralleza.defs.IRectangle;
import ralleza.defs.IRectangleWithInsets;
import ralleza.defs.RectangleF;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape.CircleFigure;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape.LineFigure;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.field.Anchor;
import ralleza.office.io.ContextNode;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import office.util.UnitConverter;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.SealObjectView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

/**
 * Writes the fill, border, outline and shadow of a preset shape.
 */
public class BorderWriter extends ContextNode {

	/**
	 * The view being drawn; drawFrameBorders casts it to Box, and initModel only finds a model
	 * when it is an AnchorBox or a SealObjectView.
	 */
	private IRectangleWithInsets bounds;
	
	/**
	 * Stays null until initModel finds a PresetGeometry; every drawing method dereferences it.
	 */
	private PresetGeometry model;
	/**
	 * The model's shape properties, read once per initModel; colour, width, rotation, flip and
	 * pattern all come from here.
	 */
	private ShapeProperties style;
	
	/**
	 * The fill group, replaced on every render so each call adds a new group rather than reusing
	 * the last one.
	 */
	private PathShape shapeGroup = null;
	/**
	 * Property set of shapeGroup, captured in initModel; drawBorderPath writes the solid fill
	 * settings through it.
	 */
	private PropertySet shapeProps;
	/**
	 * Fill read from the model's shape properties in initModel; drawBorderPath casts it to
	 * SolidFill once style's pattern has passed that check.
	 */
	private FillStyle fillType = null;
	
	/**
	 * The page becomes the layout context, so every addChild in this class lands on that layer.
	 */
	public BorderWriter(ContextNode parent, Layer page,
			IRectangleWithInsets bounds) {
		super(parent);
		this.bounds = bounds;
		setLayoutContext(page);
	}
	
	/**
	 * The group must exist before initModel, since initModel only captures shapeProps from a
	 * non-null shapeGroup; refresh also comes here.
	 */
	public void render() {
		shapeGroup = new PathShape();
		initModel();
		drawFrameBorders();
	}
	
	/**
	 * Needs a preset geometry found by initModel and a view that is a Box with a parent view;
	 * the border is drawn first and the outline only for degenerate shapes, so the outline is
	 * added on top.
	 */
	private void drawFrameBorders() {
		// Inset rectangle of this view in view units; it is scaled later, inside drawBorderPath
		// and drawOutline.
		IRectangle bounds = this.bounds.getRectAfterInset();
		// The parent view's inset rectangle is passed everywhere as fillbounds and is never
		// scaled.
		IRectangle fillbounds = ((Box) this.bounds).getParent().getRectAfterInset();
		
		// The paths returned by these calls are not used here; drawBorderPath and drawOutline ask
		// the model again with their own bounds.
		model.createPath(bounds, fillbounds);
		if(model.isCurvedConnector()) {
			model.getPath(bounds, fillbounds);
		}
		
		if(model.isDegenerate()) {
			model.getSecondaryPath(bounds, fillbounds);
		}
		
		// Factor from view units to output units, applied to positions and again inside
		// buildTransform.
		double unitScale = UnitConverter.scaleOf(1.0);

		double boundsX = bounds.getX();
		double boundsY = bounds.getY();
		double boundsWidth = bounds.getWidth();
		double boundsHeight = bounds.getHeight();
		
		// Receives unscaled values and scales them itself, as drawOutline does.
		drawBorderPath(boundsX, boundsY, boundsWidth, boundsHeight,
				fillbounds, unitScale);

		// Called after drawBorderPath, so the outline group is added to the layer after the fill,
		// shadow and edges.
		if (model.isDegenerate()) {
			drawOutline(boundsX, boundsY, boundsWidth, boundsHeight, 
				fillbounds, unitScale);
		}
	}
	
	/**
	 * Adds a darker copy of the shape as an unstroked group at the same scaled bounds; no shadow
	 * is added unless the fill is a SolidFill.
	 */
	private void drawShadow(double boundsX, double boundsY,
			double boundsWidth, double boundsHeight, 
			IRectangle fillbounds, double unitScale) {
		
		// The bounds come scaled from drawBorderPath, as its own group's are.
		IRectangle rect = new RectangleF(boundsX, boundsY, boundsWidth,
				boundsHeight);
		// The group is made before the fill check, but on a non-solid fill the method returns
		// before anything is added.
		PathShape shadowGroup = new PathShape();
		PropertySet props = shadowGroup.getProperties();
		props.setStroked(false);
		if (!(style.getPattern() instanceof SolidFill))
			return;
		Color color = ((SolidFill) style
				.getPattern()).getImageCache().toAwtColor();
		/** for the shadow color is more darker */
		color = color.darker();
		// Color.darker multiplies each channel by 0.7 and truncates, so an RGB of (200, 100, 50)
		// becomes (140, 70, 35).
		props.setBackgroundColor(SpreadsheetColor.ofRgb(color.getRed(), color.getGreen(), color.getBlue()));
		GeneralPath path = model.getPath(rect, fillbounds);
		
		props.setPrintable(true);
		// Marked printable but not visible.
		props.setVisible(false);
		
		// A null path adds nothing, and no shape is registered with the document.
		if (path != null) {
			ralleza.office.dom.shape.PathFigure pathShape = new 
				ralleza.office.dom.shape.PathFigure((GeneralPath) path.clone());
			pathShape.setX(rect.getX());
			pathShape.setY(boundsY);
			
			// The path is turned about half the scaled box and scaled once more by unitScale.
			AffineTransform com = buildTransform(boundsWidth, boundsHeight,
					unitScale);
			pathShape.getPath().transform(com);
			
			ralleza.office.dom.shape2.CompositeShape shape = new ralleza.office.dom.shape2.CompositeShape();
			shape.addElement(pathShape);
			shape.getLineStyle().setLineColor(style.getLineColor());
			shape.getLineStyle().setLineWidth(style.getLineWidth());
			/** turn off the shadow */
			shape.getLineStyle().setShadow(false);
			// The fill uses the darkened colour stored in props just above.
			shape.getLineStyle().setFill(FillStyle.
				ofColor(props.getBackgroundColor()));
			
			// The composite is registered with the document before it is attached to the group.
			getDocumentModel().addShape(shape);

			shadowGroup.setPathData(shape);
			
			// The shadow group takes exactly the fill's scaled bounds, with no offset.
			shadowGroup.setX((float) boundsX);
			shadowGroup.setY((float) boundsY);
			shadowGroup.setWidth((float) boundsWidth);
			shadowGroup.setHeight((float) boundsHeight);
			
			getLayoutContext().addChild(shadowGroup);
		}
	}
	
	private void drawOutline(double boundsX, double boundsY,
			double boundsWidth, double boundsHeight, IRectangle fillbounds,
			double unitScale) {
		
		// The secondary path is asked for with unscaled bounds, while the shape is placed at the
		// scaled ones below.
		RectangleF bounds = new RectangleF(boundsX, boundsY, 
				boundsWidth, boundsHeight);
		
		double realBoundsX = boundsX * unitScale;
		double realBoundsY = boundsY * unitScale;
		double realBoundsWidth = boundsWidth * unitScale;
		double realBoundsHeight = boundsHeight * unitScale;
		
		GeneralPath path = model.getSecondaryPath(bounds, fillbounds);
		// GeneralPath.getCurrentPoint is null for a path with no segments, so an empty path draws
		// nothing.
		if (path == null || path.getCurrentPoint() == null)
			return;

		ralleza.office.dom.shape.PathFigure pathShape = new
			ralleza.office.dom.shape.PathFigure((GeneralPath) path.clone());
		pathShape.setX(realBoundsX);
		pathShape.setY(realBoundsY);

		// Half of the scaled width and height sets the centre of rotation and flip.
		AffineTransform com = buildTransform(realBoundsWidth, realBoundsHeight,
				unitScale);
		pathShape.getPath().transform(com);

		PathShape shapeGroupClone = new PathShape();
		PropertySet props = shapeGroupClone.getProperties();
		// Stroked and filled in the line's colour and width, as PresetGeometry.draw shows them: an open head is two strokes.
		props.setStroked(true);
		props.setPrintable(true);
		props.setForegroundColor(this.style.getLineColor());
		props.setBackgroundColor(this.style.getLineColor());

		// The group's stroke size comes from the model's line width via the same converter
		// drawBorderPath uses.
		shapeGroupClone.setLineSize((float) UnitConverter.strokeWidthOf(style.getLineWidth()));

		ralleza.office.dom.shape2.CompositeShape shape = 
			new ralleza.office.dom.shape2.CompositeShape();
		shape.addElement(pathShape);
		// Filled in the line colour, matching the foreground and background set on the group.
		shape.getLineStyle().setFill(new 
			ralleza.office.dom.shape2.SolidFill(style.getLineColor()));
		getDocumentModel().addShape(shape);
		
		shapeGroupClone.setPathData(shape);

		// Group bounds are the scaled rectangle, the same position the figure got above.
		shapeGroupClone.setX((float) realBoundsX);
		shapeGroupClone.setY((float) realBoundsY);
		shapeGroupClone.setWidth((float) realBoundsWidth);
		shapeGroupClone.setHeight((float) realBoundsHeight);
		

		getLayoutContext().addChild(shapeGroupClone);
	}
	

	/**
	 * Draws the shape's fill, its shadow and its edges.
	 * 
	 * @param fillbounds bounds of the parent view after insets
	 */
	private void drawBorderPath(double boundsX, double boundsY,
				double boundsWidth, double boundsHeight, 
				IRectangle fillbounds, double unitScale) {
					
		// Scales the box to output units; with a unitScale of 2, a 100 x 50 box at (10, 20)
		// becomes 200 x 100 at (20, 40).
		boundsX = boundsX * unitScale;
		boundsY = boundsY * unitScale;
		boundsWidth = boundsWidth * unitScale;
		boundsHeight = boundsHeight * unitScale;
		
		// Stroke width in output units; zero or less suppresses the edge group at the end.
		float adjlw = (float) UnitConverter.strokeWidthOf(style
				.getLineWidth());
		
		IRectangle bounds = new RectangleF(boundsX, boundsY
				, boundsWidth, boundsHeight);
		
		GeneralPath path = model.createPath(bounds, fillbounds);
		// With no path the method ends here, so neither a fill, an image, a shadow nor edges are
		// added.
		if(path == null) return;
		 
		ralleza.office.dom.shape.PathFigure pathShape = new ralleza.office.dom.shape.PathFigure((GeneralPath) 
					path.clone());

		CompositeShape shape = new CompositeShape();
		shape.addElement(pathShape);

		// Registered with the document before its position and line style are set.
		getDocumentModel().addShape(shape);
		
		pathShape.setX(bounds.getX());
		pathShape.setY(bounds.getY());

		shape.getLineStyle().setLineColor(style.getLineColor().copy());
		// Height and width are scaled by the node's own unit scale, not the unitScale argument.
		shape.getLineStyle().setHeight(style.getHeight() 
			* super.getUnitScale());
		shape.getLineStyle().setWidth(style.getWidth() 
			* super.getUnitScale());

		// Rotation and flip come from style; the translation is half the scaled width and height.
		AffineTransform com = buildTransform(boundsWidth, 
			boundsHeight, unitScale);
		pathShape.getPath().transform(com);

		// Only a solid fill fills shapeGroup; the colour comes from fillType, which initModel read
		// from the same shape properties.
		if(style.getPattern() != null 
			&& style.getPattern() instanceof SolidFill) {
				shapeProps.setPrintable(true);
				shapeProps.setStroked(false);
				shapeProps.setBackgroundColor(((SolidFill) fillType)
					.getImageCache());
					
				shapeGroup.setPathData(shape);
	
				shapeGroup.setX((float) boundsX);
				shapeGroup.setY((float) boundsY);
				shapeGroup.setWidth((float) boundsWidth);
				shapeGroup.setHeight((float) boundsHeight);
					
				// The groups are left unnamed: the OFD writer writes a name as the object's ID, and the fill, the edges and the
				// shadow of one shape are each an object of its own.
				getLayoutContext().addChild((ShapeElement)shapeGroup);
		}
		
		// Pattern and image fills become a bitmap shape at the scaled bounds instead of a filled
		// path.
		if(style.getPattern() != null 
			&& style.getPattern() instanceof ralleza.office.dom.shape2.PatternFill
			|| style.getPattern() instanceof ImageFill) {
				ImageShape albumShape = createImageShape(style.getPattern(),
					boundsX, boundsY, boundsWidth, boundsHeight, 
					getDocumentModel());
				getLayoutContext().addChild(albumShape);
		}
		/** draw the shadow */
		if (model.isCurvedConnector()) {
			drawShadow(boundsX, boundsY, boundsWidth, boundsHeight, 
					fillbounds, unitScale);
		}
		/** draw-not-filled edges of path */
		if (adjlw > 0) {
			// Edges are drawn only when the stroke width is positive and the line type is not 1.
			if(1 != style.getLineType()) {
					// The edge group shares the same composite as the fill group, with the line
					// colour as both fore and background.
					PathShape pathGroup = new PathShape();
					pathGroup.getProperties().setVisible(true);
					pathGroup.getProperties().setForegroundColor
						(style.getLineColor());		
					pathGroup.getProperties().setBackgroundColor
						(style.getLineColor());
					pathGroup.getProperties().setLineWidth(adjlw);
					// Visible but not printable, the reverse of the shadow.
					pathGroup.getProperties().setPrintable(false);
					pathGroup.getProperties().setVisible(true);
	
					// A shape keeps no dash style (its line type is a border style, 2 single), so its outline is drawn solid.
					
					pathGroup.setPathData(shape);
					// Edge group bounds equal the fill's scaled bounds.
					pathGroup.setX((float) boundsX);
					pathGroup.setY((float) boundsY);
					pathGroup.setWidth((float) boundsWidth);
					pathGroup.setHeight((float) boundsHeight);
					getLayoutContext().addChild((ShapeElement)pathGroup);
			}
		}
	}
	
	/**
	 * Centers, rotates and flips the shape according to its style.
	 * 
	 * @param boundsWidth
	 * @param boundsHeight
	 * @return
	 */
	public AffineTransform buildTransform(double boundsWidth, 
			double boundsHeight, double unitScale) {
		// Flip code 1 mirrors X, 2 mirrors Y, 3 mirrors both, any other value leaves both scales
		// positive. Because AffineTransform concatenates, a path point is first scaled and
		// flipped, then rotated about the origin, then shifted by half the width and height;
		// rotation 90 and flip 1 give translate(w/2, h/2), rotate(pi/2), scale(-s, s).
		double scaleX = unitScale;
		double scaleY = unitScale;
		AffineTransform com = new AffineTransform();
		com.translate(boundsWidth / 2, boundsHeight / 2);

		com.rotate(Math.toRadians(style.getRotation()));

		switch (style.getFlip()) {
		case 1:
			scaleX = unitScale * -1.0;
			break;
		case 2:
			scaleY = unitScale * -1.0;
			break;
		case 3:
			scaleX = unitScale * -1.0;
			scaleY = unitScale * -1.0;
			break;
		}

		com.scale(scaleX, scaleY);
		return com;
	}
	
	/**
	 * Looks up the preset geometry behind the view and caches its style.
	 */
	private void initModel() {
		// For an anchor box the model is the anchor's content, and any content that is not a
		// PresetGeometry leaves model unchanged.
		if (bounds instanceof AnchorBox) {
			Anchor anchor = (Anchor) ((AnchorBox) bounds)
						.getModel();
			ShapeBase shape = anchor.getAnchor().getContent();
			if (shape instanceof PresetGeometry)
				model = (PresetGeometry) shape;
		} else if (bounds instanceof SealObjectView) {
			AbstractSealObject sealObject = ((SealObjectView) bounds).getElement()
						.getSealObject();
			if (sealObject != null
					&& sealObject instanceof PresetGeometry) {
				model = (PresetGeometry) sealObject;
			}
		}

		// Without a model the cached style, fill and property set keep their earlier values, null
		// on the first run.
		if (model == null)
			return;

		style = model.getShapeProperties();
		fillType = model.getShapeProperties().getPattern();

		// shapeGroup is null only when initModel runs outside render.
		if (shapeGroup != null) {
			shapeProps = shapeGroup.getProperties();
		}
	}
	
	/**
	 * Builds a line from (x1, y1) to (x2, y2) drawn with the given line style.
	 * Returns null when there is no line style.
	 */
	public static PathShape createLineShape(double x1, double y1,
			double x2, double y2, LineStyle lineStyle) {
		if (lineStyle == null)
			return null;
		// Colour, width and type of the line style are moved into a ShapeProperties so they can be
		// read uniformly below.
		ShapeProperties lineProps = createStyle(lineStyle);
		PathShape shape = new PathShape();
		LineFigure line = new LineFigure();
		line.setX(0.0);
		line.setY(0.0);
		// The line runs from the local origin by the coordinate deltas, which are negative when
		// the end lies left of or above the start.
		line.setWidth(x2 - x1);
		line.setHeight(y2 - y1);
		CompositeShape comshape = new CompositeShape();
		comshape.addElement(line);
		shape.setPathData(comshape);
		comshape.getLineStyle().setLineColor(lineProps.getLineColor());
		// Line type 1 turns off both the shadow flag here and visibility below.
		comshape.getLineStyle().setShadow(lineStyle.getType() != 1);
		comshape.getLineStyle().setLineWidth(lineProps.getLineWidth());
		shape.setX((float) x1);
		shape.setY((float) y1);
		// Width and height are at least the converter's minimum for the line width, so a
		// horizontal line from (0, 5) to (100, 5) still gets a nonzero height.
		shape.setWidth((float) Math.max(Math.abs(x1 - x2),
				(float) UnitConverter.minimumSizeOf(lineProps.getLineWidth())));
		shape.setHeight((float) Math.max(Math.abs(y1 - y2),
				(float) UnitConverter.minimumSizeOf(lineProps.getLineWidth())));
		shape.getProperties().setForegroundColor(lineProps.getLineColor());
		shape.getProperties().setBackgroundColor(lineProps.getLineColor());
		shape.getProperties().setLineWidth(lineProps.getLineWidth());
		shape.getProperties().setVisible(lineStyle.getType() != 1);
		// Printable only when the converted style carries a pattern.
		shape.getProperties().setPrintable(lineProps.getPattern() != null);
		// The dash pattern is derived from the dash type and the group's line width set just
		// above.
		shape.getProperties().setDashPattern(Graphics2DCanvas.getDashPattern(
				lineStyle.getDashType(), shape.getProperties().getLineWidth()));
		return shape;
	}
	
	/**
	 * Builds a circle of the given color whose radius is half the width.
	 */
	public static PathShape createCircleShape(double boundsX, double boundsY,
			double boundsWidth, double boundsHeight, SpreadsheetColor color) {
		PathShape shape = new PathShape();
		CircleFigure circle = new CircleFigure();
		circle.setX(0.0);
		circle.setY(0.0);
		// Only the width sets the radius; the height affects the group bounds but not the circle.
		circle.setRadius(boundsWidth / 2.0);
		CompositeShape comshape = new CompositeShape();
		comshape.addElement(circle);
		shape.setPathData(comshape);
		shape.setX((float) boundsX);
		shape.setY((float) boundsY);
		shape.setWidth((float) boundsWidth);
		shape.setHeight((float) boundsHeight);
		shape.getProperties().setForegroundColor(color);
		shape.getProperties().setBackgroundColor(color);
		return shape;
	}

	/**
	 * Only SolidFill produces geometry; any other fill returns an empty group. The path is drawn
	 * from the shape's own origin, so its bottom sits at the height.
	 */
	public static PathShape createPatternShape(FillStyle fillStyle,
			double boundsX, double boundsY, double boundsWidth,
			double boundsHeight) {
		PathShape shape = new PathShape();
		if (fillStyle instanceof SolidFill) {
			ralleza.office.dom.shape2.CompositeShape comshape = new ralleza.office.dom.shape2.CompositeShape();

			GeneralPath generalPath = new GeneralPath();
			generalPath.moveTo(0f, 0f);
			generalPath.lineTo((float) boundsWidth, 0f);
			generalPath.lineTo((float) boundsWidth, (float) boundsHeight);
			generalPath.lineTo(0f, (float) boundsHeight);
			generalPath.closePath();

			ralleza.office.dom.shape.PathFigure pathShape = new 
					ralleza.office.dom.shape.PathFigure(generalPath);

			SolidFill solidFill = (SolidFill) fillStyle;

			pathShape.setX(0.0);
			pathShape.setY(0.0);

			comshape.addElement(pathShape);
			// The line style carries the full box size, matching the path drawn to (width,
			// height).
			comshape.getLineStyle().setWidth((float) boundsWidth);
			comshape.getLineStyle().setHeight((float) boundsHeight);

			shape.setPathData(comshape);

			shape.setX((float) boundsX);
			shape.setY((float) boundsY);
			shape.setWidth((float) boundsWidth);
			shape.setHeight((float) boundsHeight);

			shape.getProperties().setBackgroundColor(solidFill.getImageCache());
			// Background holds the fill colour; foreground is fixed to white.
			shape.getProperties().setForegroundColor(SpreadsheetColor.WHITE);

		}
		return shape;
	}
	
	/**
	 * Tiles a pattern fill, or stretches an image fill's picture, over the bounds; returns null
	 * when the pattern has no image.
	 */
	public static ImageShape createImageShape(FillStyle fillStyle, 
			double boundsX, double boundsY, double boundsWidth, 
			double boundsHeight, Document2 document) {
		ImageShape shape = new ImageShape();
		if (fillStyle instanceof ralleza.office.dom.shape2.PatternFill) {
			ralleza.office.dom.shape2.PatternFill patternFill = (ralleza.office.dom.shape2.PatternFill) fillStyle;
			ralleza.office.dom.shape2.PatternImage patternType = patternFill.getPattern();
			if (patternType == null)
				return null;

			// The tile is drawn from the pattern's foreground and background colours; a null tile
			// gives null.
			BufferedImage smallImage = patternType.createImage(
					patternFill.getForeground(), patternFill.getBackground());
			if (smallImage == null)
				return null;

			// The anchor rectangle is the tile's own size, so the tile repeats unscaled across the
			// image.
			TexturePaint texturePaint = new TexturePaint(
					smallImage, new Rectangle(0, 0, smallImage.getWidth(),
							smallImage.getHeight()));
			// Bounds are truncated to int; a width or height below 1 becomes 0, and BufferedImage
			// throws IllegalArgumentException for a zero size.
			int width = (int) boundsWidth, height = (int) boundsHeight;
			BufferedImage image = new BufferedImage(width, height, 
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D gDest = ((Graphics2D) image.getGraphics());
			gDest.setPaint(texturePaint);
			gDest.fillRect(0, 0, width, height);
			// The rendered bitmap is registered with the document, and the shape keeps what
			// addRenderedImage returns.
			shape.setImage(document.addRenderedImage(image));

			shape.setX((float) boundsX);
			shape.setY((float) boundsY);
			shape.setWidth((float) boundsWidth);
			shape.setHeight((float) boundsHeight);
		} else if (fillStyle instanceof ImageFill) {
			// The fill's picture is registered whole and stretched by the shape bounds below.
			shape.setImage(document.addRenderedImage(((ImageFill) fillStyle).getImage().getImage()));

			shape.setX((float) boundsX);
			shape.setY((float) boundsY);
			shape.setWidth((float) boundsWidth);
			shape.setHeight((float) boundsHeight);
		}
		// Any other fill type returns an ImageShape with no image and no bounds set.
		return shape;
	}
	
	/**
	 * Copies colour, width and type from a line style into a new ShapeProperties over an empty
	 * attribute map; the type is cast to int.
	 */
	public static ShapeProperties createStyle
			(LineStyle lineStyle){
		ShapeProperties style = new ShapeProperties(
			new AttributeMap());
		style.setLineColor(lineStyle.getColor());
		style.setLineWidth(lineStyle.getWidth());
		style.setLineType((int) lineStyle.getType());
		return style;
	}

	/**
	 * The flag is ignored; every refresh redraws the whole shape.
	 */
	public void refresh(boolean dateUpdated) {
		render();
	}

}
