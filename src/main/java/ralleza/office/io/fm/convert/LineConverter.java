/*
 * Converts a line control into a horizontal line shape: it builds a preset line geometry,
 * registers it with the document and anchors it in a frame inside the shared sentence, which the
 * base converter then appends. The document must be set first.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;

public class LineConverter extends ControlConverter {
	private LineShape source;

	public LineConverter(Paragraph2 parent, LineShape source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();

		PresetGeometry geometry = new PresetGeometry();

		geometry.setPresetName("Line");
		geometry.getShapeProperties().setLineColor(source.getAlignProperties().getForeground());
		geometry.getShapeProperties().setLineWidth(2.0f);
		geometry.getShapeProperties().setLineType(2);
		geometry.getShapeProperties().setWidth(source.getWidth() * scale);
		geometry.getShapeProperties().setHeight(0.0f);
		geometry.getShapeProperties().setLabel("Graph");

		// Fails if no document was set before convert, because the shape is registered with it.
		getDocument().addShape(geometry);


		FrameElement frame = new FrameElement();
		FrameProperties props = frame.createProperties();
		props.setWidth(source.getWidth() * scale);
		props.setHeight(0f);
		frame.setContent(geometry);

		// The anchored frame is the sentence's only child, which makes the sentence non-empty for
		// the base converter.
		sentence.addNode(new Anchor(frame));

		super.convert();
	}
}
