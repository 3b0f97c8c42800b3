/*
 * Reads and writes the chart's data series, held in the chart model's shape list. On parsing, each
 * series tag creates a new ChartSeries, adds it to the chart at once and fills its ranges and
 * options from the tag's attributes. The border, fill and data-label children that follow attach
 * to that latest series through the series field, with the border and fill results returned in
 * finishElement. On writing, one series element is emitted per shape, in list order, each holding
 * a border, a fill wrapper and a data label.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartSeries;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.FillHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class DataSeriesList extends AbstractPart {
    public static final String DATA_SERIES_TAG = "\u56fe\u8868:\u6570\u636e\u7cfb\u5217_E74F";
    private static final String NAME_ATTR = "\u540d\u79f0_E774";
    private static final String VALUE_ATTR = "\u503c_E775";
    private static final String CATEGORY_NAME_ATTR = "\u5206\u7c7b\u540d_E776";
    private static final String TYPE_ATTR = "\u7c7b\u578b_E75D";
    private static final String SUBTYPE_ATTR = "\u5b50\u7c7b\u578b_E777";
    private static final String ID_ATTR = "\u6807\u8bc6\u7b26_E778";
    private static final String AXIS_SYSTEM_ATTR = "\u7cfb\u5217\u5750\u6807\u7cfb_E779";
    private static final String BORDER_TAG = "\u56fe\u8868:\u8fb9\u6846\u7ebf_4226";
    private static final String FILL_TAG = "\u56fe\u8868:\u586b\u5145_E746";
    private Chart chartModel;
    private Workbook context;
    /**
     * Set to the series most recently started during parsing; later border, fill and label
     * children apply to it, so any of them arriving before the first series tag finds it null.
     */
    private ChartSeries series;

    public DataSeriesList(Chart chartModel, Workbook context) {
        this.chartModel = chartModel;
        this.context = context;
    }

    @Override
    @lombok.SneakyThrows
    public void writeIndent(Writer out, int parentTagIndent) {
        // The raw list is cast to ChartSeries in the loop, so a shape of any other type would
        // throw ClassCastException.
        List shapes = this.chartModel.getShapes();
        // The list tag uses the name set on this handler, so setElementName must be called before
        // writing.
        this.writeText(out, parentTagIndent, this.getTagName());
        this.closeStartTag(out, parentTagIndent);
        for (ChartSeries series : (List<ChartSeries>) shapes) {
            this.writeText(out, parentTagIndent + 1, DATA_SERIES_TAG);
            // Attributes must come between writeText and closeStartTag; the name attribute, for
            // example, is written from the same category range that the parser fills.
            this.writeStringAttr(out, NAME_ATTR, series.getCategoryRange());
            this.writeStringAttr(out, VALUE_ATTR, series.getValuesRange());
            this.writeStringAttr(out, CATEGORY_NAME_ATTR, series.getNamesRange());
            this.writeStringAttr(out, TYPE_ATTR, series.getOptions().getType());
            this.writeStringAttr(out, SUBTYPE_ATTR, series.getOptions().getColumnName());
            this.closeStartTag(out, parentTagIndent + 1);
            // The border line is read from the options' parent ref and the fill from its data
            // source, the same fields that finishElement sets.
            BorderLineElement border = new BorderLineElement(series.getOptions().getParentRef());
            border.setElementName(BORDER_TAG);
            border.writeIndent(out, parentTagIndent + 2);
            // The fill wrapper tag is opened here and closed after FillHandler's output.
            this.writeText(out, parentTagIndent + 2, FILL_TAG);
            this.closeStartTag(out, parentTagIndent + 2);
            FillHandler fill = new FillHandler(series.getOptions().getDataSource(), this.context);
            fill.setElementName(BORDER_TAG);
            fill.writeIndent(out, parentTagIndent + 2);
            this.writeEndTag(out, parentTagIndent + 2);
            DataLabel dataLabel = new DataLabel(this.series, this.context);
            dataLabel.setElementName("图表:数据标签_E752");
            dataLabel.writeIndent(out, parentTagIndent + 2);
            // Ends the current series element before the next shape is written.
            this.writeEndTag(out, parentTagIndent + 1);
        }
        this.writeEndTag(out, parentTagIndent);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        if (this.getTagName().equalsIgnoreCase(qName)) {
            if (this.isDebugEnabled()) {
                System.out.println(String.valueOf(this.getClass().getSimpleName()) + "\u5f00\u59cb\u8282\u70b9" + qName);
            }
        } else if (DATA_SERIES_TAG.equalsIgnoreCase(qName)) {
            // The series is created and added to the chart before its attributes are read, so it
            // enters the shape list even when every attribute is absent.
            this.series = new ChartSeries();
            this.chartModel.addShape(this.series);
            String val = null;
            if ((val = attrs.getValue(NAME_ATTR)) != null) {
                this.series.setCategoryRange(val);
            }
            if ((val = attrs.getValue(VALUE_ATTR)) != null) {
                this.series.setValuesRange(val);
            }
            if ((val = attrs.getValue(CATEGORY_NAME_ATTR)) != null) {
                this.series.setNamesRange(val);
            }
            if ((val = attrs.getValue(TYPE_ATTR)) != null) {
                this.series.getOptions().setType(val);
            }
            if ((val = attrs.getValue(SUBTYPE_ATTR)) != null) {
                this.series.getOptions().setName(val);
            }
            if ((val = attrs.getValue(ID_ATTR)) != null) {
            }
            if ((val = attrs.getValue(AXIS_SYSTEM_ATTR)) != null) {
            }
        } else if (BORDER_TAG.equalsIgnoreCase(qName)) {
            // Registered and forwarded like the other child handlers; its line is copied onto the
            // current series in finishElement.
            BorderLineElement border = new BorderLineElement();
            border.setParent(this);
            border.setElementName(qName);
            this.getParentHandler().addChildHandler(border);
            border.startElement(uri, localName, qName, attrs);
        } else if (FILL_TAG.equalsIgnoreCase(qName)) {
            FillHandler fill = new FillHandler(null, this.context);
            fill.setParent(this);
            fill.setElementName(qName);
            this.getParentHandler().addChildHandler(fill);
            fill.startElement(uri, localName, qName, attrs);
        } else if ("图表:数据标签_E752".equalsIgnoreCase(qName)) {
            // The label handler receives the current series, so its flags land on the series
            // started most recently.
            DataLabel dataLabel = new DataLabel(this.series, this.context);
            dataLabel.setParent(this);
            dataLabel.setElementName(qName);
            this.getParentHandler().addChildHandler(dataLabel);
            dataLabel.startElement(uri, localName, qName, attrs);
        } else {
            System.out.println(String.valueOf(this.getClass()) + ":" + qName);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        // Results go to the current series, and a later child of the same kind replaces the
        // earlier value.
        if (child instanceof FillHandler) {
            FillHandler node = (FillHandler)child;
            this.series.getOptions().setDataSource(node.getFill());
        } else if (child instanceof BorderLineElement) {
            BorderLineElement border = (BorderLineElement)child;
            this.series.getOptions().setParentRef(border.getLine());
        }
        // Every child, including the data label, is then passed to the superclass.
        super.finishElement(child);
    }
}
