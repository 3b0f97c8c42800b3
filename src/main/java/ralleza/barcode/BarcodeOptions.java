/*
 * Encodes content as a PDF417 symbol with OpenPDF's BarcodePDF417 and draws its module grid on an
 * AWT Graphics. updateData chooses between the text and byte content, configures the encoder and
 * caches the bit matrix. calculateSize converts the centimetre margins and module sizes to pixels
 * and fixes the image size, and drawBarcode paints from those cached values, so calculateSize must
 * run before drawBarcode. The encoder output is transient and is rebuilt by the next calculateSize
 * after deserialization, while the computed pixel sizes are serialized.
 */
package ralleza.barcode;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;
import java.nio.charset.Charset;

import com.lowagie.text.pdf.BarcodePDF417;

/**
 * PDF417 条码参数及绘制. 编码由 OpenPDF 的 BarcodePDF417 完成, 本类负责参数、尺寸计算和绘制.
 * <p>
 * 字段名沿用调用方的名称(见 Pdf417Config 的对照): TextLine 条码类型, activeTask 纠错码(0-8),
 * activeTaskSet 纠错等级, levelsPriority 行数, CellLayout/previousRowView 左/上边距(厘米),
 * Paragraph2 背景色, Table 前景色, FrameLayout 模块宽度(像素), oddPageHeader 条高(像素),
 * ratio 高宽比, moduleRatio 模块宽度(厘米), taskMode 编码模式(0 BINARY, 1 TEXT, 2 NUMERIC),
 * revisions 条码内容(文本按 GBK 编码), bytes 字节内容.
 * <p>
 * TextLine(条码类型), activeTaskSet, compact, text, numericParts, headerText, footerText, note,
 * serialNumber 和 subtitle 只作为参数保存, 不影响绘制.
 */
