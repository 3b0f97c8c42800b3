package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipTransferable;
import app.office.dom.DomNode;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.UndoGroup;

/**
 * Document view addressed by long offsets. Methods that take an UndoGroup return the group that
 * holds the recorded change.
 */
public interface PageLayout extends UofDocument {

	long getLayoutId();

	UndoGroup getLayoutBox(long position, long length, UndoGroup undoGroup);

	UndoGroup getLayoutBoxWithText(long position, long length, String text, UndoGroup undoGroup);

	/**
	 * Unlike setLayoutBoxWithBox, this variant takes no UndoGroup and returns nothing.
	 */
	void setLayoutBox(long pageSetup, long pageByteOffset, ClipTransferable clip);

	UndoGroup setLayoutBoxWithBox(long pageSetup, long pageByteOffset, ClipTransferable clip, UndoGroup undoGroup);

	UndoGroup insertLayoutBox(long pageSetup, long pageByteOffset, ClipTransferable clip, UndoGroup undoGroup);

	String getLayoutText(long startCellIndex, long webByteOffset);

	void setLayoutAttributes(long position, long length, DomNode bean);

	void addLayoutAttributes(long position, long length, DomNode bean);

	void removeLayoutAttributes(long position, long length, DomNode bean);

	PageSection getPageSection(long pos);

	PageSection getPageSectionAfter(long pos);
	
	public Operand getOperand();
	
	public Operand findOperand(boolean reverse); 

	void removeLayoutRange(long position, long length);
	
	void resetLayout();

}
