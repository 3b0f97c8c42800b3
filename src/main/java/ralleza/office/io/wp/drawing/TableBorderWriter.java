/*
 * Emits a table cell's background and border lines onto a layer, then converts its paragraphs and
 * nested tables, then closes the composite opened for the cell's model class. Every view
 * coordinate is multiplied by the scale captured in the constructor before it is placed. Outer
 * table edges use the table's border style pushed outward by the table's border width, while the
 * cell's own edges and diagonals use the cell border at its exact bounds. Line shapes come from
 * BorderWriter.createLineShape and image fills from BorderWriter.createImageShape.
 */
package ralleza.office.io.wp.drawing;

import ralleza.defs.IRectangle;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.ColumnView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.TableView2;

import java.awt.geom.GeneralPath;

/**
 * Writes the background, borders and content of a table cell.
 */
public class TableBorderWriter extends ContextNode {
	/**
	 * The cell view; its model must be a TableCell and its grandparent a TableView2, as the casts
	 * below need.
	 */
	private ColumnView container;
	/**
	 * Read once at construction and used for every coordinate and line width.
	 */
	private float scale;
	
	public TableBorderWriter(ContextNode parent, Layer layoutContext,
			ColumnView container) {
		super(parent);
		setLayoutContext(layoutContext);
		
		this.container = container;
		scale = super.getUnitScale();
	}
	
	public void render() {
		// Background and borders are added before the children, so cell content lands above them
		// on the layer; closeComposite runs last.
		drawContent();
		drawChildren();
		
		getOwnerBuilder().closeComposite(container.getModel().getClass());
	}
	
	private void drawContent() {
		/** Draw background.*/
		drawBackground();
		/** Draw table border*/
		drawTableBorders();
	}
	
	private void drawBackground() {
		Document2 doc = super.getDocumentModel();
		// The cell's fill comes from its format; the identity check below treats DEFAULT_FILL as
		// no background.
		FillStyle fill = ((TableCell)container.getModel())
			.getFormat().getNumberFormat();
		if(fill == FillStyle.DEFAULT_FILL) return;
		PathShape pathShape = new PathShape();
		GeneralPath backgroundPath = new GeneralPath();
		
		// A rectangle of the scaled cell size drawn from the local origin; the group's position
		// places it.
		backgroundPath.moveTo(0f, 0f);
		backgroundPath.lineTo(container.getWidth() * scale, 0f);
		backgroundPath.lineTo(container.getWidth() * scale, container.getHeight() * scale);
		backgroundPath.lineTo(0f,container.getHeight() * scale);
		backgroundPath.closePath();
		
		CompositeShape cnBackground = new 
			CompositeShape(backgroundPath);
		// The rectangle is registered before the switch, so it is registered even when the fill is
		// drawn as an image or not at all.
		doc.addShape(cnBackground);
		
		PropertySet props = pathShape.getProperties();
		props.setStroked(false);
		props.setPrintable(true);
		props.setVisible(false);
		props.setStroked(true);		
		pathShape.setPathData(cnBackground);

		pathShape.setX(container.getLeft() * scale);
		pathShape.setY(container.getY() * scale);
		pathShape.setWidth(container.getWidth() * scale);
		pathShape.setHeight(container.getHeight() * scale);		
		
		SolidFill solidFill = null;
		FillStyle pattern = null;
		// 0: solid fill, 2: pattern fill
		switch(fill.getType()) {
		case 0:
			solidFill = (SolidFill)fill;
			props.setBackgroundColor(solidFill.getImageCache());
			// pattern is still null here, so the effect is cleared.
			props.setEffect(pattern);
			getLayoutContext().addChild(pathShape);
			break;
		case 2:
			// A pattern fill is rendered to a bitmap at the scaled cell bounds instead of using
			// the rectangle group.
			ImageShape albumShape = BorderWriter.createImageShape(
					fill, container.getX() * scale, 
					container.getY() * scale, container.getWidth() * scale, 
					container.getHeight() * scale, doc);
			getLayoutContext().addChild(albumShape);
			break;
		}
		
	}
	
