package app.office;

/**
 * 层中的文本对象, 由 Layer.createText 创建.
 */
public interface TextElement {
}
