/*
 * Puts a radio group's wrapper text into the shared sentence as one text node with null range
 * extra data, then lets the base converter append the sentence and apply the control's formatting.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.RadioGroup;

public class GroupBoxConverter extends ControlConverter {
	private RadioGroup source;

	public GroupBoxConverter(Paragraph2 parent, RadioGroup source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.newWrapper().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);
		// Runs after the text node is added, so the base converter sees a non-empty sentence and
		// attaches it.
		super.convert();
	}

}
