/*
 * Writes a check-box control's style text into the shared sentence as one text node and sets the
 * sentence's range extra data to null, then hands over to the base converter for attaching and
 * formatting.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.CheckBoxElement;

public class CheckBoxConverter extends ControlConverter {
	private CheckBoxElement source;

	public CheckBoxConverter(Paragraph2 parent, CheckBoxElement source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.getStyle().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);

		// The text node must be added first, because the base converter appends the sentence to
		// the paragraph only when it already has children.
		super.convert();
	}
}