	private void drawChildren() {
		// Every child that is not a ParagraphView is cast to TableView2, so any other view type
		// throws ClassCastException.
		for(int i = 0; i < container.getChildCount(); i++) {
			if(container.getChildAt(i) instanceof ParagraphView) {
				ParagraphView pv = (ParagraphView)container.getChildAt(i);
				BorderConverter util = new BorderConverter(this, super.getLayoutContext(), pv);
				util.convert();
			} else {
				TableView2 tv = (TableView2)container.getChildAt(i);
				SectionConverter sectionConverter = new SectionConverter(this, super.getLayoutContext(), tv);
				sectionConverter.convert();
			}
		}
	}
	
	private void drawTableBorders() {
		Document2 doc = super.getDocumentModel(); 
		TableCell cell = (TableCell)container.getModel();
		Border2 b = cell.getFormat().getBorder();
		PathShape shapeG = null;
		// A missing or empty cell border skips all lines, including the outer table edges.
		if(b == null || b.isEmpty()) return;
		IRectangle bounds = container.getBounds();
		
		// The row's parent must be a Table; its border style supplies the outer edges.
		Table table = (Table)((TableRow)cell.getParent()).getParent();
		Border2 tb = table.getColumnWidthInfo().getBorderStyle();
		
		// cb is the table's border width and hcb half of it by integer division, so 5 gives 2.
		// With left 100, top 50, right 200 and cb 4, the first-row line runs from (96, 46) to
		// (202, 46) before scaling.
		int cb = ((TableView2)container.getParent().getParent()).getBorderWidth();
		int hcb = cb / 2;
		
			if(cell.hasFirstRowBorder())
			{
				shapeG = createBorderShape(tb.getTop(),bounds.getLeft() - cb, bounds.getTop() - cb,
						bounds.getRight() + hcb, bounds.getTop() - cb);
				
				// Each line's width is scaled in both the group properties and the line style,
				// then its path data is registered and the group added.
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
				
				getLayoutContext().addChild(shapeG);
			}
			if(cell.hasFirstColumnBorder())
			{
				shapeG = createBorderShape(tb.getLeft(), bounds.getLeft() - cb, bounds.getTop() - cb,
						bounds.getLeft() - cb, bounds.getBottom() + hcb);
				
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
				
				getLayoutContext().addChild(shapeG);
			}
			if(cell.hasLastColumnBorder())
			{
				shapeG = createBorderShape(tb.getRight(), container.getRight() + cb,
						bounds.getTop() - cb,
						bounds.getRight() + cb,
						bounds.getBottom() + hcb);
				
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
				
				getLayoutContext().addChild(shapeG);
			}
			if(cell.hasLastRowBorder())
			{
				shapeG = createBorderShape(tb.getBottom(), bounds.getLeft()- cb,
						bounds.getBottom()+ cb,
						bounds.getRight()+ cb,
						bounds.getBottom()+ cb);
				
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
				
				getLayoutContext().addChild(shapeG);
			}
			if(cell.hasLeadingBorder()) {
				// The cell's own top edge is drawn at the exact top of its bounds, with no
				// table-width offset.
				shapeG = createBorderShape(b.getTop(),bounds.getLeft(), bounds.getTop(),
						bounds.getRight(), bounds.getTop());
				
				doc.addShape(shapeG.getPathData());
				
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);

				getLayoutContext().addChild(shapeG);
			}
			if(cell.hasLeftBorder()) {
				shapeG = createBorderShape(b.getLeft(), bounds.getLeft(), bounds.getTop(),
						bounds.getLeft(), container.getBottom());
				
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
				
				getLayoutContext().addChild(shapeG);
			}
			/** The table cell horizontal span is 1*/
			if(cell.getColumnSpan() == 1) {
				if(cell.hasRightBorder()) {
					PathShape right = createBorderShape(b.getRight(), bounds.getRight(),bounds.getTop(),
							bounds.getRight(), bounds.getBottom());
					
					float size = right.getProperties().getLineWidth();
					right.getProperties().setLineWidth(size * scale);
					right.getPathData().getLineStyle().setLineWidth(size * scale);
					doc.addShape(right.getPathData());
					
					getLayoutContext().addChild(right);
				}
			} else {
				// For a spanned cell each index only gates drawing; every hit draws the same
				// full-height line at the cell's right edge.
				for (int i = 0; i < cell.getColumnSpan(); i++) {
					if(cell.hasRightBorderAt(i)) {
						// A hidden right border is skipped.
						if(b.getRight().isVisible()) {
							shapeG = createBorderShape(b.getRight(),
								bounds.getRight(), bounds.getTop(), bounds.getRight(),
								bounds.getBottom());
						
						float size = shapeG.getProperties().getLineWidth();
						shapeG.getProperties().setLineWidth(size * scale);
						shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
						doc.addShape(shapeG.getPathData());
						
						getLayoutContext().addChild(shapeG);
						}
					}
				}
			}
			if(cell.getRowSpan() == 1) {
				if(cell.hasBottomBorder()) {
					PathShape bot = createBorderShape(b.getBottom(), bounds.getLeft(), bounds.getBottom(),
							bounds.getRight(), bounds.getBottom());
				
					float size = bot.getProperties().getLineWidth();
					bot.getProperties().setLineWidth(size * scale);
					bot.getPathData().getLineStyle().setLineWidth(size * scale);
					doc.addShape(bot.getPathData());
				
					getLayoutContext().addChild(bot);
				}
			} else {
				for(int i = 0; i < cell.getRowSpan(); i++) {
					if(cell.hasBottomBorderAt(i)) {
						// The bottom style is null-checked here, while the single-row path above
						// uses it directly.
						if(b.getBottom() != null && b.getBottom().isVisible()) {
							PathShape bot = createBorderShape(b.getBottom(), bounds.getLeft(), bounds.getBottom(),
									bounds.getRight(), bounds.getBottom());
						
							float size = bot.getProperties().getLineWidth();
							bot.getProperties().setLineWidth(size * scale);
							bot.getPathData().getLineStyle().setLineWidth(size * scale);
							doc.addShape(bot.getPathData());
						
							getLayoutContext().addChild(bot);
							}
					}
				}
			}
			if(cell.hasSlashBorder()) {
				// Runs from the top-left corner to the bottom-right, ending at the container's
				// bottom.
				shapeG = createBorderShape(b.getDiagonal1(), bounds.getLeft(),bounds.getTop(),
						bounds.getRight(), container.getBottom());
					
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
					
				getLayoutContext().addChild(shapeG);					
			}
			/** the line from upper right to bottom left */ 
			if(cell.hasBackslashBorder()) {
				shapeG = createBorderShape(b.getDiagonal2(), bounds.getRight(),bounds.getTop(),
						bounds.getLeft(), bounds.getBottom());
						
				float size = shapeG.getProperties().getLineWidth();
				shapeG.getProperties().setLineWidth(size * scale);
				shapeG.getPathData().getLineStyle().setLineWidth(size * scale);
				doc.addShape(shapeG.getPathData());
					
				getLayoutContext().addChild(shapeG);
					
			}
	}
	
	/**
	 * Scales all four coordinates before delegating; createLineShape returns null for a null
	 * style, so callers need a non-null line style.
	 */
	private PathShape createBorderShape(LineStyle lineStyle, float lx,float ly,
			float rx, float ry) {
		return BorderWriter.createLineShape(lx * scale, ly * scale,
				rx * scale, ry * scale, lineStyle);
	}
	
	/**
	 * Returns the left and right column boundaries for the cell's start column plus childIndex;
	 * with boundaries {0, 100, 250, 400}, start 1 and childIndex 0 it gives {100, 250}. An index
	 * past the last boundary throws ArrayIndexOutOfBoundsException.
	 */
	public float[] getXCoords(ColumnView container, int childIndex) {
		TableView2 table = (TableView2)container.getParent().getParent();
		int[] xCoords = table.getColumnBoundaries();
		
		int index = container.getColumnStart();
		
		return new float[]{
			xCoords[index + childIndex],
			xCoords[index + 1 + childIndex]
		};
	}
	
	/**
	 * Indexes the row boundaries by the container's column offset plus childIndex and returns the
	 * pair at that index and the next.
	 */
	public float[] getYCoords(ColumnView container, int childIndex) {
		TableView2 table = (TableView2)container.getParent().getParent();
		int[] yCoords = table.getRowBoundaries();
		
		int index = container.getColumnOffset();
		
		return new float[]{
			yCoords[index + childIndex],
			yCoords[index + 1 + childIndex]
		};
	}

}
