/*
 * Base for single-character break nodes. Each holds one fixed character, has length one and gives
 * that character as its text. When a range touching it is taken, it hands back a copy made by the
 * subclass's getNextSection. Subclasses choose the character, section index and copy, and applyAt
 * ignores its input.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.text.UndoGroup;

/**
 * 单个的分隔符字符，它也常常用在文本字符串中。
 */
public abstract class BreakChar extends AbstractFlaggedNode{
    /**
     * 软回车的意义。
     */
    public static final String LINE_BREAKER =  "linebreaker";
    /**
     * 分栏符的意义。
     */
    public static final String COL_BREAKER = "colbreaker";
    /**
     * 分页符的意义。
     */
    public static final String PAGE_BREAKER = "pagebreaker";
    public static final String WRAP_BREAKER = "wrapbreaker";
    /**
     * 段落符的意义。
     */
    public static final String PARAGRAPH_ENTER = "paragraenter";
    /**
     * 分节符的意义。
     */
    public static final String SECT_BREAKER = "sectbreaker";
    
	
	/**
	 * 分隔符占据一个字符位置。
	 */
	private char ch;
	
	/**
	 * 以指定的分隔字符创建。
	 */
	public BreakChar(char ch){
		this.ch = ch;
	}
	
	@Override
	public String getText() {
		return new String(new char[]{ch});
	}

	/** The plain text of a break character is its one character. */
	@Override
	public String getPlainText() {
		return getText();
	}
	
	
	@Override
	public String toString() {
		return getLabel() + this.ch;
	}
	
	@Override
	public long getLength() { return 1; }
	
	@Override
	public PageSection getSectionRange(long from, long to, ClipContent content) {
		// Both ends of the range are inclusive, so touching at one edge counts: a from equal to
		// the end offset still copies the character.
		if (to < getStartOffset() || from > getEndOffset())
			return null;
		else {
			if (content != null)
				 content.appendText(this.getText());
			// The clip receives the character, while the caller gets a fresh node from the
			// subclass rather than this one.
			return getNextSection();
		}
	}
	
	
	/**
	 * 分隔符不做任何处理。
	 */
	public void applyAt(long pos, PageSection any, UndoGroup cmd){
	}
}
