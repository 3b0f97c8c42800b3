/*
 * Parses a series' data-label tag, copying its flags from the tag's attributes into the series'
 * ColumnStyle options. Each flag attribute that is present is read with Boolean.valueOf, so only
 * "true" in any case sets the flag and any other value clears it. Absent attributes leave the
 * options unchanged. The separator is taken as an integer index.
 */
package ralleza.office.io.chart;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ChartSeries;
import ralleza.office.dom.chart.ColumnStyle;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DataLabel extends AbstractPart {
    public static final String DATA_LABEL_TAG = "\u56fe\u8868:\u6570\u636e\u6807\u7b7e_E752";
    public static final String SHOW_SERIES_NAME_ATTR = "\u662f\u5426\u663e\u793a\u7cfb\u5217\u540d_E715";
    public static final String SHOW_CATEGORY_NAME_ATTR = "\u662f\u5426\u663e\u793a\u7c7b\u522b\u540d_E716";
    public static final String SHOW_VALUE_ATTR = "\u662f\u5426\u663e\u793a\u6570\u503c_E717";
    public static final String SHOW_PERCENT_ATTR = "\u662f\u5426\u767e\u5206\u6570\u56fe\u8868_E718";
    public static final String SHOW_LEGEND_KEY_ATTR = "\u662f\u5426\u663e\u793a\u56fe\u4f8b\u6807\u5fd7_E719";
    public static final String SEPARATOR_ATTR = "\u5206\u9694\u7b26_E71A";
    public static final String BUBBLE_SIZE_ATTR = "\u6c14\u6ce1\u5c3a\u5bf8_E71B";
    /**
     * Must be non-null when the label tag is parsed, because its options are fetched as soon as
     * the tag starts.
     */
    private ChartSeries series;

    public DataLabel(ChartSeries series, Workbook wb) {
        this.series = series;
    }

    @Override
    public void writeIndent(Writer out, int parentTagIndent) {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        // The tag is matched against a fixed literal rather than getTagName, ignoring case; any
        // other tag reaching this handler is only printed.
        if ("图表:数据标签_E752".equalsIgnoreCase(qName)) {
            if (this.isDebugEnabled()) {
                System.out.println(String.valueOf(this.getClass().getSimpleName()) + "\u5f00\u59cb\u8282\u70b9" + qName);
            }
            String val = null;
            // Fetched once, so every flag below goes into this same options object.
            ColumnStyle dataLabel = this.series.getOptions();
            if ((val = attrs.getValue(SHOW_SERIES_NAME_ATTR)) != null) {
                // For example, "TRUE" enables the option, while "yes" or "1" disables it.
                dataLabel.setEnabled(Boolean.valueOf(val).booleanValue());
            }
            if ((val = attrs.getValue(SHOW_CATEGORY_NAME_ATTR)) != null) {
                dataLabel.setSelected(Boolean.valueOf(val).booleanValue());
            }
            if ((val = attrs.getValue(SHOW_VALUE_ATTR)) != null) {
                dataLabel.setLocked(Boolean.valueOf(val).booleanValue());
            }
            if ((val = attrs.getValue(SHOW_PERCENT_ATTR)) != null) {
                dataLabel.setVisible(Boolean.valueOf(val).booleanValue());
            }
            if ((val = attrs.getValue(SHOW_LEGEND_KEY_ATTR)) != null) {
                dataLabel.setReversed(Boolean.valueOf(val).booleanValue());
            }
            // A present but empty or non-numeric separator leaves the stored index as it was.
            if ((val = attrs.getValue(SEPARATOR_ATTR)) != null) {
                // The separator is kept only when it is an integer string; other
                // values are skipped.
                try {
                    // For example, "3" stores index 3, while "," throws NumberFormatException,
                    // which is swallowed.
                    dataLabel.setIndex(Integer.valueOf(val).intValue());
                } catch (NumberFormatException e) {
                }
            }
            if ((val = attrs.getValue(BUBBLE_SIZE_ATTR)) != null) {
            }
        } else {
            // Any other tag is only printed to standard output.
            System.out.println(String.valueOf(this.getClass()) + ":" + qName);
        }
    }
}
