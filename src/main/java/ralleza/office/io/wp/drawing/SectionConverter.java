/*
 * Draws a section view onto a layer in three steps. First it draws a background from the table
 * model's shading, then horizontal border lines from the table's border style, then each row's
 * column borders through TableBorderWriter. Every view coordinate and line width is multiplied by
 * the unit scale captured in the constructor. The model class of each row, and then of the
 * section, is registered with the owner builder after drawing.
 */
package ralleza.office.io.wp.drawing;

import ralleza.defs.IRectangle;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.ColumnView;
import ralleza.office.view.wordprocessing.TableView;
import ralleza.office.view.wordprocessing.TableView2;

import java.awt.geom.GeneralPath;

public class SectionConverter extends ContextNode
{
	private TableView2 section = null;

	/**
	 * Unit scale read once at construction; all coordinates and widths below are multiplied by it.
	 */
	private float scale = 1.0f;

	public SectionConverter(ContextNode parent, Layer paint, TableView2 section)
	{
		super(parent);
		setLayoutContext(paint);
		this.section = section;
		scale = super.getUnitScale();
	}

	public void convert()
	{
		prepare();
		convertPages();
		getOwnerBuilder().registerClass(section.getModel().getClass());
	}

	private void prepare()
	{
	}

	private void convertPages()
	{
		// The background shape is added to the layer before any border line, so it precedes them
		// among the layer's children.
		convertBackground();
		convertHeaderFooter();

		// 转化分隔线条
		for (int i = 0; i < section.getChildCount(); i++)
		{
			// Every section child is assumed to be a TableView; within a row, only ColumnView
			// children get borders.
			TableView row = (TableView) section.getChildAt(i);

			TableBorderWriter tbw;
			for (int j = 0; j < row.getChildCount(); j++)
			{
				if (row.getChildAt(j) instanceof ColumnView)
				{
					ColumnView tcv = (ColumnView) row.getChildAt(j);
					tbw = new TableBorderWriter(this, getLayoutContext(), tcv);
					tbw.render();
				}
			}
			getOwnerBuilder().registerClass(row.getModel().getClass());
		}

	}

	/**
	 * Draws, from the table's border style, the section's top and bottom edges and a separator
	 * along the top of each row after the first. A null border style draws no lines at all.
	 */
	private void convertHeaderFooter()
	{
		Document2 doc = getDocumentModel();
		IRectangle bounds = section.getBounds();
		Border2 borders = ((Table) section.getModel()).getColumnWidthInfo().getBorderStyle();
		if (borders == null)
			return;

		LineStyle ls = null, ls2 = null;

		// top
		ls = null;
		ls2 = borders.getTop();
		if (ls2 != null)
		{
			ls = ls2;
			PathShape contour = createBorderLine(ls, bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getTop());

			// The shape's own line width is scaled and then written to both its properties and its
			// path's line style; a width of 0.5 at scale 2 becomes 1.0 in both.
			float lineWidth = contour.getProperties().getLineWidth();
			contour.getProperties().setLineWidth(lineWidth * scale);

			contour.getPathData().getLineStyle().setWidth(lineWidth * scale);

			// The path data is registered with the document before the shape joins the layer.
			doc.registerShape(contour.getPathData());
			getLayoutContext().addChild((ShapeElement) contour);
		}

		ls = null;
		ls2 = borders.getBottom();
		if (ls2 != null)
		{
			ls = ls2;
			PathShape contour = createBorderLine(ls, bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getBottom());

			float xlineWidth = contour.getProperties().getLineWidth();
			contour.getProperties().setLineWidth(xlineWidth * scale);

			contour.getPathData().getLineStyle().setWidth(xlineWidth * scale);

			doc.registerShape(contour.getPathData());
			getLayoutContext().addChild((ShapeElement) contour);
		}

		// 各行之间的分隔线，第一行除外
		ls = null;
		// Row separators use the border style's Diagonal1 entry; if it is null, no separators are
		// drawn.
		ls2 = borders.getDiagonal1();
		if (ls2 != null)
		{
			for (int i = 0; i < section.getChildCount(); i++)
			{
				IRectangle ir = section.getChildAt(i);
				// Row 0 gets no separator, so three rows give two separators, at the tops of rows
				// 1 and 2.
				if (i == 0)
					continue;
				ls = ls2;
				PathShape contour = createBorderLine(ls, ir.getLeft(), ir.getTop(), ir.getRight(), ir.getTop());

				float xlineWidth = contour.getProperties().getLineWidth();
				contour.getProperties().setLineWidth(xlineWidth * scale);

				contour.getPathData().getLineStyle().setWidth(xlineWidth * scale);

				doc.registerShape(contour.getPathData());
				getLayoutContext().addChild((ShapeElement) contour);
			}
		}
	}

	/**
	 * Scales both endpoints before BorderWriter builds the line; at scale 2, the segment
	 * (10,5)-(110,5) becomes (20,10)-(220,10).
	 */
	private PathShape createBorderLine(LineStyle ls, float x, float y, float x2, float y2)
	{
		return BorderWriter.createLineShape(x * scale, y * scale, x2 * scale, y2 * scale, ls);
	}

	private void convertBackground()
	{
		// A null shading or the shared DEFAULT_FILL instance draws nothing, and the comparison is
		// by reference.
		FillStyle fs = ((Table) section.getModel()).getColumnWidthInfo().getShading();
		if (fs != FillStyle.DEFAULT_FILL && fs != null)
		{
			PathShape bg = new PathShape();
			// The rectangle path is built at the origin with the scaled size; the shape's X and Y
			// then place it on the page.
			GeneralPath gp = new GeneralPath();
			gp.moveTo(0, 0);
			gp.lineTo(section.getWidth() * scale, 0);
			gp.lineTo(section.getWidth() * scale, section.getHeight() * scale);
			gp.lineTo(0, section.getHeight() * scale);
			gp.closePath();

			CompositeShape ps = new CompositeShape(gp);
			getDocumentModel().registerShape(ps);

			PropertySet props = bg.getProperties();
			props.setReflectionEnabled(false);
			props.setPrintable(true);
			props.setVisible(false);
			props.setReflectionEnabled(true);

			bg.setPathData(ps);

			bg.setX(section.getLeft() * scale);
			bg.setY(section.getY() * scale);
			bg.setWidth(section.getWidth() * scale);
			bg.setHeight(section.getHeight() * scale);

			FillStyle noFill = null;
			// Type 0 sets the solid fill as the path shape's effect and adds that shape. Type 2
			// adds an image shape from BorderWriter instead and never adds the path shape. Other
			// types add nothing.
			switch (fs.getType())
			{
			case 0:
				// 纯色填充
				SolidFill sf = (SolidFill) fs;
				bg.getProperties().setEffect(sf);
				bg.getProperties().setReflection(noFill);
				getLayoutContext().addChild((ShapeElement) bg);
				break;
			case 2:
				// 图案填充
				ImageShape t = BorderWriter.createImageShape(fs, section.getX() * scale, section.getY() * scale, section.getWidth() * scale, section.getHeight()
						* scale, getDocumentModel());
				getLayoutContext().addChild((ShapeElement) t);

				break;
			default:
				// else ignore
				;
			}
		}
	}
}
