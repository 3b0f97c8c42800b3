/*
 * Base for the HTML writers, giving them indentation by level and line breaks through FileTool.
 */
package ralleza.office.io.fm.html;

import ralleza.util.FileTool;

import java.io.Writer;

/**
 * HTML输出节点的基类，提供缩进和换行。
 */
public abstract class HtmlNodeBase {
	protected void writeIndent(Writer pwtr, int ilvl){
		FileTool.padBlank(pwtr, ilvl);
	}

	/**
	 * 写完一个<></>标签，写入换行。
	 */
	protected void writeNewline(Writer pwtr){
		FileTool.padEnter(pwtr);
	}
}
