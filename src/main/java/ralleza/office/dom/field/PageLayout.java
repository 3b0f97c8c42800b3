/*
 * Defines editing over a document addressed by long position and length: ranges can be removed,
 * replaced, cut or deleted through a clipboard transfer, read back as text, and given character,
 * paragraph or text attributes from a DomNode, while getNodeAt and getLeafAt map a position to a
 * PageSection. Edits that accept an UndoGroup also return one, and operands come from getOperand
 * or createOperand.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipTransferable;
import app.office.dom.DomNode;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.UndoGroup;

public interface PageLayout extends UofDocument {

	long getLayoutId();

	UndoGroup removeRange(long position, long length, UndoGroup undoGroup);

	UndoGroup replaceText(long position, long length, String text, UndoGroup undoGroup);

	/**
	 * Unlike cutRange with an UndoGroup, this variant takes no UndoGroup and returns nothing.
	 */
	void cutRange(long pageSetup, long pageByteOffset, ClipTransferable clip);

	UndoGroup cutRange(long pageSetup, long pageByteOffset, ClipTransferable clip, UndoGroup undoGroup);

	UndoGroup deleteRange(long pageSetup, long pageByteOffset, ClipTransferable clip, UndoGroup undoGroup);

	String getText(long startCellIndex, long webByteOffset);

	void setCharacterAttributes(long position, long length, DomNode bean);

	void setParagraphAttributes(long position, long length, DomNode bean);

	void setTextAttributes(long position, long length, DomNode bean);

	PageSection getNodeAt(long pos);

	PageSection getLeafAt(long pos);
	
	public Operand getOperand();
	
	public Operand createOperand(boolean reverse); 

	void removeRange(long position, long length);
	
	void resetDocument();

}
