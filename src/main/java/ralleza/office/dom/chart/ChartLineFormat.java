package ralleza.office.dom.chart;

import ralleza.office.dom.document.LineStyle;

public class ChartLineFormat {
	/**
	 * Starts at 1; the LineStyle object is held separately and stays null until set.
	 */
	private byte lineStyle= 1;
	private LineStyle line;

	/**
	 * 设置 样式
     */
	public void setLineStyle( byte lineStyle) {
		this.lineStyle = lineStyle;
	}

	/**
	 * 返回 样式
	 * @return 返回 样式
	 */
	public byte getLineStyle() {
		return lineStyle;
	}

	/**
	 * 返回 边框样式
	 * @return 返回 边框样式
	 */
	public LineStyle getLine() {
		return line;
	}

	/**
	 * 设置 边框样式
	 * @param line 边框样式
	 */
	public void setLine( LineStyle line) {
		this.line= line;
	}
}
