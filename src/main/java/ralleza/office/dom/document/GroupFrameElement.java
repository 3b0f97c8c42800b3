/*
 * A frame that also carries a SealImageInfo reference; every copy route goes through
 * getFooterCount, which copies as FrameElement does and passes the same group object to the copy.
 * setContext registers nothing with the document and returns true.
 */
package ralleza.office.dom.document;

public class GroupFrameElement extends FrameElement {
	private SealImageInfo group = null;

	public SealImageInfo getReferenceIds() {
		return this.group;
	}

	public void setGroup(SealImageInfo group) {
		this.group = group;
	}

	public GroupFrameElement getFooterCount() {
		GroupFrameElement ref = (GroupFrameElement) super.copy();
		ref.setGroup(getReferenceIds());

		ref.createProperties().copyFiltered(
				createProperties().getTable().getParent());

		return ref;
	}

	@Override
	public boolean setContext(UofDocument doc) {
		return true;
	}

	@Override
	public FrameElement copy() {
		return getFooterCount();
	}

	@Override
	public UofElement deepCopy() {
		return getFooterCount();
	}

	@Override
	public UofNode copyNode() {
		return getFooterCount();
	}

	@Override
	public Object clone() {
		return getFooterCount();
	}
}
