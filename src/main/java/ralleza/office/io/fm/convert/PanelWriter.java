/*
 * Converts a ComponentElement: the text of its property model becomes a text node in the
 * properties sentence, the new range gets no extra data, and then the base conversion runs.
 */
package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.shape.ComponentElement;

public class PanelWriter extends ControlConverter{
	private ComponentElement element;
	public PanelWriter(Paragraph2 paragraph,ComponentElement ele){
		super(paragraph,ele);
		this.element = ele;
	}
	@Override
	public void convert() {
		Sentence props = super.getProperties();
		TextString tString = new TextString();
		tString.setText(this.element.createPropertyModel().getText());
		props.addNode(tString);
		props.createRange().setExtraData((Field2)null);
		super.convert();
	}

}
