/*
 * Round-trips the sample charts. A workbook from ChartFactory.createChart is written by
 * ChartFactory.writeChart into an in-memory zip. That zip is copied entry by entry to a temp file,
 * with its chart.xml optionally edited. The file is then loaded by ZipPackageLoader into a new
 * empty workbook. Each test checks that the data table, the series ranges and types, the fills,
 * the layout boxes or the font and visibility settings come back as they were made or set.
 * createChart takes types 0 to 3, in the order of the types array.
 */
package ralleza.office.dom.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.archive.ZipPackageLoader;

/**
 * The sample charts as OleObject.createChartRenderer makes them: ChartFactory.createChart(type), written with
 * ChartFactory.writeChart into the byte package handed to the chart renderer, and that package loaded back as a
 * workbook.
 */
class ChartFactoryTest {

	/**
	 * JUnit supplies this directory, and each test writes its package under a file name of its
	 * own.
	 */
	@TempDir
	Path tmp;

	/**
	 * The identity function leaves chart.xml as written.
	 */
	private Workbook writeAndLoad(Workbook wb, String name) throws Exception {
		return writeAndLoad(wb, name, xml -> xml);
	}

	/** the package written, its chart.xml then changed as another program could write it, and loaded back */
	private Workbook writeAndLoad(Workbook wb, String name, UnaryOperator<String> chartXml) throws Exception {
		// writeChart writes to a stream, so the package is first built in memory and then read
		// back as a zip to copy.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ChartFactory.writeChart(wb, out);
		File file = tmp.resolve(name).toFile();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
				ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// Each entry is copied under a new ZipEntry carrying only its name, so an edited
			// chart.xml is not written with the size or checksum read for its old bytes. Only
			// names ending in chart.xml pass through the transform, decoded and encoded again as
			// UTF-8.
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				byte[] data = in.readAllBytes();
				if (entry.getName().endsWith("chart.xml"))
					data = chartXml.apply(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				zip.putNextEntry(new ZipEntry(entry.getName()));
				zip.write(data);
			}
		}
		// The loader fills the empty Workbook(0) it is given, and getDocument returns it once
		// parse has returned 0.
		ZipPackageLoader loader = new ZipPackageLoader(file, new Workbook(0));
		assertEquals(0, loader.parse());
		return loader.getDocument();
	}

	@Test
	void eachSampleHoldsTheQuarterTableAndThreeSeriesOfItsType() throws Exception {
		String[] types = { "column", "bar", "line", "pie" };
		// The loop index is both the type passed to createChart and the index into types.
		for (int type = 0; type < 4; type++) {
			Workbook read = writeAndLoad(ChartFactory.createChart(type), "chart" + type + ".uos");

			Sheet sheet = read.getSheetAt(0);
			assertEquals("sheet1", sheet.getSheetName());
			// A1 is an empty corner: the headings lie in B1:E1, the series names in A2:A4 and the
			// numbers in B2:E4, e.g. B2 is 35 and E4 is 60.
			assertNull(sheet.getCell(0, 0));
			assertEquals("第一季度", String.valueOf(sheet.getCell(0, 1).computeValue()));
			assertEquals("35", String.valueOf(sheet.getCell(1, 1).computeValue()));
			assertEquals("北部", String.valueOf(sheet.getCell(3, 0).computeValue()));
			assertEquals("60", String.valueOf(sheet.getCell(3, 4).computeValue()));

			List charts = read.listCharts();
			assertEquals(1, charts.size());
			Chart chart = (Chart) charts.get(0);
			List shapes = chart.getShapes();
			assertEquals(3, shapes.size());
			// Series row-1 reads sheet row row+1: for row 1 that is category A2 and values B2:E2.
			// All three series share the headings B1:E1 as names.
			for (int row = 1; row <= 3; row++) {
				ChartSeries s = (ChartSeries) shapes.get(row - 1);
				assertEquals("='sheet1'!A" + (row + 1), s.getCategoryRange());
				assertEquals("='sheet1'!B" + (row + 1) + ":E" + (row + 1), s.getValuesRange());
				assertEquals("='sheet1'!B1:E1", s.getNamesRange());
				assertEquals(types[type], s.getOptions().getType());
			}

			// the plot box and the legend box the factory sets
			ChartLayoutProperties plot = chart.getLegend();
			ChartAxis legend = chart.getFooterCount();
			// Type 3, the pie, gets its own box sizes. The other three types share one set, and
			// only they are checked for the legend maximum of 60.
			if (type == 3) {
				assertEquals(87f, plot.getMarginLeft());
				assertEquals(30f, plot.getMarginTop());
				assertEquals(206f, plot.getFillMode());
				assertEquals(206f, plot.getHeight());
				assertEquals(380f, legend.getMajorUnit());
			} else {
				assertEquals(15f, plot.getMarginLeft());
				assertEquals(387f, plot.getFillMode());
				assertEquals(236f, plot.getHeight());
				assertEquals(412f, legend.getMajorUnit());
				assertEquals(60f, legend.getMaximum());
			}
		}
		// Type 4, one past the last type, gives no workbook.
		assertNull(ChartFactory.createChart(4));
	}

	@Test
	void eachSeriesKeepsItsOwnFillColour() throws Exception {
		Workbook wb = ChartFactory.createChart(0);
		List made = ((Chart) wb.listCharts().get(0)).getShapes();
		List read = ((Chart) writeAndLoad(wb, "fill.uos").listCharts().get(0)).getShapes();
		for (int i = 0; i < 3; i++) {
			// Colours are compared index by index, so each series must come back with its own
			// colour, not just the same set of colours in another order.
			SolidFill want = (SolidFill) ((ChartSeries) made.get(i)).getOptions().getDataSource();
			SolidFill got = (SolidFill) ((ChartSeries) read.get(i)).getOptions().getDataSource();
			assertEquals(want.getColor(), got.getColor());
		}
	}

	@Test
	void axesKeepTheirDisplayUnitShown() throws Exception {
		Workbook wb = ChartFactory.createChart(0);
		Chart made = (Chart) wb.listCharts().get(0);
		// The flag is checked on the chart as made too, which shows that the factory sets it
		// before writing.
		assertEquals(true, made.getPlotArea().isVisible());
		Chart read = (Chart) writeAndLoad(wb, "unit.uos").listCharts().get(0);
		assertEquals(true, read.getPlotArea().isVisible());
		assertEquals(true, read.getReferenceIds().isVisible());
	}

	/** a category axis whose label and tick-mark counts are 0, saved with those elements empty, is loaded again */
	@Test
	void categoryAxisWithNoLabelOrTickCountIsLoadedAgain() throws Exception {
		Workbook wb = ChartFactory.createChart(0);
		Chart made = (Chart) wb.listCharts().get(0);
		// Zero is the value under test, and loading must give back 0 for both counts.
		made.getPlotArea().setColumns(0);
		made.getPlotArea().setIndex(0);
		Chart read = (Chart) writeAndLoad(wb, "counts.uos").listCharts().get(0);
		assertEquals(0, read.getPlotArea().getColumns());
		assertEquals(0, read.getPlotArea().getIndex());
	}

	/** a data label whose separator is a comma, as another program writes it, does not stop the chart from loading */
	@Test
	void dataLabelWithACommaSeparatorIsLoaded() throws Exception {
		// replaceFirst adds the label element only before the first series' closing tag, which is
		// why series 0 is read below. Neither the pattern nor the replacement holds regex or group
		// characters, so both are taken literally.
		Workbook read = writeAndLoad(ChartFactory.createChart(0), "label.uos",
				xml -> xml.replaceFirst("</图表:数据系列_E74F>", "<图表:数据标签_E752 是否显示数值_E717=\"true\" 分隔符_E71A=\",\"/></图表:数据系列_E74F>"));
		ChartSeries s = (ChartSeries) ((Chart) read.listCharts().get(0)).getShapes().get(0);
		assertEquals(true, s.getOptions().isLocked());
	}

	@Test
	void legendKeepsItsFontSize() throws Exception {
		Workbook wb = ChartFactory.createChart(0);
		((Chart) wb.listCharts().get(0)).getFooterCount().setFontSize(18f);
		Chart read = (Chart) writeAndLoad(wb, "legend.uos").listCharts().get(0);
		assertEquals(18f, read.getFooterCount().getFontSize());
	}

	@Test
	void chartAreaKeepsItsFont() throws Exception {
		// Type 1 here and type 2 in the next test put font round-trips through more than the
		// column sample.
		Workbook wb = ChartFactory.createChart(1);
		Chart made = (Chart) wb.listCharts().get(0);
		made.getAxis().setTextSize(20f);
		made.getAxis().setBold(true);
		Chart read = (Chart) writeAndLoad(wb, "area.uos").listCharts().get(0);
		assertEquals(20f, read.getAxis().getTextSize());
		assertEquals(true, read.getAxis().isBold());
	}

	@Test
	void axesKeepTheirFonts() throws Exception {
		Workbook wb = ChartFactory.createChart(2);
		Chart made = (Chart) wb.listCharts().get(0);
		made.getPlotArea().setFontSize(9f);
		made.getReferenceIds().setBold(true);
		Chart read = (Chart) writeAndLoad(wb, "axes.uos").listCharts().get(0);
		assertEquals(9f, read.getPlotArea().getFontSize());
		assertEquals(true, read.getReferenceIds().isBold());
	}

	@Test
	void dataTableKeepsItsFontSize() throws Exception {
		Workbook wb = ChartFactory.createChart(0);
		((Chart) wb.listCharts().get(0)).getFont().setFontSize(15f);
		Chart read = (Chart) writeAndLoad(wb, "table.uos").listCharts().get(0);
		assertEquals(15f, read.getFont().getFontSize());
	}
}
