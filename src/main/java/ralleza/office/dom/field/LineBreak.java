/*
 * Line-break character taking one document position; it is a separator and copies as a new
 * LineBreak.
 */
package ralleza.office.dom.field;

/**
 * 分行符，特殊的字符，常见在sentence中，占据一个文档字符位置。
 */
public final class LineBreak extends BreakChar{
	public LineBreak(){
		super((char)0x000A);
	}
	
	@Override
	public int getSectionIndex(){
		return 42;
	}
	
	@Override
	public boolean isSeparator(){
		return true;
	}
	
	@Override
	public PageSection getNextSection(){
		// Only the character matters, so a new instance is a full copy.
		return new LineBreak();
	}
	
	@Override
	public String toString(){
		return "分行符";
	}
}
