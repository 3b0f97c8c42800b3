/*
 * Writes a combo-box control's text from its properties into the shared sentence as one text node
 * with null range extra data, and the base converter then attaches and formats it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.ComboBox;

public class RadioButtonConverter extends ControlConverter {
	private ComboBox source;

	public RadioButtonConverter(Paragraph2 parent, ComboBox source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.getProperties().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);

		// Comes after the text node is added, so the base converter finds a non-empty sentence to
		// append.
		super.convert();
	}
}
