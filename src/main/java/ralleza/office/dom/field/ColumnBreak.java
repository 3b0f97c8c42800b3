/*
 * Column break character taking one position; it counts as a separator, is never alternative, and
 * each copy is a fresh ColumnBreak.
 */
package ralleza.office.dom.field;

/**
 * 分栏符，隶属于Break对象。
 */
public final class ColumnBreak extends BreakChar{
	/**
	 * 分栏符占据一个字符位置。
	 */
	public ColumnBreak(){
		super((char)0x000E);
	}
	
	@Override
	public int getSectionIndex(){
		return 43;
	}
	
	@Override
	public boolean isSeparator(){
		return true;
	}
	
	@Override
	public PageSection getNextSection(){
		// Only the character defines this break, so a new instance suffices as the copy.
		return new ColumnBreak();
	}
	
	@Override
	public String toString(){
		return "分栏符";
	}
	
	/**
	 * 分栏符永远不是备选结果。
	 */
	@Override
	public boolean isAlternative(){
		return false;
	}
}
