/*
 * Turns a file-browse control into plain text: the wrapper's value, not its label text, becomes
 * the sentence's text node, and the base converter then places and formats it.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.FileBrowseControl;

public class ImageConverter extends ControlConverter {
	private FileBrowseControl source;

	public ImageConverter(Paragraph2 parent, FileBrowseControl source) {
		super(parent, source);
		this.source = source;
	}

	@Override
	public void convert() {
		Sentence sentence = super.getProperties();
		TextString textString = new TextString();
		textString.setText(source.newWrapper().getValue());
		sentence.addNode(textString);
		// The range extra data is set to null here, and the base converter replaces it with a
		// field only if the control has an item code.
		sentence.createRange().setExtraData((Field2)null);

		super.convert();
	}
}
