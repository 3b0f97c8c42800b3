package ralleza.office.dom.cell.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.chart.CharacterFormat;

/**
 * The name some chart readers and writers use for the chart model's {@link CharacterFormat}.
 */
public class CategoryAxis extends CharacterFormat {

	public CategoryAxis(DomNode node) {
		super(node);
	}
}
