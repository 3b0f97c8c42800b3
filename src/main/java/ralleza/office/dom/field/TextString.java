/*
 * Text run node wrapping a char array. It reports the array length, gives text and substrings by
 * document offset, edits its text with optional undo commands, splits itself in two at a cursor,
 * and merges with a neighbour of the same kind. Offsets passed in are document positions, and each
 * method subtracts getStartOffset to index chars. Editing methods add a TextEdit to the given
 * UndoGroup before changing chars, and they keep cachedLength2 equal to the array length.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.BaseUofNode;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.TextEdit;

/**
 * 文本串，作为文本行的原子内容，是字符数组的封装。
 * 字符内容可以为任意的文本，而且可以包含回车、换行等不可见字符。
 * @see #getNextSection()
 */
public class TextString extends AbstractFlaggedNode{
	public static final int KIND_START = 0;
	public static final int KIND_INNER = 1;
	public static final int KIND_END = 2;
	public static final int KIND_ALL = 3;
	/**
	 * 文本对应的字符集合。
	 */
	private char[] chars = new char[0];

	/**
	 * 缓存的字符长度。
	 */
	private int cachedLength2 = -1;

	@Override
	public long getLength() {
		// A null or empty array gives 0 without touching the cache.
		if (chars == null || chars.length==0)
			return 0;
		// -1 means not yet cached; setText, setChars, appendChar and insertText refresh it
		// directly.
		if (cachedLength2 == -1)
			cachedLength2 =  chars.length;
		return cachedLength2;
	}

	@Override
	public int getSectionIndex(){
		return 40;
		}
		
	/**
	 * 设置字符串对应的文本字符。
	 * @param str 字符串，为null时不做任何处理。
	 */
	public void setText(String str){
		// Null leaves the text as it was, while an empty string clears it.
		if (str == null)
			return;
		this.chars = str.toCharArray();
		cachedLength2 = chars.length;
	}
	
	/**
	 * 直接设置本对象对应的字符数组。
	 * @param chars 字符数组，可以为null。
	 */
	public void setChars(char[] chars){
		this.chars = chars;
		// With null chars the old cached length stays, but getLength still returns 0 because it
		// checks chars first.
		if (this.chars != null)
			cachedLength2 = this.chars.length;
	}
	
	/** The plain text of a text string is its text; an empty string gives "". */
	@Override
	public String getPlainText() {
		String text = getText();
		return text == null ? "" : text;
	}

	/** 取文档位置start到end(含)的字符; 超出本串时为null。 */
	@Override
	public String getText(long start, long end) {
		// Example: for a run starting at 100 holding "hello", start 101 and end 103 give "ell".
		int s = (int) (start - getStartOffset());
		int e = (int) (end - getStartOffset());
		if (chars == null || s < 0 || e >= chars.length || s > e)
			return null;
		return new String(chars, s, e - s + 1);
	}

	/** 带样式的父节点: 所在的句。 */
	@Override
	public BaseUofNode getStyledParent() {
		return (BaseUofNode) getParent();
	}

	@Override
	public String getText() {
		// An empty run gives null, not ""; getPlainText turns that null into "".
		if (chars==null || chars.length==0){
			return null;
		}
		return new String(chars);
	}
	
	/**
	 * 直接添加字符到此串中，不登记撤消操作。
	 * @param ch 要添加进来的字符对象。 
	 * @return 添加字符后串的结果。
	 */
	public String appendChar(char ch){
		int len = 0;
		if (chars != null)
			len = chars.length;
		// Each call allocates an array one longer and copies the old contents in front.
		char[] newChars = new char[len+1];
		if (len > 0)
			System.arraycopy(chars, 0, newChars, 0, len);
		newChars[len] = ch;
		this.chars = newChars;
		cachedLength2 = chars.length;
		return new String(chars);
	}
	
