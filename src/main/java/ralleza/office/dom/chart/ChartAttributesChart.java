/*
 * Subclass of Chart that adds no members of its own.
 */
package ralleza.office.dom.chart;

public class ChartAttributesChart extends Chart {
}
