package ralleza.office.io.archive;

/**
 * 电子表格写出器(UOF 1单个XML、UOF 2压缩包)的基类。
 */
public abstract class AbstractXmlWriter {

	public AbstractXmlWriter() {
	}
}
