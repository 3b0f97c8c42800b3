/*
 * Carriage-return break character taking one position; it is a separator, never alternative, and
 * copies as a new instance.
 */
package ralleza.office.dom.field;

/**
 * 回车符，与{@link LineBreak}不同的分隔字符。
 */
public final class CarriageReturn extends BreakChar{
	/**
	 * 回车符占据一个字符位置。
	 */
	public CarriageReturn(){
		super((char)0x000D);
	}
	
	@Override
	public int getSectionIndex(){
		return 47;
	}
	
	@Override
	public boolean isSeparator(){
		return true;
	}
	
	@Override
	public PageSection getNextSection(){
		// The break holds no state beyond its character, so a new instance is a full copy.
		return new CarriageReturn();
	}
	
	@Override
	public String toString(){
		return "回车符";
	}
	
	/**
	 * 回车符永远不是备选结果。
	 */
	@Override
	public boolean isAlternative(){
		return false;
	}
}
