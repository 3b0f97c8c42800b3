/*
 * Uses the same grid as the column layout, where each column is as wide as its widest page and
 * each row as tall as its tallest. The difference is that pages in even-numbered columns are
 * aligned right and pages in odd-numbered columns are aligned left. As a result, pages in columns
 * 0 and 1 sit against the gap between them, while every page is centred vertically in its row.
 * layout runs computeGrid, computeSize and computePoints in that order, and getSize and getPoints
 * relayout lazily.
 */
package ralleza.office.layout;

import ralleza.defs.IPoint;
import ralleza.defs.ISize;
import ralleza.defs.PointF;
import ralleza.defs.SizeF;

public class RowLayout extends PageLayout
{
	/**
	 * Keeps the last column count from 1 to 100 whose total width stays within ctrlWidth, clamped
	 * to between 1 and the page count. The grid is left at the last count tried, so layout must
	 * follow.
	 */
	public int computeColumns(int ctrlWidth)
	{
		int columns = 100;
		for(int i = 0; i < 100; i++)
		{
			computeGrid(i + 1);
			computeSize();
			if(this.size.getWidth() > ctrlWidth)
			{
				columns = i;
				break;
			}
		}

		if(columns <= 0)
			columns = 1;
		if(columns > this.sizes.length)
			columns = this.sizes.length;
		return columns;
	}
	@Override
	public int computeRows(int ctrlHeight)
	{
		return 0;
	}
	@Override
	public void layout(int columns)
	{
		computeGrid(columns);
		computeSize();
		computePoints();	
	}
	
	@Override
	public ISize getSize()
	{
		if(size == null)
			relayout();

		return this.size;
	}

	@Override
	public IPoint[] getPoints()
	{
		if(points == null || points.length != sizes.length)
			relayout();

		return points;
	}
	

	private void computeGrid(int columns)
	{
		this.columns = columns;
		// Ceiling division; 7 pages in 2 columns give 4 rows.
		int rows = (sizes.length + columns - 1) / columns;

		columnWidths = new double[columns];
		rowHeights   = new double[rows];

		int index = 0;

		for(int i = 0; i < columns; i++)
			columnWidths[i] = 0;

		for(int j = 0; j < rows; j++)
			rowHeights[j] = 0;

		for(int j = 0; j < rows; j++)
		{
			for(int i = 0; i < columns; i++)
			{
				index = j * columns + i;
				if(index >= sizes.length)
					break;

				ISize s = sizes[index];
				if(s.getWidth() > columnWidths[i])
					columnWidths[i] = s.getWidth();

				if(s.getHeight() > rowHeights[j])
					rowHeights[j] = s.getHeight();
			}
		}		
	}
	
	private void computeSize()
	{
		double w = marginRight + marginBottom + gapX * (columnWidths.length - 1);
		for(int i = 0; i < columnWidths.length; i++)
			w += columnWidths[i];
		
		// A single page spread over several columns drops one gap from the width.
		if(sizes.length == 1)
		{
			if(columnWidths.length > 1)
			{
				w -= gapX;
			}
		}
		double h = marginLeft + marginTop + gapY * (rowHeights.length - 1);
		for(int i = 0; i < rowHeights.length; i++)
			h += rowHeights[i];

		this.size = new SizeF();
		this.size.setSize(w, h);
	}

	private void computePoints()
	{
		int index = 0;
		double tx = 0, ty = 0;

		this.points = new PointF[sizes.length];
		ty = marginLeft;
		tx = marginRight;

		
		for(int j = 0; j < this.rowHeights.length; j++)
		{
			tx = marginRight;
			for(int i = 0; i < this.columnWidths.length; i++)
			{
				index = j * this.columnWidths.length + i;
				// Returning at the first index past the last page leaves the trailing cells of a
				// partial last row without points.
				if(index >= sizes.length)
					return ;

				double ex = 0;
				// For example, with a column 600 wide, a 500-wide page and tx 5, the even column
				// places the page at 105, so it ends at 605. The odd column then starts at 615,
				// right after the gap.
				if ((i % 2) == 0)
				{
					ex = tx + (columnWidths[i] - sizes[index].getWidth());
				}
				else
				{
					ex = tx ;
				}
				double ey = ty + (rowHeights[j]   - sizes[index].getHeight()) / 2;

				points[index] = new PointF(ex, ey);

				tx += columnWidths[i] + gapX;
			}

			ty += rowHeights[j] + gapY;
		}		
	}
}
