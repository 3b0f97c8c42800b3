package ralleza.office.dom.cell.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.chart.CharacterDefaults;

/**
 * The name some chart readers and writers use for the chart model's {@link CharacterDefaults}.
 */
public class ValueAxis extends CharacterDefaults {

	public ValueAxis(DomNode node) {
		super(node);
	}
}
