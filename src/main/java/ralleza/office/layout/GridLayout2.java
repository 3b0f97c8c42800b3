/*
 * Lays pages out row by row, packing each row's pages left to right and centring the row
 * horizontally within the widest row. Here columnWidths holds one width per row, not per column.
 * layout must run computeGrid, computeSize and computePoints in order, because computePoints reads
 * the total size computed by computeSize. computeColumns tries column counts the same way as the
 * other layouts.
 */
package ralleza.office.layout;

import ralleza.defs.IPoint;
import ralleza.defs.ISize;
import ralleza.defs.PointF;
import ralleza.defs.SizeF;

public class GridLayout2 extends PageLayout
{
	@Override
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
		// Both branches give the ceiling of pages divided by columns; for example, 6 pages in 3
		// columns give 2 rows.
		int rows = (sizes.length + columns - 1) / columns;
		if (sizes.length % columns == 0)
		{
			rows = sizes.length / columns;
		}

		
		// Sized by the number of rows, because each entry will hold the packed width of one row.
		columnWidths = new double[rows];
		rowHeights   = new double[rows];

		int index = 0;

		for (int j = 0; j < rows; j++)
		{
			columnWidths[j] = 0;
			rowHeights[j] = 0;
		}
		//每一行的宽度
		for(int j = 0; j < rows; j++)
		{
			// Starting at minus gapX means n pages add only n-1 gaps. For example, pages of width
			// 300 and 400 with gapX 10 give -10 + 310 + 410 = 710.
			double width = -getGapX();
			for(int i = 0; i < this.columns; i++)
			{
				index = j * columns + i;
				if(index >= this.sizes.length)
					break;

				
				width += sizes[index].getWidth() + getGapX();
				if(sizes[index].getHeight() > rowHeights[j])
				{
					rowHeights[j] = sizes[index].getHeight();
				}
			}
			columnWidths[j] = width;
		}
	}
	
	private void computeSize()
	{
		// The total width is marginRight plus marginBottom plus the widest row; rows narrower than
		// that are centred by computePoints.
		double w = marginRight + marginBottom;

		double ww = 0;
		for(int i = 0; i < columnWidths.length; i++)
		{
			if (ww < columnWidths[i])
			{
				ww = columnWidths[i];
			}
		}

		w += ww;
		
		double h = marginLeft + marginTop + gapY * (rowHeights.length - 1);
		for(int i = 0; i < rowHeights.length; i++)
			h += rowHeights[i];

		this.size = new SizeF();
		this.size.setSize(w, h);
	}

	private void computePoints()
	{
		this.points = new IPoint[sizes.length];
		int index = 0;
		double tx = 0, ty = 0;
		int i = 0;
		ty = marginLeft;


		
		for(int j = 0; j < this.rowHeights.length; j++)
		{
			// Centres the row. For example, with a total width of 730 and a row width of 600, the
			// first page starts at 65.
			tx = (size.getWidth() - columnWidths[j]) / 2;
			for(i = 0; i < this.columns; i++)
			{
				index = j * this.columns + i; 
				if(index >= sizes.length)
					break;


				double ex = tx;
				// Pages are centred only vertically within their row; horizontally they follow one
				// another, separated by gapX.
				double ey =  ty + (rowHeights[j]   - sizes[index].getHeight()) / 2;

				points[index] = new PointF(ex, ey);

				tx += sizes[index].getWidth() + gapX;
			}

			ty += rowHeights[j] + gapY;
		}
		
	}
}
