/*
 * Reads text and foreground color from the cell's state and writes them into the shared sentence
 * as a colored text node with null range extra data, then calls the base converter for placement
 * and formatting.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.CellElement;

public class ListBoxConverter extends ControlConverter {
	private CellElement source;

	public ListBoxConverter(Paragraph2 parent, CellElement source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.createState().getText());
		sentence.addNode(textString);
		sentence.createRange().setExtraData((Field2)null);
		sentence.createState().setFontColor(source.createState().getForeground());

		// The text node is already in the sentence here, so the base converter appends it to the
		// paragraph.
		super.convert();
	}
}
