package ralleza.barcode;

import java.awt.Color;

/**
 * Gives readable names to the BarcodeOptions fields: rows map to levelsPriority, security level to
 * activeTask, margins to CellLayout and previousRowView, background to Paragraph2, foreground to
 * Table, module size to FrameLayout, and bar width to oddPageHeader.
 */
public class Pdf417Config extends BarcodeOptions {

	private static final long serialVersionUID = 1L;

	/**
	 * 编码模式: 0 BINARY, 1 TEXT, 2 NUMERIC.
	 */
	public int compactionMode = 0;

	public Pdf417Config() {
		this.TextLine = 16;
	}

	/**
	 * PDF417 行数目
	 * 
	 * @return 数值
	 */
	public int getRows() {
		return this.levelsPriority;
	}

	/**
	 * 行数.
	 * 
	 * @param value
	 *            数值
	 */
	public void setRows(int value) {
		this.levelsPriority = value;
	}

	/**
	 * 获取纠错码
	 * 
	 * @return 数值
	 */
	public int getSecurityLevel() {
		return this.activeTask;
	}

	/**
	 * 插入纠错码.
	 * 
	 * @param value
	 *            数值
	 */
	public void setSecurityLevel(int value) {
		this.activeTask = value;
	}

	/**
	 * 获取纠错等级
	 * 
	 * @return
	 */
	public int getErrorLevel() {
		return this.activeTaskSet;
	}

	/**
	 * 设置生成码其纠错级别.
	 */
	public void setErrorLevel(int value) {
		this.activeTaskSet = value;
	}

	/**
	 * 获取编码模式名称，未知模式时为TEXT. <br/>
	 * 
	 * @return
	 */
	public String getModeName() {
		// Any value other than 0, 1 or 2 is reported as TEXT, while compactionMode itself keeps
		// the unknown value.
		if (this.compactionMode == 0) {
			return "BINARY";
		} else if (this.compactionMode == 1) {
			return "TEXT";
		} else if (this.compactionMode == 2) {
			return "NUMERIC";
		} else {
			return "TEXT";
		}
	}

	/**
	 * 设置PDF417编码模式.
	 */
	public void setModeName(String value) {
		// Matching ignores case, for example "numeric" gives 2. An unrecognized name leaves the
		// mode unchanged, and null throws NullPointerException.
		String modeName = value.toUpperCase();
		if (modeName.compareTo("BINARY") == 0) {
			this.compactionMode = 0;
		}
		if (modeName.compareTo("TEXT") == 0) {
			this.compactionMode = 1;
		}
		if (modeName.compareTo("NUMERIC") == 0) {
			this.compactionMode = 2;
		}
	}

	/**
	 * 获取PDF417的数据 String.
	 * 
	 */
	public String getData() {
		return this.revisions;
	}

	/**
	 * 设置数据源.
	 */
	public void setData(String value) {
		// updateData runs after the field is set, so derived state follows the new text; assigning
		// revisions directly bypasses it.
		this.revisions = value;
		this.updateData();
	}

	/**
	 * @return byte
	 */
	public byte[] getBytes() {
		return this.bytes;
	}

	/**
	 * 设置字节值.
	 * 
	 * @param value
	 */
	public void setBytes(byte[] value) {
		this.bytes = value;
		this.updateData();
	}

	/**
	 * 边框距离左侧的像素.
	 * 
	 * @return 数值大小。
	 */
	public double getMarginLeft() {
		return this.CellLayout;
	}

	/**
	 * 边距.
	 * 
	 * @param value
	 *            数值大小
	 */
	public void setMarginLeft(double value) {
		this.CellLayout = value;
	}

	/**
	 * 条码距离顶部的像素.
	 * 
	 * @return 像素
	 */
	public double getMarginTop() {
		return this.previousRowView;
	}

	/**
	 * 边距.
	 */
	public void setMarginTop(double value) {
		this.previousRowView = value;
	}

