/*
 * Copies a label element's text and foreground color from createProperties into the shared
 * sentence as a colored text node with null range extra data, then relies on the base converter
 * for placement and formatting.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.LabelElement;

public class ToggleConverter extends ControlConverter{
	private LabelElement source;

	public ToggleConverter(Paragraph2 parent, LabelElement source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.createProperties().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);
		sentence.createState().setFontColor(source.createProperties().getForeground());

		// Runs after the text and color are set, so the base converter sees a non-empty sentence
		// and appends it.
		super.convert();
	}
}
