package ralleza.office.dom.field;

import ralleza.office.text.edit.RangeTextEdit;

public interface Row {
	void replaceContent(Paragraph2 arg0, RangeTextEdit arg1);

}
