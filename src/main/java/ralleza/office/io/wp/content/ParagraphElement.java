/*
 * Adds no behaviour: both constructors forward to the content Paragraph2 handler, one for writing
 * a model paragraph and one for reading into a container.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.PageSetupFactory;

/**
 * 段落“字:段落_416B”的读写器：即本包的Paragraph2处理器；
 * 在引入了模型类Paragraph2的文件中以此名称使用。
 */
public class ParagraphElement extends Paragraph2 {

	/** 写出已有的段落 */
	public ParagraphElement(UofDocument document, ralleza.office.dom.field.Paragraph2 para) {
		super(document, para);
	}

	/** 读取时新建段落，加入容器 */
	public ParagraphElement(PageSetupFactory container, UofDocument doc) {
		super(container, doc);
	}
}
