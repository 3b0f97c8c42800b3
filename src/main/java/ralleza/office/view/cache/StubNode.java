/*
 * Implements PageSection with only three pieces of state: a start offset, an end offset and a
 * label, set through setStartOffset, setEndOffset and setLabel. Apart from reading these back,
 * every method returns null, 0 or false or does nothing, except getChildren, which first shows a
 * modal Swing message dialog, and the few methods that delegate to these empty ones. PageCache
 * reads the offsets to build its keys, so two stubs with the same offsets map to the same cache
 * entry.
 */
package ralleza.office.view.cache;

import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import ralleza.office.dom.field.EditEvent;
import ralleza.office.dom.field.PageLayout;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

import java.util.Enumeration;

import javax.swing.JOptionPane;

public class StubNode implements PageSection
{	
	private long startOffset=0;
	private long endOffset=0;
	/**
	 * Starts empty rather than null, so getSectionName returns null only after setLabel(null).
	 */
	private String label="";

	/**
	 * Callers that enumerate children get null, not an empty enumeration.
	 */
	@Override
	public Enumeration elements() {
		return null;
	}

	public DomNode getAttributes() {
		return null;
	}

	public PageSection getChildAt(int index) {
		return null;
	}

	/**
	 * Returns 0 for any offset, even though getChildCount is 0.
	 */
	@Override
	public int indexOfChild(long offset) {
		return 0;
	}

	public int getIndex() {
		return 0;
	}

	public int getChildCount() {
		return 0;
	}

	@Override
	public PageLayout getLayout() {
		return null;
	}

	@Override
	public UofDocument getDocument() {
		return null;
	}

	/**
	 * PageCache reads this together with getStartOffset to form the cache key.
	 */
	@Override
	public long getEndOffset() {
		return this.endOffset;
	}

	@Override
	public String getSectionName() {
		return this.label;
	}

	public PageSection getParent() {
		return null;
	}

	/**
	 * clone relies on this and so also yields null.
	 */
	public UofNode copy14() {
		return null;
	}

	@Override
	public long getStartOffset() {
		return this.startOffset;
	}

	/**
	 * Shows a modal dialog with no parent component and returns null once the dialog is closed.
	 */
	public PageSection[] getChildren(long offset) {
		JOptionPane.showMessageDialog(null, "please rewritting this function");
		return null;
	}

	public void removeChild(PageSection child) {

	}

	public void setRange(DomNode node) {

	}

	public void insertChild(int pos, PageSection child) {

	}

	public long computeSpan(long start, long end) {
		return 0;
	}

	public void addChild(PageSection child) {

	}

	@Override
	public void addListener(EditEvent event) {

	}

	public PageSection getChildAt(long offset) {
		return null;
	}

	public String describeRange(long start, long end) {
		return null;
	}

	public void clearRange(DomNode node) {

	}

	/**
	 * Returns null, as does getNext, so a stub has no following section or node.
	 */
	@Override
	public PageSection getNextSection() {
		return null;
	}

	public long findOffset(long start, long end,
			UndoCommand command) {
		return 0;
	}

	public void moveChild(PageSection child,
			UndoCommand command) {

	}

	public PageSection[] collectChildrenInRange(long offset,
			RangeTextEdit edit) {
		return null;
	}

	@Override
	public PageSection getSectionRange(long start, long end,
			ClipContent content) {
		return null;
	}

	public long findOffsetIn(long start, long end,
			UndoCommand command, boolean inclusive) {
		return 0;
	}

	public PageSection[] collectChildren(long offset,
			UndoCommand command) {
		return null;
	}

	public void copyAttributes(DomNode node, UndoGroup undo) {

	}

	/**
	 * Both setContext overloads store nothing and return false.
	 */
	@Override
	public boolean setContext(PageSection section) {
		return false;
	}

	public long findPosition(long start, long end,
			UndoGroup undo) {
		return 0;
	}

	public long findPositionIn(long start, long end,
			UndoGroup undo, boolean inclusive) {
		return 0;
	}

	public void insertChildWithContext(int pos,
			PageSection child, UndoGroup undo) {

	}

