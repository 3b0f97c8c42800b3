/*
 * Converts an image control into a rectangle shape filled with the control's rendered image. The
 * image and the shape are registered with the document, and the shape is wrapped in a frame
 * anchored in the shared sentence, which the base converter then appends. The document must be set
 * before convert.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;

public class RectangleConverter extends ControlConverter {
	private ImageShape source;

	public RectangleConverter(Paragraph2 parent, ImageShape source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();

		// The image is added to the document first, so the returned image can be used as the
		// geometry's fill.
		EmbeddedImage image = getDocument().addRenderedImage(source.getRenderedImage());

		PresetGeometry geometry = new PresetGeometry();
		geometry.setPresetName("Rectangle");
		geometry.getShapeProperties().setLineColor(source.getProperties().getForeground());
		geometry.getShapeProperties().setLineWidth(1.0f);
		geometry.getShapeProperties().setLineType(2);
		// Scaled width minus 2, for example 100 * scale - 2; the height is not reduced, and the
		// frame below uses the same two values.
		geometry.getShapeProperties().setWidth(source.getWidth() * scale - 2);
		geometry.getShapeProperties().setHeight(source.getHeight() * scale);
		geometry.getShapeProperties().setLabel("Rect");

		geometry.setImageFill(image);

		getDocument().addShape(geometry);

		FrameElement frame = new FrameElement();
		FrameProperties props = frame.createProperties();
		props.setWidth(source.getWidth() * scale - 2);
		props.setHeight(source.getHeight() * scale);
		frame.setContent(geometry);

		// The anchor is the sentence's only child, so the base converter appends the sentence to
		// the paragraph.
		sentence.addNode(new Anchor(frame));

		super.convert();
	}
}
