package ralleza.office.dom.cell.chart;

import ralleza.office.dom.chart.ChartStyle;

public class ValueAxis implements ChartStyle {
}