	/**
	 * 直接在尾加text。
	 */
	public void appendText(String text, UndoGroup cmd){ 
		long pos =  this.getEndOffset();
		// When the run has text, the insert position is one past its last character, so the text
		// lands at the end.
		if (getLength() != 0)
			pos++;
		insertText(pos, text, cmd);
	}
	
	/**
	 * 获得指定两点之间的string数据，超出范围的位置会被限制在本串之内。
	 * @param from 包含起点。
	 * @param to 不包含终点。
	 */
	public String substringBetween(long from, long to){
		long me1 = getStartOffset();
		long me2 = getEndOffset();
		// Positions are clamped into the run. Example: for "abcd" at offsets 10..13, from 8 and to
		// 20 give "abcd", and a to not past from is widened to one character.
		if (from < me1)
			from = me1;
		if (from > me2)
			from = me2;
		if (to > me2 + 1)
			to = me2 + 1;
		if (to <= from)
			to = from + 1;
		
		return getText().substring((int)(from - me1),
				(int)(to - me1));
	}
	
	public char charAt(long pos){
		// A position outside the run throws ArrayIndexOutOfBoundsException.
		return chars[(int)(pos - getStartOffset())];
	}
	
	
	@Override
	public boolean isHidden2() {
		return true;
	}
	
	
	@Override
	public void setRange(long from, long to, UndoGroup cmd){
		// to is exclusive and clamped to the length, and from is clamped at 0. Example: "hello" at
		// offset 0 with setRange(1,3) removes "el" and leaves "hlo".
		int fe = (int)(to - this.getStartOffset());
        if (fe > getLength()) 
            fe = (int)(getLength());
		int fs = (int)(from - this.getStartOffset());
		if (fs < 0)
			fs = 0;
		StringBuffer sb = new StringBuffer();
		sb.append(chars);
		// The removed text and its document start are recorded before the delete, so an undo can
		// put them back.
		if (cmd != null) {
			TextEdit te = new TextEdit(this, sb.substring(fs, fe), this.getStartOffset() + fs, 2);
			te.describe();
			cmd.addCommand(te);				
		}
		sb.delete(fs, fe);
		this.setText(sb.toString());
        // The run is flagged as removed on every call, even when nothing was deleted.
        setRemoved(true);
	}
	
	/**
	 * 某个文本串段落的插入内容。
	 * @param pos
	 * @param text
	 * @param cmd
	 */
	public void insertText(long pos, String text, UndoGroup cmd){
		StringBuffer sb  = new StringBuffer();
		// A null array is treated as empty so the StringBuffer append works.
		if (chars == null)
			chars = new char[0];
		sb.append(chars);
		if (cmd != null){
			TextEdit te = new TextEdit(this, text, pos, 0);
			cmd.addCommand(te);				
		}
		// pos must lie between the start offset and one past the end, or StringBuffer.insert
		// throws.
		sb.insert((int)(pos - getStartOffset()), text);
		this.chars = sb.toString().toCharArray();
		cachedLength2 = chars.length;
        setInserted(true);
	}
	
	/**
	 * 复制从开始位置到结束位置的文本串内容，左闭右开，生成一个新的文本串，本串不变。
	 */
	@Override
	public PageSection getSectionRange(long start, long end, ClipContent clip){
		// Overlap is inclusive at both ends, and an empty range gives null.
		if (end < getStartOffset() || start > getEndOffset())
			return null;
		else if (end == start)
			return null;
		StringBuffer sb = new StringBuffer();
		int fs = (int)(start - this.getStartOffset());
		int fe = (int)(end - this.getStartOffset());
		if (fs < 0)
			fs = 0;
		if (fe > getLength())
			fe = (int)getLength();
		sb.append(chars);
		String str = sb.substring(fs, fe);
		TextString tstr = null;
		// The copy keeps the run's kind, so a space run stays a SpaceChars, though with the
		// default fill.
		if(this instanceof SpaceChars){
			tstr = new SpaceChars();
		}
		else{
			tstr = new TextString();
		}
			tstr.setText(str);
			if (clip != null)  clip.appendText(str);
			return tstr;
	}
	
