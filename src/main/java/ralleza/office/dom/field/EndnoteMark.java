/*
 * Endnote mark: a one-position break character that is not a separator and can hold the endnote
 * node it refers to. Copies made by getNextSection start with no note.
 */
package ralleza.office.dom.field;

/**
 * 尾注符号，隶属于Break对象。
 * 尾注符号占据一个字符位置。
 */
public final class EndnoteMark extends BreakChar{
	/**
	 * 尾注结果元素。 
	 */
	private EndnoteNode note;
	
	/**
	 * 尾注符号占据一个字符位置。
	 */
	public EndnoteMark(){
		super((char)0x0004);
	}
	
	@Override
	public int getSectionIndex(){
		return 5;
	}
	
	/**
	 * @return false;
	 */
	@Override
	public boolean isSeparator(){
		return false;
	}
	
	@Override
	public PageSection getNextSection(){
		// The copy does not carry note, so a caller that needs it must set it again.
		return new EndnoteMark();
	}
	
	@Override
	public String toString(){
		return "尾注符号";
	}

	/**
	 * 获得此尾注结果元素。
	 * @return
	 */
	public EndnoteNode getNote() {
		return note;
	}

	/**
	 * 设置此尾注结果元素。
	 * @param note
	 */
	public void setNote(EndnoteNode note) {
		// Stores the reference as given; null is accepted and getNote then returns null.
		this.note = note;
	}
}
