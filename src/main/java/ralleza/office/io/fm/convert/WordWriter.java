/*
 * Converts a LabelNode: its attribute text becomes a text node in the properties sentence, the new
 * range gets no extra data, its attribute value becomes the attachment content, and then the base
 * conversion runs.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.LabelNode;

public class WordWriter extends ControlConverter{
	private LabelNode element;
	public WordWriter(Paragraph2 paragraph,LabelNode ele){
		super(paragraph,ele);
		this.element = ele;
	}
	@Override
	public void convert() {
		Sentence props = super.getProperties();
		TextString tString = new TextString();
		tString.setText(this.element.getAttr().getText());
		props.addNode(tString);
		props.createRange().setExtraData((Field2)null);
		props.getAttachment().setContent(this.element.getAttr().getValue());
		super.convert();
	}

}
