/*
 * Holds one text string, set by the constructor or setText and returned unchanged by getText.
 */
package ralleza.bean;

/**
 * 填入模板区域的数据: 一段文本, 按换行和制表符拆成段落和句子.
 */
public class DataBean {
	private String text;

	public DataBean(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