	public boolean matchLabel(long offset, String text,
			UndoGroup undo, boolean flag) {
		return false;
	}

	public void attachChild(PageSection child,
			UndoGroup undo) {

	}

	public void addAttributes(DomNode node, UndoGroup undo) {

	}

	public void detachChild(PageSection child,
			UndoGroup undo) {

	}

	@Override
	public PageSection[] splitSection(long offset,
			UndoGroup undo) {
		return null;
	}

	public void setAttributes(DomNode node, UndoGroup undo) {

	}

	/**
	 * Ignores the range; only the setters further down change the offsets.
	 */
	@Override
	public void setRange(long start, long end,
			UndoGroup undo) {

	}

	public String getText() {
		return null;
	}

	/**
	 * Delegates to getText, so it returns null.
	 */
	@Override
	public String getPlainText() {
		return getText();
	}

	@Override
	public int getSectionIndex() {
		return 0;
	}

	public void applyLabel(long offset, String text,
			UndoGroup undo) {

	}

	@Override
	public void insertSection(PageSection section,
			UndoGroup undo) {

	}

	public void placeChild(long offset, PageSection child,
			UndoGroup undo) {

	}

	public void reparent(PageSection parent) {

	}

	/**
	 * Always false; isModified, isLocked, isEnabled and isSelected also report false.
	 */
	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public void removeSection(UndoGroup undo) {

	}

	public void append2(UofNode node, UndoGroup undo) {

	}

	public int setSeriesProperty(UofNode node) {
		return 0;
	}

	public UofNode getFirstChild2() {
		return null;
	}

	public int getContext() {
		return 0;
	}

	public UofNode getLastChild() {
		return null;
	}

	public UofNode getNext() {
		return null;
	}

	public UofNode getPrevious() {
		return null;
	}

	public boolean hasPrevious() {
		return false;
	}

	public boolean hasNext() {
		return false;
	}

	public void insert(int index, UofNode node,
			UndoGroup undo) {

	}

	public boolean isFirstChild(UofNode node) {
		return false;
	}

	public boolean isLastChild(UofNode node) {
		return false;
	}

	public void remove2(UofNode node, UndoGroup undo) {

	}

	public void setParent(UofNode node) {

	}

	/**
	 * Always false, and setAttached does not change it.
	 */
	public boolean isAttached() {
		return false;
	}

	public void setAttached(boolean dirty) {

	}

	public UofNode replaceChild(int index, UofNode node,
			UndoGroup undo) {
		return null;
	}

	public String formatPageNumber(int index) {
		return null;
	}

	public void print() {

	}

	public boolean setContext(UofDocument document) {
		return false;
	}

	public void removeAt(int index, UndoGroup undo) {

	}

	public String getPageNumberText(int index) {
		return null;
	}

	public void printTree() {

	}

	@Override
	public boolean isModified() {
		return false;
	}

	public boolean isLocked() {
		return false;
	}

	/**
	 * Does nothing, so isModified stays false.
	 */
	@Override
	public void setModified(boolean modified) {

	}

	public void setLocked(boolean locked) {

	}

	/**
	 * Accepts any value; no order against startOffset is enforced.
	 */
	public void setEndOffset(long offset) {
		this.endOffset=offset;
	}

	public void setLabel(String label) {
		this.label=label;
	}

	/**
	 * Together with setEndOffset, this decides the PageCache key for the section.
	 */
	public void setStartOffset(long offset) {
		this.startOffset=offset;
	}

	@Override
	public PageSection copySection() {
		return null;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isSelected() {
		return false;
	}

	/**
	 * Returns 0 whatever the stored offsets are.
	 */
	@Override
	public long getLength() {
		return 0;
	}

	@Override
	public Object clone() {
		// copy14 returns null, so clone always gives null.
		return this.copy14();
	}

	/**
	 * Resolves through getChildAt(int), so it is null for any index.
	 */
	public UofNode getChild(int index) {
		return this.getChildAt(index);
	}

	/**
	 * Returns getParent's null.
	 */
	public UofNode getParentNode() {
		return this.getParent();
	}
}
