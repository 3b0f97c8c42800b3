package app.office;

/**
 * 由多个文档组成的文档集合; 成员同 Document2 接口.
 */
public interface MultiDocument extends Document2 {
	MultiDocument withLimit(String name, int rowOffset);
}
