package ralleza.office.dom.cell;

import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

/** 只容纳一个框架元素的节点；插入时先清除已有内容。
 */
public class Section extends DocContainer implements Cloneable
{
	private boolean enabled;

	@Override
	public byte getType() {
		return 9;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;
	}
	
	@Override
	public void append2(UofNode node, UndoGroup queue) {
		this.insert(0,node,queue);
	}

	/**
	 * The position is ignored: existing content is cleared first and the node always goes to index
	 * 0. A node that is not a FrameElement is dropped, yet the old content is still gone.
	 */
	@Override
	public void insert(int p,UofNode node, UndoGroup queue) {
		if ( this.getChildCount() > 0 ) {
			this.clear2(queue);
		}
		if ( node instanceof FrameElement ) {
			super.insert(0,node,queue);
		}
	}

	public FrameElement getFrame() {
		if ( this.getChildCount() == 0 )
			return null;
		// Returns null if the only child is not a FrameElement.
		return (FrameElement)DocContainer.castNode(this.getChild(0),FrameElement.class);
	}

	/** The note's frame, under the name the sheet readers and writers ask for it by. */
	@Override
	public FrameElement getRange() {
		return getFrame();
	}

	/** The note's frame read for it (the UOF 1 reader's name for it) is its one frame, as append2 puts it. */
	@Override
	public void setAnchor(UofNode node, UndoGroup queue) {
		append2(node, queue);
	}

	public Section copy()  {
		Section cpy = (Section)this.deepCopy();
		cpy.enabled = this.enabled;
		FrameElement frame = this.getFrame();
		// The frame is copied on its own and added with no undo group, so building the copy
		// records nothing in any undo history.
		if ( frame != null )
			cpy.append2( (UofNode)frame.copy(), null);
		return cpy;
	}

}