	/**
	 * 找到从start开始匹配str的第一个子串，区分大小写。
	 */
	public long indexOfFrom(String str, long start, boolean absolute){
		// The index counts from start, not from the run's start or the document, and is -1 when
		// str is not found.
		return this.getText().substring((int)(start - getStartOffset()))
			.indexOf(str);
	}
	
	/**
	 * 如果在本文本内中间位置，则将自己按标准的分裂语义进行处理。
	 */
	@Override
	public PageSection[] splitSection(long cursor, UndoGroup cmd){
		// A cursor at or before the start, or past the end, leaves the run whole.
		if (cursor <= this.getStartOffset() || cursor > this.getEndOffset())
			return new PageSection[]{this};
		// The index is taken before the split so the second half can be inserted right after this
		// run.
		int idx = getParent().setSeriesProperty(this);
		// Example: "hello" at 0 with cursor 2 keeps "he" here and puts "llo" in a new run.
		String str = this.substringBetween(cursor, this.getEndOffset() + 1);
		// 本文本串去掉后一半。
		this.setRange(cursor, this.getEndOffset()+1, cmd);
		TextString next = null;
		if(this instanceof SpaceChars){
			next = new SpaceChars();
		}
		else{
			next = new TextString();
		}
			next.setText(str);
		getParent().insert(idx+1, next, cmd);
		return new PageSection[]{this, next};	
	}
	
	/**
	 * 如果均是普通文本串或均是空格串，则认为是同一语义的串，可以合并。
	 */
	@Override
	public boolean canMerge(PageSection any){
		// Plain runs merge only with plain runs, and space runs only with space runs.
		boolean mergeable = (this instanceof TextString && (!(this instanceof SpaceChars)) 
				&& any instanceof TextString && (!(any instanceof SpaceChars))) 
                           || 	(this instanceof SpaceChars 
								&& any instanceof SpaceChars) ;
		return mergeable;
	}

	/**
	 * 将给定元素的文本追加到本串尾部，并将其从所属容器中移除。
	 */
	@Override
	public void insertSection(PageSection any, UndoGroup cmd){
		// The runs merge their neighbours under this name (mergeSiblings); a text run has no
		// children to take over, so its text is joined instead.
		merge(any, cmd);
	}

	@Override
	public void merge(PageSection any, UndoGroup cmd){
			// The other section's plain text goes after this run's last character, and then that
			// section is removed from its parent; both steps go into cmd.
			insertText(this.getEndOffset() + 1, any.getPlainText(), cmd);
		getParent().remove2(any, cmd);
	}
	
	public char[] getChars(){
		return chars;
	}

	@Override
	public PageSection getNextSection(){
		// Copies only the text; offsets and parent are not carried over.
		TextString t = new TextString();
		t.setText(getText());
		return t;
	}
	
		public FontProperties getDocumentTable(){
			// Without a container there is no sentence to ask, so the result is null.
			if(getContainer() == null) return null;
			else
				return ((Sentence) getParent()).createState(); 
		}
	
	@Override
	public String toString() {
		return "文本串:" + getText();
	}
	
	public String[] splitAt(int position){
		String[] array = new String[2];
		String str = getText();
		System.out.println(str);
		// position must run from 0 to the length; anything outside gives null.
		if(position < 0 || position > getLength()){
			return null;
		}
		else if(position == 0){
			array[0] = getText();
			array[1] = "";
		}
		else if(position == getLength()){
			array[1] = getText();
			array[0] = "";
		}
		else{
			// Example: "hello" split at 2 gives "he" and "llo".
			char[] after = new char[position];
			System.arraycopy(chars, 0, after, 0, position);
			array[0] = new String(after);
			
			char[] before = new char[chars.length - position];
			System.arraycopy(chars, position, before, 0, chars.length - position);
			array[1] = new String(before);
		}
		System.out.println(array[0] + array[1]);
		return array;
	}
}
