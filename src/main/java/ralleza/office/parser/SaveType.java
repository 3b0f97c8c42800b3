/*
 * The constant names are lower-case, so Enum.valueOf matches only lower-case target text.
 */
package ralleza.office.parser;

/**
 * 任务包的目标格式(Main.xml根元素的Target属性)。
 */
public enum SaveType {
	ofd, pdf, xps
}
