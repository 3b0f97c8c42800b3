package app.office.dom;

import ralleza.office.dom.field.Table;

public class TableColumns {
	public static int count(Table arg0) {
		return 0;
	}

	public static void rebuild(Table arg0) {
	}

}
