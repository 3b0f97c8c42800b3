package ralleza.office.dom.field;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.shape2.FillStyle;

public class TableCellFormat {
	private Border2 border;
	private FillStyle numberFormat;

	public Border2 getBorder() {
		return border;
	}

	public FillStyle getNumberFormat() {
		return numberFormat;
	}

}
