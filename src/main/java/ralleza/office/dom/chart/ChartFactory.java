/*
 * Builds demo workbooks that each hold one chart over a small fixed sheet, and writes a workbook
 * out through ZipPackageWriter. createChart maps a type code to one of four builders. Each builder
 * first fills a sheet with the sample grid through populateSampleData. It then sets the chart's
 * layout and axis values and adds one series per data row, with cell references into that sheet.
 * Last, it registers the chart on the workbook. The four builders differ only in the series type
 * string, and the pie builder also uses its own layout and axis numbers.
 */
package ralleza.office.dom.chart;

import ralleza.office.dom.cell.CellStyleProperties;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.io.archive.ZipPackageWriter;
import ralleza.office.text.UndoGroup;

import java.io.OutputStream;

/**
 * Factory for creating sample charts with sample data.
 */
public final class ChartFactory {
    
    /**
     * The same constant names the sheet in populateSampleData and prefixes every series reference,
     * so a rename keeps the two in step.
     */
    private static final String SAMPLE_SHEET_NAME = "sheet1"; // $NON-NLS$
    
    /**
     * Creates a new Chart with a sample.
     * @param chartType the type of the chart to create.
     * @return The created sample Workbook or null if the type does not exist.
     */
    public static Workbook createChart(int chartType) {
        // Codes 0 to 3 select the column, bar, line and pie builders in that order. Every call
        // builds a new Workbook.
        switch (chartType) {
        case 0:
            return createColumnChart();
        case 1:
            return createBarChart();
        case 2:
            return createLineChart();
        case 3:
            return createPieChart();
        }
        
        return null;
    }
    
    private static Workbook createColumnChart() {
        Workbook workbook = new Workbook();
        // The sample sheet is added to the workbook before the chart and its references are built.
        populateSampleData(workbook);
        
        ChartAttributesChart data = new ChartAttributesChart();
        // These four values equal DEFAULT_18, DEFAULT_19, DEFAULT_16 and DEFAULT_17, so each
        // setter takes its default branch.
        ChartLayoutProperties props = data.getLegend();
        props.setMarginLeft(15);
        props.setMarginTop(15);
        props.setWidth(387);
        props.setHeight(236);
        
        ChartAxis xaxis = data.getFooterCount();
        xaxis.setMajorUnit(412.0f);
        xaxis.setMinorUnit(103.0f);
        xaxis.setMinimum(58.0f);
        xaxis.setMaximum(60f);

        // Rows 1 to 3 are the data rows of the sample grid; row 0 holds the headers. References
        // add one to the row, so for row 1 the strings are "='sheet1'!A2", "='sheet1'!B2:E2" and
        // "='sheet1'!B1:E1".
        for (int row = 1; row < 4; row++) {
            ChartSeries ser = new ChartSeries(
                "='" + SAMPLE_SHEET_NAME + "'!A" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B" + (row+1) + ":E" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B1:E1",  // $NON-NLS$
                ChartAttributes.DEFAULT_1, row);
            data.getShapes().add(ser);
        }
        
        workbook.registerChart(data);
        
        return workbook;
    }

    private static Workbook createBarChart() {
        Workbook workbook = new Workbook();
        populateSampleData(workbook);
        
        ChartAttributesChart chart = new ChartAttributesChart();
        ChartLayoutProperties props = chart.getLegend();
        props.setMarginLeft(15);
        props.setMarginTop(15);
        props.setWidth(387);
        props.setHeight(236);
        
        ChartAxis xaxis = chart.getFooterCount();
        xaxis.setMajorUnit(412.0f);
        xaxis.setMinorUnit(103.0f);
        xaxis.setMinimum(58.0f);
        xaxis.setMaximum(60f);

        // Same references as the column chart; only the type string changes to "bar".
        for (int row = 1; row < 4; row++) {
            ChartSeries ser = new ChartSeries(
                "='" + SAMPLE_SHEET_NAME + "'!A" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B" + (row+1) + ":E" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B1:E1",  // $NON-NLS$
                "bar", row); // $NON-NLS$
            chart.getShapes().add(ser);
        }
        
        workbook.registerChart(chart);
        
        return workbook;
    }

