/*
 * Holds a section break, the break char 12, which carries a type byte (1 by default) and a link to
 * its Section. It is always locked. getNextSection copies only the type, so the copy has no
 * Section link.
 */
package ralleza.office.dom.field;

public final class SectionBreak extends BreakChar {

	private byte type = (byte) 1;
	private Section section = null;

	public SectionBreak() {
		super((char) 12);
	}

	@Override
	public int getSectionIndex() {
		return 45;
	}

	@Override
	public boolean isLocked() {
		return true;
	}

	@Override
	public boolean getFooterCount() {
		return false;
	}

	@Override
	public PageSection getNextSection() {
		SectionBreak sb = new SectionBreak();
		sb.setType(getType8());
		return sb;
	}

	@Override
	public String toString() {
		return "分节符";
	}

	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public byte getType8() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
}
