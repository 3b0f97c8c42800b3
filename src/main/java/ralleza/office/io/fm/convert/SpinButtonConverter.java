/*
 * Writes a list box's wrapper text and foreground color into the shared sentence as a colored text
 * node with null range extra data, then calls the base converter to place and format it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.ListBox;

public class SpinButtonConverter extends ControlConverter {
	private ListBox source;

	public SpinButtonConverter(Paragraph2 parent, ListBox source) {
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
		sentence.createState().setFontColor(source.newWrapper().getForeground());

		// Called last, once the sentence has its text node and color, so the base converter
		// appends it.
		super.convert();
	}

}