public class BarcodeOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 每厘米像素数(96dpi)
	 */
	public static final double PIXELS_PER_CM = 96 / 2.54;

	/**
	 * 文本内容转为字节时使用的字符集
	 */
	public static final String CHARSET = "GBK";

	public int TextLine = 16;
	public int activeTask = 2;
	public int activeTaskSet = 0;
	public int levelsPriority = 0;
	public double CellLayout = 0.2;
	public double previousRowView = 0.2;
	public Color Paragraph2 = Color.white;
	public Color Table = Color.black;
	public int FrameLayout = 0;
	public int oddPageHeader = 0;
	public double ratio = 0.5;
	public double moduleRatio = 0.03;
	public int taskMode = 0;
	public Color borderColor = Color.white;
	public boolean compact = false;
	public String text = "";
	public String revisions = "";
	public int[] numericParts = new int[3];
	public byte[] bytes = null;
	public String headerText = "";
	public String footerText = "";
	public String note = "";
	public long serialNumber = 0;
	public String subtitle = "";

	/**
	 * These remember which revisions and bytes references were last encoded; the comparisons are
	 * by reference, so assigning a new String with equal text still causes a re-encode.
	 */
	private transient String encodedText = null;
	private transient byte[] encodedBytes = null;
	private transient byte[] outBits = null;
	private transient int bitColumns = 0;
	private transient int codeRows = 0;

	private int imageWidth = 0;
	private int imageHeight = 0;
	private int moduleWidth = 1;
	private int rowHeight = 3;
	private int marginLeft = 0;
	private int marginTop = 0;

	/**
	 * 按当前数据重新编码: 最近改过的 revisions(文本) 或 bytes(字节) 为条码内容.
	 */
	public void updateData() {
		byte[] data;
		// With no previous encoding only non-empty text counts as changed; after that any
		// different String object does, even with equal content.
		boolean textChanged = this.encodedText == null ? (this.revisions != null && this.revisions.length() > 0) : this.revisions != this.encodedText;
		// Bytes are used only when they are a new array and the text did not change, so setting
		// both in one step encodes the text.
		if (this.bytes != null && this.bytes != this.encodedBytes && !textChanged) {
			data = this.bytes;
		} else if (this.revisions != null) {
			data = this.revisions.getBytes(Charset.forName(CHARSET));
		} else if (this.bytes != null) {
			data = this.bytes;
		} else {
			// With neither text nor bytes, an empty byte array is encoded.
			data = new byte[0];
		}
		// Both references are recorded even when only one was used, so calculateSize sees the
		// state as current.
		this.encodedText = this.revisions;
		this.encodedBytes = this.bytes;

		BarcodePDF417 pdf417 = new BarcodePDF417();
		int options = BarcodePDF417.PDF417_USE_ERROR_LEVEL;
		// A positive row count fixes the rows; otherwise the encoder picks the rows from the
		// height-to-width ratio, 0.5 by default.
		if (this.levelsPriority > 0) {
			options |= BarcodePDF417.PDF417_FIXED_ROWS;
			pdf417.setCodeRows(this.levelsPriority);
		} else {
			options |= BarcodePDF417.PDF417_USE_ASPECT_RATIO;
			pdf417.setAspectRatio((float) this.ratio);
		}
		// Mode 0 forces byte compaction; other modes leave the choice of compaction to the
		// encoder.
		if (this.taskMode == 0) {
			options |= BarcodePDF417.PDF417_FORCE_BINARY;
		}
		pdf417.setOptions(options);
		// The error level is clamped, so 10 becomes 8 and -1 becomes 0.
		pdf417.setErrorLevel(Math.max(0, Math.min(8, this.activeTask)));
		pdf417.setText(data);
		pdf417.paintCode();
		// outBits packs each row into whole bytes, which drawBarcode reads.
		this.outBits = pdf417.getOutBits();
		this.bitColumns = pdf417.getBitColumns();
		this.codeRows = pdf417.getCodeRows();
	}

	/**
	 * 计算图像大小; width 或 height 小于等于0时按模块大小自动计算.
	 */
	public void calculateSize(int width, int height) {
		// Re-encode when nothing is cached or when either content reference differs from the one
		// last encoded.
		if (this.outBits == null || this.revisions != this.encodedText || this.bytes != this.encodedBytes) {
			updateData();
		}
		// Centimetres become pixels at 96 dpi: the default 0.2 cm gives round(7.56) = 8 px.
		this.marginLeft = (int) Math.round(this.CellLayout * PIXELS_PER_CM);
		this.marginTop = (int) Math.round(this.previousRowView * PIXELS_PER_CM);
		// A positive pixel width takes precedence; otherwise the default 0.03 cm gives round(1.13)
		// = 1 px, never below 1, and the default row height is three module widths.
		this.moduleWidth = this.FrameLayout > 0 ? this.FrameLayout : Math.max(1, (int) Math.round(this.moduleRatio * PIXELS_PER_CM));
		this.rowHeight = this.oddPageHeader > 0 ? this.oddPageHeader : 3 * this.moduleWidth;
		// A given width sets the module width by integer division: width 400, margin 8 and 120
		// columns give 384 / 120 = 3 px, and the image keeps the full 400 px.
		if (width > 0) {
			this.moduleWidth = Math.max(1, (width - 2 * this.marginLeft) / this.bitColumns);
			this.imageWidth = width;
		} else {
			this.imageWidth = 2 * this.marginLeft + this.bitColumns * this.moduleWidth;
		}
		// Height works the same way per code row; without one, the height is both margins plus the
		// rows times the row height.
		if (height > 0) {
			this.rowHeight = Math.max(1, (height - 2 * this.marginTop) / this.codeRows);
			this.imageHeight = height;
		} else {
			this.imageHeight = 2 * this.marginTop + this.codeRows * this.rowHeight;
		}
	}

	public int getImageWidth() {
		return this.imageWidth;
	}

	public int getImageHeight() {
		return this.imageHeight;
	}

	/**
	 * 绘制背景、边框和条码模块.
	 */
	public void drawBarcode(Graphics g) {
		g.setColor(this.Paragraph2);
		g.fillRect(0, 0, this.imageWidth, this.imageHeight);
		g.setColor(this.borderColor);
		// The border is drawn one pixel in from the right and bottom edges, so it stays inside the
		// filled area.
		g.drawRect(0, 0, this.imageWidth - 1, this.imageHeight - 1);
		g.setColor(this.Table);
		// Bytes per row are rounded up, so 69 columns give a stride of 9.
		int stride = (this.bitColumns + 7) / 8;
		for (int row = 0; row < this.codeRows; row++) {
			for (int col = 0; col < this.bitColumns; col++) {
				// Bits are read high bit first: column 10 is byte 1 of its row, with mask 0x80 >>
				// 2 = 0x20.
				if ((this.outBits[row * stride + col / 8] & (0x80 >> (col % 8))) != 0) {
					g.fillRect(this.marginLeft + col * this.moduleWidth, this.marginTop + row * this.rowHeight, this.moduleWidth, this.rowHeight);
				}
			}
		}
	}
}
