/*
 * Text run whose characters are all one fill character. resize checks that character with
 * TextMetrics.isSpaceChar, replaces it with ' ' otherwise, and rewrites the whole array at the
 * given length. merge absorbs a neighbouring SpaceChars by adding its length to this one. padTo
 * grows the run only when an undo group is given, recording the added text first.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.TextEdit;
import office.util.TextMetrics;

import java.util.Arrays;

/**
 * 空格数，其间所有的字符均是空格。
 * @see office.util.TextMetrics#isSpaceChar(char)
 */
public final class SpaceChars extends TextString{
	/*
	 * 填充字符。
	 */
	private char fillChar = ' ';
	
	public SpaceChars(){
		this(1);
	}
	
	/**
	 * 创建填充空格文本段落，默认用普通空格填充。
	 */
	public SpaceChars(int len){
		resize(len);
	}
	
	/**
	 * 以指定的填充字符创建空格文本段落。
	 * @param len 长度。
	 * @param ch 填充字符。
	 */
	public SpaceChars(int len, char ch ){
		fillChar = ch;
		resize(len);
	}
	
	public int getLength2(){
		return (int)super.getLength();
	}
	
	/**
	 * 按给定的长度设置成空格，其中填充的字符按当前的字符填充，若其不是空格字符则改用' '。
	 */
	public void resize(int len){
		char[] cs = new char[len];
		if (!TextMetrics.isSpaceChar(fillChar))
			fillChar = ' ';
		Arrays.fill(cs, fillChar);
		super.setChars(cs);
	}
	
	@Override
	public int getSectionIndex(){
		return 41;
	}
	
	/**
	 * 如果下一个元素也是空格符，则将其合并过来。
	 */
	@Override
	public void merge(PageSection any, UndoGroup cmd){
		if (any instanceof SpaceChars) {
			// Any other kind of section is left alone and nothing is removed.
			any.getParent().remove2(any, cmd);
			SpaceChars chars = (SpaceChars)any;
			// Example: a run of 3 merged with a run of 2 becomes a run of 5 fill characters.
			resize(getLength2() + chars.getLength2());
		}
	}
	
	/**
	 * 设置成指定的长度，仅在给定撤消命令组时生效。
	 * @param len
	 */
	public void padTo(int len, UndoGroup cmd){
		String str = new String();
		// Builds only the missing characters: len 5 on a run of 3 adds 2, and a len not above the
		// current length adds none.
		for(int i=0;i<len-getLength2();i++){
			str += fillChar;
		}  
		// Without a cmd, neither the undo edit nor the resize happens, so the run stays as it was.
		if (cmd!=null){
			TextEdit te = new TextEdit(this, str, this.getEndOffset()+1, 0);
			cmd.addCommand(te);				
			resize(len);
		}
	}
	
	@Override
	public PageSection copy(){
		// The copy uses the default fill ' ' and keeps only the length, not this run's fill
		// character.
		SpaceChars chars = new SpaceChars();
		chars.resize(this.getLength2());
		return chars;
	}
	
	@Override
	public String toString(){
		return "空格符:" + getLength2() + "个";
	}
	@Override
	public String getLabel(){
		return "blank";
	}
}
