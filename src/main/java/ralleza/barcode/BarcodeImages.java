/*
 * Renders text as a PDF417 barcode image by filling a BarcodeOptions, letting calculateSize fix
 * the image size from the requested width and height, then drawing into an indexed-colour
 * BufferedImage of that size. There are two presets, and the default helpers pass -1 for both
 * dimensions.
 */
package ralleza.barcode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class BarcodeImages {
	public static BufferedImage renderPdf417(String content, int width, int height) {
		BarcodeOptions options = new BarcodeOptions();
		options.TextLine = 16;
		options.activeTask = 7;
		options.previousRowView = 0.2;

		options.CellLayout = 0.2;

		options.ratio = 0.5;

		// The content goes into revisions, the field Pdf417Config exposes as its data.
		options.revisions = content;

		options.moduleRatio = 0.03;

		options.activeTaskSet = 3;

		options.taskMode = 1;

		options.Paragraph2 = Color.white;

		options.Table = Color.BLACK;

		options.borderColor = Color.WHITE;

		options.compact = false;

		options.text = "hello world";

		// This later assignment is the ratio in force when calculateSize runs.
		options.ratio = 0.2;
		options.calculateSize(width, height);
		BufferedImage image = new BufferedImage(options.getImageWidth(), options.getImageHeight(), BufferedImage.TYPE_BYTE_INDEXED);
		Graphics g = image.createGraphics();
		options.drawBarcode(g);
		g.dispose();
		return image;
	}

	public static BufferedImage renderPdf417Default(String content) {
		// Uses the simple preset, while renderDataDefault goes through renderPdf417, so the two
		// defaults render with different settings.
		return renderSimplePdf417(content, -1, -1);
	}
	public static BufferedImage renderDataDefault(BarcodeData data) {
		return renderData(data, -1, -1);
	}

	public static BufferedImage renderData(BarcodeData data, int width, int height) {
		return renderPdf417(data.getContent(), width, height);
	}

	public static BufferedImage renderSimplePdf417(String content, int width, int height) {
		BarcodeOptions options = new BarcodeOptions();
		// Differs from renderPdf417 in TextLine, zero left and top margins, a ratio of 1, and
		// leaving activeTaskSet and taskMode at their inherited values.
		options.TextLine = 13;
		options.activeTask = 7;
		options.previousRowView = 0.0;

		options.CellLayout = 0.0;

		options.ratio = 0.5;

		options.revisions = content;

		options.moduleRatio = 0.03;

		options.Paragraph2 = Color.white;

		options.Table = Color.BLACK;

		options.borderColor = Color.WHITE;

		options.compact = false;

		options.text = "hello world";

		options.ratio = 1;
		options.calculateSize(width, height);
		BufferedImage image = new BufferedImage(options.getImageWidth(), options.getImageHeight(), BufferedImage.TYPE_BYTE_INDEXED);
		Graphics g = image.createGraphics();
		options.drawBarcode(g);
		g.dispose();
		return image;
	}
}
