/*
 * Page break character taking one position; it is a separator, never alternative, and copies as a
 * new PageBreak.
 */
package ralleza.office.dom.field;

/**
 * 分页符，隶属于Break对象。
 */
public final class PageBreak extends BreakChar{
	/**
	 * 分页符占据一个字符位置。
	 */
	public PageBreak(){
		super((char)0x000F);
	}
	
	@Override
	public int getSectionIndex(){
		return 44;
	}
	
	@Override
	public boolean isSeparator(){
		return true;
	}
	
	@Override
	public PageSection getNextSection(){
		// No state beyond the character, so a new instance is a full copy.
		return new PageBreak();
	}
	
	@Override
	public String toString(){
		return "分页符";
	}
	
	/**
	 * 分页符永远不是备选结果。
	 */
	@Override
	public boolean isAlternative(){
		return false;
	}
}
