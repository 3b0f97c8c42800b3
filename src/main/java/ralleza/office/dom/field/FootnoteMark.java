/*
 * Footnote mark: a one-position break character that is not a separator and can hold the footnote
 * node it refers to. Copies made by getNextSection start with no note.
 */
package ralleza.office.dom.field;

/**
 * 脚注符号，隶属于Break对象。
 * 脚注符号占据一个字符位置。
 */
public final class FootnoteMark extends BreakChar{
	/**
	 * 脚注结果元素。 
	 */
	private FootnoteNode note;
	
	/**
	 * 脚注符号占据一个字符位置。
	 */
	public FootnoteMark(){
		super((char)0x0003);
	}
	
	@Override
	public int getSectionIndex(){
		return 4;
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
		return new FootnoteMark();
	}
	
	@Override
	public String toString(){
		return "脚注符号";
	}

	/**
	 * 获得此脚注结果元素。
	 * @return
	 */
	public FootnoteNode getNote() {
		return note;
	}

	/**
	 * 设置此脚注结果元素。
	 * @param note
	 */
	public void setNote(FootnoteNode note) {
		// Stores the reference as given; null is accepted and getNote then returns null.
		this.note = note;
	}
}
