package ralleza.office.dom.cell.chart;

import ralleza.office.dom.chart.ChartStyle;

public class CategoryAxis implements ChartStyle {
}
