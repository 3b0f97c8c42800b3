package app.office.dom;

import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableRow;

public class TableColumns {
	/** The number of grid columns the table's rows span: the widest row's sum of column spans. */
	public static int count(Table table) {
		int count = 0;
		for (int i = 0; i < table.getChildCount(); i++)
			count = Math.max(count, ((TableRow) table.getChild(i)).getColumnSpanSum());
		return count;
	}

	/** The column grid is taken again from the cells' widths, and the cells' spans follow it. */
	public static void rebuild(Table table) {
		table.setWidths(table.computeColumnWidths());
		table.fixColumnSpans(null);
	}

}
