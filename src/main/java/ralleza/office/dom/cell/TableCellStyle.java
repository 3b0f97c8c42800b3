package ralleza.office.dom.cell;

/**
 * A named cell style of a spreadsheet, as the style readers build it: a {@link Style} whose name
 * is given after construction.
 */
public class TableCellStyle extends Style {

	public TableCellStyle(String name) {
		super(name);
	}

	public TableCellStyle() {
		super(null);
	}

}
