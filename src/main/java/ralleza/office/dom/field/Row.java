/*
 * A callback that puts a paragraph into a target and records the change in the edit.
 */
package ralleza.office.dom.field;

import ralleza.office.text.edit.RangeTextEdit;

public interface Row {
	/**
	 * Section.splitCell returns a Row that forwards this call to the newly split cell.
	 */
	void replaceContent(Paragraph2 paragraph, RangeTextEdit undo);

}
