/*
 * Turns a hyperlink text box into plain text: its text properties give the text node in the shared
 * sentence, the range extra data is set to null, and the base converter then places and formats
 * it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.HyperlinkTextBox;

public class ScrollBarConverter extends ControlConverter {
	private HyperlinkTextBox source;

	public ScrollBarConverter(Paragraph2 parent, HyperlinkTextBox source) {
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

		// The link itself is not carried over; only the text and the formatting from the base
		// converter reach the paragraph.
		super.convert();
	}
}