	/**
	 * 背景 Color.
	 * 
	 * @return 颜色
	 */
	public Color getBackground() {
		return this.Paragraph2;
	}

	/**
	 * 设置背景颜色.
	 * 
	 * @param value
	 *            颜色
	 */
	public void setBackground(Color value) {
		this.Paragraph2 = value;
	}

	/**
	 * 像素大小 int.
	 * 
	 * @return 像素
	 */
	public int getModuleSize() {
		return this.FrameLayout;
	}

	/**
	 * 像素.
	 * 
	 * @param value
	 *            长度
	 */
	public void setModuleSize(int value) {
		this.FrameLayout = value;
	}

	/**
	 * @return 数据列数
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * 数据列数
	 */
	public int columnCount = 0;

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * 序列号.
	 *
	 * @return 序列号
	 */
	public long getSerialNumber() {
		return serialNumber;
	}

	/**
	 * 序列号.
	 * 
	 * @param value
	 *            序列号
	 */
	public void setSerialNumber(long value) {
		this.serialNumber = value;
	}

	/**
	 * 页眉文本.
	 * 
	 * @return 字符序列
	 */
	public String getHeaderText() {
		return this.headerText;
	}

	/**
	 * 设置页眉文本.
	 * 
	 * @param value
	 *            要添加的文本
	 */
	public void setHeaderText(String value) {
		this.headerText = value;
	}

	/**
	 * 页脚文本.
	 * 
	 * @return 字符序列
	 */
	public String getFooterText() {
		return this.footerText;
	}

	/**
	 * 设置页脚文本.
	 * 
	 * @param value
	 *            要添加的文本
	 */
	public void setFooterText(String value) {
		this.footerText = value;
	}

	/**
	 * 添加子标题.
	 * 
	 * @return 子标题
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 添加子标题.
	 * 
	 * @param value
	 *            子标题
	 */
	public void setSubtitle(String value) {
		this.subtitle = value;
	}

	/**
	 * 设置 Note.
	 * 
	 * @return 字符序列
	 */
	public String getNote() {
		return this.note;
	}

	/**
	 * 添加Note.
	 * 
	 * @param value
	 *            字符序列
	 */
	public void setNote(String value) {
		this.note = value;
	}

	/**
	 * 返回数值模式的数.
	 * 
	 * @return 数字信息.
	 */
	public long getNumericValue() {
		// 按 900 进制组合
		return numericParts[0] + (long) numericParts[1] * 900 + (long) numericParts[2] * 900 * 900;
	}

	/**
	 * 数值模式的数字信息的编码(long)
	 * 
	 * @param value
	 *            数字信息.
	 */
	public void setNumericValue(long value) {
		// Splits the value into base-900 digits, least significant first. For example, 1234567
		// gives 67, 473 and 1, because 1*810000 + 473*900 + 67 = 1234567. Anything at or above
		// 900*900 stays in the last part, and negative values give negative parts.
		this.numericParts = new int[3];
		this.numericParts[0] = (int) (value % 900);
		// value / 900 is already integer division, so Math.floor has no effect here.
		this.numericParts[1] = (int) (Math.floor(value / (900)) % (900));
		this.numericParts[2] = (int) Math.floor(value / (900 * 900));
	}

	/**
	 * 前景设置.
	 * 
	 * @return 颜色
	 */
	public Color getForeground() {
		return this.Table;
	}

	/**
	 * 设置前景颜色
	 * 
	 * @param value
	 *            颜色
	 */
	public void setForeground(Color value) {
		this.Table = value;
	}

	/**
	 * 条码宽度.
	 * 
	 * @return 数值
	 */
	public int getBarWidth() {
		return this.oddPageHeader;
	}

	/**
	 * 设置 barcode的宽度
	 * 
	 * @param value
	 *            数值
	 */
	public void setBarWidth(int value) {
		this.oddPageHeader = value;
	}

	/**
	 * 获取类型名称(RBarCodePDF417)
	 */
	public String getTypeName() {
		return "RBarCodePDF417";
	}
}
