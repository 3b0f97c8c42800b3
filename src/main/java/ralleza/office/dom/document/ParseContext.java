/*
 * Keeps an integer status that reads 0 at construction and again after reset.
 */
package ralleza.office.dom.document;

/**
 * 文档的解析上下文：读入一个部件时的解析状态，读新部件前重置
 */
public class ParseContext {
	private int status;

	public int getStatus() {
		return status;
	}

	/**
	 * 上下文解析数据重置
	 */
	public void reset() {
		status = 0;
	}
}
