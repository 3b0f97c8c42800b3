/*
 * Lays pages out in a grid in which each column is as wide as its widest page and each row as tall
 * as its tallest page, with every page centred inside its cell. layout must run computeGrid,
 * computeSize and computePoints in that order, because each step reads the arrays the one before
 * it wrote. getSize and getPoints relayout lazily with the current column count. computeColumns
 * finds the largest column count whose total width fits the control.
 */
package ralleza.office.layout;

import ralleza.defs.IPoint;
import ralleza.defs.ISize;
import ralleza.defs.PointF;
import ralleza.defs.SizeF;

public class ColumnLayout extends PageLayout
{
	@Override
	public int computeColumns(int ctrlWidth)
	{
		// Tries 1 to 100 columns and keeps the last count that fits. For example, with 600-wide
		// pages, gapX 10, margins 5 and 5, and ctrlWidth 1300: one column gives 610, two give
		// 1220, and three give 1830, which is too wide, so the result is 2. The trial leaves the
		// grid at the last count tried, so layout must be called afterwards.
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

		// The result is clamped to at least one column and at most the number of pages.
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
	public synchronized void layout(int columns)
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
		if(columns != 1 && columns != 2)
		{
			System.out.println("sdfsdf");
		}
		// With no pages, the arrays are emptied and this.columns is left unchanged.
		if(this.sizes == null || this.sizes.length < 1)
		{
			this.columnWidths = new double[0];
			this.rowHeights = new double[0];
			this.points = new IPoint[0];
			return ;
		}
		
		this.columns = columns;
		// Ceiling division, so 5 pages in 2 columns give 3 rows, with one cell empty.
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
		if(sizes == null || sizes.length < 1)
		{
			this.size = new SizeF();
			return;
		}

		double w = marginRight + marginBottom + gapX * (columnWidths.length - 1);
		for(int i = 0; i < columnWidths.length; i++)
			w += columnWidths[i];
		
		// A single page spread over several columns drops one gap. For example, with 1 page in 3
		// columns, widths 600, 0 and 0 plus gaps of 20 and margins of 10 give 630, which this
		// reduces to 620.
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
		if(this.sizes == null || sizes.length < 1)
		{
			return ;
		}
		int index = 0;
		double tx = 0, ty = 0;

		this.points = new IPoint[sizes.length];
		// The starting offsets use the same margins that computeSize added: marginLeft vertically
		// and marginRight horizontally.
		ty = marginLeft;
		tx = marginRight;//页面的左边留一个空格

		
		for(int j = 0; j < this.rowHeights.length; j++)
		{
			tx = marginRight;//页面的左边留一个空格
			for(int i = 0; i < this.columnWidths.length; i++)
			{
				index = j * this.columnWidths.length + i;//j表示行,i表示列
				if(index >= sizes.length)
					return ;

				// Centres the page in its cell; a 500-wide page in a 600-wide column sits 50 to
				// the right of the column start.
				double ex = tx + (columnWidths[i] - sizes[index].getWidth()) / 2;
				double ey = ty + (rowHeights[j]   - sizes[index].getHeight()) / 2;
				points[index] = new PointF(ex, ey);

				tx += columnWidths[i] + gapX;
			}

			ty += rowHeights[j] + gapY;
		}		
	}
}
