/*
 * Converts a graph control into an outlined preset shape with a preset chosen from its graph type.
 * The geometry is registered with the document and wrapped in a frame anchored in the shared
 * sentence, which the base converter then appends. The document must be set before convert.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;

public class ShapeConverter extends ControlConverter {
	private GraphShape source;

	public ShapeConverter(Paragraph2 parent, GraphShape source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();

		PresetGeometry geometry = new PresetGeometry();

		// Graph type 12 gives the Rectangle preset with preset type 11, and 13 gives Oval with
		// preset type 19. Any other type leaves the preset name and type unset, while line and
		// size settings still apply.
		switch (source.getGraphType()) {
			case 12: {
				geometry.setPresetName("Rectangle");
				geometry.setPresetType(11);
				break;
			}
			case 13: {
				geometry.setPresetName("Oval");
				geometry.setPresetType(19);
				break;
			}
			default:
				break;
		}
		geometry.getShapeProperties().setLineColor(source.getLineProperties().getForeground());
		geometry.getShapeProperties().setLineWidth(1.0f);
		geometry.getShapeProperties().setLineType(2);
		// Scaled width minus 2, for example a width of 50 gives 50 * scale - 2; the height is
		// scaled without a reduction.
		geometry.getShapeProperties().setWidth(source.getWidth() * scale - 2);
		geometry.getShapeProperties().setHeight(source.getHeight() * scale);
		geometry.getShapeProperties().setLabel("Rect");

		// Fails if no document was set, because the geometry is registered with it before it is
		// framed.
		getDocument().addShape(geometry);


		FrameElement frame = new FrameElement();
		FrameProperties props = frame.createProperties();
		props.setWidth(source.getWidth() * scale - 2);
		props.setHeight(source.getHeight() * scale);
		frame.setContent(geometry);

		// The anchor makes the sentence non-empty, so the base converter appends it.
		sentence.addNode(new Anchor(frame));

		super.convert();
	}
}
