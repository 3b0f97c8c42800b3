/*
 * An untyped ArrayList whose reset empties it through clear.
 */
package ralleza.office.dom.document;

import java.util.ArrayList;

/**
 * 文档中读入的脚注/尾注列表
 */
public class NoteList extends ArrayList {

	/**
	 * 清空已读入的注释
	 */
	public void reset() {
		clear();
	}
}
