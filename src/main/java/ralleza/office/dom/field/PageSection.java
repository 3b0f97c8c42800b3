package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

/**
 * Node covering the offset range from getStartOffset to getEndOffset within its layout.
 */
public interface PageSection extends UofNode {

	PageSection copySection();

	PageLayout getLayout();

	int getSectionIndex();

	String getSectionName();

	long getStartOffset();

	long getEndOffset();

	long getLength();

	int indexOfChild(long offset);

	PageSection getChildAt(long offset);
	
	void setRange(long startOffset, long endOffset, UndoGroup undoGroup);

	/**
	 * Splits this section at the offset into the returned parts and records the change in the
	 * given undo group.
	 */
	PageSection[] splitSection(long offset, UndoGroup undoGroup);

	void insertSection(PageSection section, UndoGroup undoGroup);

	boolean setContext(PageSection source);

	/**
	 * Whether the other section can be merged into this one (the same check as setContext).
	 */
	default boolean canMerge(PageSection other) {
		return setContext(other);
	}

	/**
	 * Merges mergeable neighbouring children (the same as removeSection).
	 */
	default void mergeSiblings(UndoGroup undoGroup) {
		removeSection(undoGroup);
	}

	void removeSection(UndoGroup undoGroup);

	PageSection getSectionRange(long position, long length, ClipContent cc);

	PageSection getNextSection();

	/**
	 * Passes an edit event on to the node that handles it. Nodes implement this or addListener;
	 * each default calls the other.
	 */
	default void fireEvent(EditEvent event) {
		addListener(event);
	}

	default void addListener(EditEvent event) {
		fireEvent(event);
	}

	String getPlainText();

	boolean isHidden();

}