    private static Workbook createLineChart() {
        Workbook workbook = new Workbook();
        populateSampleData(workbook);

        ChartAttributesChart chart = new ChartAttributesChart();
        ChartLayoutProperties props = chart.getLegend();
        props.setMarginLeft(15);
        props.setMarginTop(15);
        props.setWidth(387);
        props.setHeight(236);
        
        ChartAxis xaxis = chart.getFooterCount();
        xaxis.setMajorUnit(412.0f);
        xaxis.setMinorUnit(103.0f);
        xaxis.setMinimum(58.0f);
        xaxis.setMaximum(60f);

        // Same references again, with the type string "line".
        for (int row = 1; row < 4; row++) {
            ChartSeries ser = new ChartSeries(
                "='" + SAMPLE_SHEET_NAME + "'!A" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B" + (row+1) + ":E" + (row+1),  // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B1:E1",  // $NON-NLS$
                "line", row); // $NON-NLS$
            chart.getShapes().add(ser);
        }
        
        workbook.registerChart(chart);
        
        return workbook;
    }
    

    private static Workbook createPieChart() {
        Workbook workbook = new Workbook();
        populateSampleData(workbook);
        
        ChartAttributesChart chart = new ChartAttributesChart();
        ChartLayoutProperties props = chart.getLegend();
        // None of these layout numbers equals the defaults, so each setter stores its value
        // through putValue.
        props.setMarginLeft(87);
        props.setMarginTop(30);
        props.setWidth(206);
        props.setHeight(206);
        
        ChartAxis xaxis = chart.getFooterCount();
        xaxis.setMajorUnit(380.0f);
        xaxis.setMinorUnit(93.0f);
        xaxis.setMinimum(90.0f);
        xaxis.setMaximum(79.99999f);

        for (int row = 1; row < 4; row++) {
            ChartSeries ser = new ChartSeries(
                "='" + SAMPLE_SHEET_NAME + "'!A" + (row+1), // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B" + (row+1) + ":E" + (row+ 1), // $NON-NLS$
                "='" + SAMPLE_SHEET_NAME + "'!B" + 1 + ":E" + 1, // $NON-NLS$
                "pie", row); // $NON-NLS$
            chart.getShapes().add(ser);
        }
        
        workbook.registerChart(chart);
        
        return workbook;
    }
    
    /**
     * Writes a Workbook to the given OutputStream assuming that it represents a chart.
     */
    public static void writeChart(Workbook wb, OutputStream out) {
        ZipPackageWriter writer = new ZipPackageWriter(wb);
        try {
            // Any exception from the writer, checked or not, comes out wrapped in a
            // RuntimeException.
            writer.writeTo(out);
        } catch (Exception e) {
            // Write failures are rethrown unchecked, so callers can tell a failed write from a good
            // one.
            throw new RuntimeException(e);
        }
    }

    private static Sheet populateSampleData(Workbook workbook) {
        // The grid has 4 rows and 5 columns, with headers in row 0 and row labels in column 0. Its
        // only null entry is [0][0].
        String[][] sample = {
                { null, "第一季度", "第二季度", "第三季度", "第四季度" },  // $NON-NLS$
                { "东部", "35", "78", "71", "75" }, // $NON-NLS$
                { "西部", "30", "28", "83", "73" }, // $NON-NLS$
                { "北部", "38", "64", "70", "60" }, // $NON-NLS$
        };
        
        Sheet sheet = new Sheet(SAMPLE_SHEET_NAME, workbook);
        workbook.addSheet(sheet);
        
        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 5; ++col) {
                // Skipping the corner leaves that cell uncreated and keeps the null entry out of
                // setText.
                if (row == 0 && col == 0) continue;
                
                // Row and column are the 0-based array indices, while the series references count
                // rows from one. For example, data row 1 is referenced as row 2.
                SheetCell cell = sheet.getOrCreateCell(row, col, null);
                CellStyleProperties props = cell.getPrintSettings();
                // Each filled cell gets the same fill mode, style level and "general" category.
                props.setFillMode((byte) 1);
                
                Style format = props.getCellStyle();
                format.setLevel((byte) 1);
                format.setCategory("general"); // $NON-NLS$
                
                // Each value is stored as a TextString inside a Sentence, so numbers such as "35"
                // go in as text.
                Sentence sentence = new Sentence();
                TextString text = new TextString();
                text.setText(sample[row][col]);
                sentence.addNode(text);
                
                // The cast picks the addSentence overload that takes an UndoGroup and passes no
                // group.
                cell.addSentence(sentence, (UndoGroup) null);
            }
        }
        
        return sheet;
    }
}
