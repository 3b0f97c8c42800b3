/*
 * Text run built from one or more character codes, each cast to a char, with its own section index
 * and the fixed label "code".
 */
package ralleza.office.dom.field;

/**
 * 转义字符，存储的是带有指定字符码的字符串。
 * @see SpaceChars
 */
public final class EscapeChar extends TextString{
	public EscapeChar(int code){
		char[] chars = new char[1];
		// The cast to char keeps only the low 16 bits of code.
		chars[0] = (char)code;
		super.setText(new String(chars));
	}
	
	public EscapeChar(int[] codes){
		char[] chars = new char[codes.length];
		// An empty array gives an empty text, so getLength is 0.
		for (int i=0; i<codes.length; i++)
			chars[i] = (char)codes[i];
		super.setText(new String(chars));
	}
	@Override
	public int getSectionIndex(){
		return 52;
	}

	@Override
	public String toString(){
		return "转义符:" + getLength() + "个";
	}
	
	@Override
	public  String  getLabel(){
		return "code";
	}
}
