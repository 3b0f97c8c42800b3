/*
 * Writes the chart's type-group wrapper: an outer tag, a GROUP_TAG element one level inside it,
 * and inside that the series list written by DataSeriesList two levels deeper. When parsing, it
 * reacts only to the series-list tag, handing it to a new DataSeriesList registered with the
 * parent handler. Other tags are printed to standard output.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ChartSeriesGroup extends AbstractPart {
    private static final String GROUP_TAG = "\u56fe\u8868:\u7ec4_E74D";
    private static final String SERIES_LIST_TAG = "\u56fe\u8868:\u6570\u636e\u7cfb\u5217\u96c6_E74E";
    private Chart chartModel;
    private Workbook context;

    public ChartSeriesGroup(Chart chartModel, Workbook context) {
        this.chartModel = chartModel;
        this.context = context;
    }

    @Override
    public void writeIndent(Writer out, int parentTagIndent) {
        // The outer tag name is written as a literal, and its start tag is closed at once because
        // it has no attributes.
        this.writeText(out, parentTagIndent, "\u56fe\u8868:\u56fe\u8868\u7c7b\u578b\u7ec4\u96c6_E74C");
        this.closeStartTag(out, parentTagIndent);
        this.writeText(out, parentTagIndent + 1, GROUP_TAG);
        this.closeStartTag(out, parentTagIndent + 1);
        // This DataSeriesList is built for output only and reads the series from the chart model
        // held here.
        DataSeriesList seriesList = new DataSeriesList(this.chartModel, this.context);
        seriesList.setElementName(SERIES_LIST_TAG);
        seriesList.writeIndent(out, parentTagIndent + 2);
        // End tags close in the reverse of their opening order, the group first and then the outer
        // tag.
        this.writeEndTag(out, parentTagIndent + 1);
        this.writeEndTag(out, parentTagIndent);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        if (this.getTagName().equalsIgnoreCase(qName)) {
            if (this.isDebugEnabled()) {
                System.out.println(String.valueOf(this.getClass().getSimpleName()) + "\u5f00\u59cb\u8282\u70b9" + qName);
            }
        } else if (SERIES_LIST_TAG.equalsIgnoreCase(qName)) {
            // Registered with the parent handler so that the nested series events reach it, and
            // given this start event directly so that it sees its own tag.
            DataSeriesList seriesList = new DataSeriesList(this.chartModel, this.context);
            seriesList.setParent(this);
            seriesList.setElementName(qName);
            this.getParentHandler().addChildHandler(seriesList);
            seriesList.startElement(uri, localName, qName, attrs);
        } else {
            System.out.println(String.valueOf(this.getClass()) + ":" + qName);
        }
    }
}
