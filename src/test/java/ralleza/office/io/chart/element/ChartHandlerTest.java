package ralleza.office.io.chart.element;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import ralleza.office.io.OfdSaxHandler;

/**
 * A UOF chart element is read into its chart model and written back, as the worksheet reader and
 * writer do it.
 */
class ChartHandlerTest {

	private static final String CHART_START = "<表:图表 xmlns:表=\"http://schemas.uof.org/cn/2003/uof-spreadsheet\""
			+ " xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" 表:类型=\"bar\" 表:宽度=\"200\" 表:高度=\"100\">";

	/** reads the chart element and returns what the chart handler writes of its model */
	private static String readAndWrite(String chartContent) throws Exception {
		ChartHandler reader = new ChartHandler(null, null);
		reader.setElementName(ChartHandler.TAG_CHART);
		SAXParserFactory.newInstance().newSAXParser().parse(
				new InputSource(new StringReader(CHART_START + chartContent + "</表:图表>")), new OfdSaxHandler(reader));
		StringWriter out = new StringWriter();
		new ChartHandler(reader.getChartModel(), null).writeIndent(out, 0);
		return out.toString();
	}

	/** the tick labels next to the axis are written as such on both axes, not as the cross tick mark */
	@Test
	void tickLabelsNextToAxisAreWrittenBack() throws Exception {
		String written = readAndWrite("<表:分类轴 表:主刻度类型=\"outside\" 表:刻度线标志=\"next to axis\"/>"
				+ "<表:数值轴 表:主刻度类型=\"outside\" 表:刻度线标志=\"next to axis\"/>");
		assertEquals(2, written.split("表:刻度线标志=\"next to axis\"", -1).length - 1, written);
		assertFalse(written.contains("表:刻度线标志=\"cross\""), written);
	}

	/** a value axis read with a fixed minimum, maximum and major unit is written with them */
	@Test
	void valueAxisBoundsAreWrittenBack() throws Exception {
		String written = readAndWrite("<表:数值轴><表:刻度><表:最小值>5</表:最小值><表:最大值>50</表:最大值>"
				+ "<表:主单位>10</表:主单位></表:刻度></表:数值轴>");
		assertTrue(written.contains("<表:最小值 uof:locID=\"s0065\">5.0</表:最小值>"), written);
		assertTrue(written.contains("<表:最大值 uof:locID=\"s0066\">50.0</表:最大值>"), written);
		assertTrue(written.contains("<表:主单位 uof:locID=\"s0067\">10.0</表:主单位>"), written);
	}

	/** a value axis with only a category cross point keeps it, and one with only a minor unit gains no cross point */
	@Test
	void crossPointAndMinorUnitAreWrittenEachOnItsOwn() throws Exception {
		String written = readAndWrite("<表:数值轴><表:刻度><表:分类交叉点>3</表:分类交叉点></表:刻度></表:数值轴>");
		assertTrue(written.contains("<表:分类交叉点 uof:locID=\"s0069\">3.0</表:分类交叉点>"), written);
		assertFalse(written.contains("<表:次单位"), written);
		written = readAndWrite("<表:数值轴><表:刻度><表:次单位>2</表:次单位></表:刻度></表:数值轴>");
		assertTrue(written.contains("<表:次单位 uof:locID=\"s0068\">2.0</表:次单位>"), written);
		assertFalse(written.contains("<表:分类交叉点"), written);
	}

	/** the number format of a value axis is written with its link flag, category and format code */
	@Test
	void valueAxisNumberFormatIsWrittenBack() throws Exception {
		String written = readAndWrite("<表:数值轴><表:数值 表:链接到源=\"false\" 表:分类名称=\"number\" 表:格式码=\"0.0%\"/></表:数值轴>");
		assertTrue(written.contains("表:链接到源=\"false\" 表:分类名称=\"number\" 表:格式码=\"0.0%\""), written);
	}

	/** the unit of a value axis is written by the name it is read by */
	@Test
	void valueAxisUnitIsWrittenByName() throws Exception {
		String written = readAndWrite("<表:数值轴><表:刻度><表:单位>thousands</表:单位></表:刻度></表:数值轴>");
		assertTrue(written.contains("<表:单位 uof:locID=\"s0070\">thousands</表:单位>"), written);
	}

	/** the label rotation and offset of a value axis are written back in its alignment */
	@Test
	void valueAxisAlignmentIsWrittenBack() throws Exception {
		String written = readAndWrite("<表:数值轴><表:对齐><表:旋转角度>45</表:旋转角度><表:偏移量>100</表:偏移量></表:对齐></表:数值轴>");
		assertTrue(written.contains("<表:旋转角度 uof:locID=\"s0119\">45</表:旋转角度>"), written);
		assertTrue(written.contains("<表:偏移量 uof:locID=\"s0081\">100</表:偏移量>"), written);
	}

	/** vertical label text is written by the direction name it is read by, on both axes */
	@Test
	void verticalTextDirectionIsWrittenByName() throws Exception {
		String written = readAndWrite("<表:分类轴><表:对齐><表:文字方向>vertical</表:文字方向></表:对齐></表:分类轴>"
				+ "<表:数值轴><表:对齐><表:文字方向>vertical</表:文字方向></表:对齐></表:数值轴>");
		assertEquals(2, written.split("\">vertical</表:文字方向>", -1).length - 1, written);
	}
}
