package ralleza.office.dom.cell.chart;

import ralleza.office.dom.chart.CharacterDefaults;

public class ValueAxisFormat extends CharacterDefaults {
}
