package ralleza.office.io.edf.graphics;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出文字对象：以对象的字号把文字画在其行给出的基线处(中文用STSong-Light)，每个字符在其行给出的位置(经对象的变换)。
 */
public class PictureExporter extends BaseRenderer {

	private final TextObject text;

	public PictureExporter(TextObject text) {
		super();
		this.text = text;
	}

	public void write(Document document, PdfWriter writer) {
		draw(document, writer.getDirectContent());
	}

	public void draw(Document document, PdfContentByte cb) {
		String content = text.getText();
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			BaseFont font = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
			float size = text.getFontSet().getFontSize();
			if (size <= 0) {
				size = 10.5f;
			}
			PropertySet ps = text.getProperties();
			cb.saveState();
			cb.beginText();
			try {
			cb.setFontAndSize(font, size);
			if (ps.getBackgroundColor() != null) {
				cb.setColorFill(ps.getBackgroundColor().toAwtColor());
			}
			float x = text.getWidth2();
			float y = getPage().getHeight() - text.getHeight2();
			// text squeezed sideways (FrameConverter) or turned by its CTM keeps its positions in the space
			// of its transform: each character's place goes through it, and the character is drawn scaled
			// and turned by it (its off-diagonal terms negated for the PDF's y up)
			AffineTransform t = text.getTransform();
			// the text's own horizontal scale (OFD HScale) squeezes each glyph at its place, as TextObject.draw does
			float hs = text.getStyleSet().getScale();
			// each character at the x and baseline offset its run gives it (the layout's), not at
			// the reader's widths; a character past its run's positions follows the one before it.
			// The first run's first y is the baseline's offset from the top (as PdfTextWriter takes it);
			// without one the baseline lies one font size down
			float[] first = text.getRun(0).getYPositions();
			float baseline = first != null && first.length > 0 ? first[0] : size / paragraphContainer;
			for (int r = 0; r < text.runCount(); r++) {
				TextRun run = text.getRun(r);
				float[] xs = run.getXPositions();
				float[] ys = run.getYPositions();
				for (int i = 0; i < run.getTextLength(); i++) {
					if (xs != null && i < xs.length) {
						float dy = ys != null && i < ys.length && first != null ? ys[i] - first[0] : 0;
						Point2D p = t.transform(new Point2D.Float(xs[i], baseline + dy), null);
						cb.setTextMatrix((float) t.getScaleX() * hs, (float) -t.getShearY() * hs, (float) -t.getShearX(), (float) t.getScaleY(), (x + (float) p.getX()) * paragraphContainer, (y - (float) p.getY()) * paragraphContainer);
					}
					cb.showText(run.getText().substring(i, i + 1));
				}
			}
			} finally {
				cb.endText();
				cb.restoreState();
			}
		} catch (Exception e) {
			assistant.error("pdf write text error: " + content, e);
		}
	}
}
