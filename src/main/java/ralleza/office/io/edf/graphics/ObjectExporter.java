/*
 * Base for exporters of layout-document objects to PDF, sharing one commons-logging log.
 */
package ralleza.office.io.edf.graphics;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 版式文档对象导出为PDF(OpenPDF)的各导出器的基类。
 */
public abstract class ObjectExporter {

	/** 导出中的提示和错误 */
	protected static final Log assistant = LogFactory.getLog(ObjectExporter.class);

	public ObjectExporter() {
	}
}
