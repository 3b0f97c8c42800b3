/*
 * Copies a text box's text and foreground color from its text properties into the shared sentence
 * as a text node, sets the range extra data to null, and then lets the base converter attach and
 * format it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.TextBox;

public class LabelConverter extends ControlConverter {
	private TextBox source;

	public LabelConverter(Paragraph2 parent, TextBox source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.getTextProperties().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);
		sentence.createState().setFontColor(source.getTextProperties().getForeground());

		// Must come after the text node is added, because an empty sentence is not appended to the
		// paragraph.
		super.convert();
	}
}
