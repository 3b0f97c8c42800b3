package ralleza.office.pdf.tool;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectForm;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;

/**
 * 标注工具基类: the shape and text markup tools write their annotations' appearance streams
 * with what is here.
 * 
 */
public abstract class AnnotationTool extends BaseTool
{
	/**
	 * Fixed to Locale.US so numbers are always written with a '.' decimal point, as content-stream
	 * operands need, whatever the default locale, and without grouping (1100.5, not 1,100.5). A
	 * NumberFormat number instance keeps at most three fraction digits, so 0.50196 is written as
	 * 0.502.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
	static {
		numberFormat.setGroupingUsed(false);
	}

	/**
	 * Each operator carries its own trailing newline, which ends the token so the next operand
	 * cannot run into it.
	 */
	protected static final String strokeRgbOp = "RG\n";
	protected static final String fillRgbOp = "rg\n";
	protected static final String rectOp = "re\n";
	protected static final String lineToOp = "l\n";
	protected static final String moveToOp = "m\n";
	protected static final String closeStrokeOp = "s\n";
	protected static final String strokeOp = "S\n";
	protected static final String fillOp = "f\n";
	protected static final String fillLegacyOp = "F\n";
	protected static final String lineWidthOp = "w\n";
	protected static final String closePathOp = "h\n";
	protected static final String curveToOp = "c\n";
	protected static final String space = " ";

	/**
	 * The normal appearance of the annotation over its box: a form drawn in page units, whose
	 * stream the caller writes. The appearance dictionary is set on the annotation before its
	 * normal appearance is filled in; both refer to the same dictionary, so the order does not
	 * matter.
	 */
	protected PDXObjectForm createAppearance(PDAnnotation ann, PDRectangle rect) {
		PDStream stream = new PDStream(getDocument());
		PDXObjectForm form = new PDXObjectForm(stream);
		form.setBBox(rect);
		// Shifts the form so its lower-left corner maps to the origin. For a rect at (100, 492),
		// the point (100, 492) in the stream draws at (0, 0).
		form.setMatrix(AffineTransform.getTranslateInstance(-rect.getLowerLeftX(), -rect.getLowerLeftY()));
		form.setFormType(1);

		PDAppearanceDictionary ap = new PDAppearanceDictionary(new COSDictionary());
		ann.setAppearance(ap);
		ap.setNormalAppearance(new PDAppearanceStream(form.getCOSStream()));
		return form;
	}

	/**
	 * Writes each string as ISO-8859-1, one byte per character, so these ASCII operators and
	 * numbers go into the stream byte for byte.
	 */
	protected void writeString(OutputStream output, String string) throws IOException {
		output.write(string.getBytes("ISO-8859-1"));
	}
}
