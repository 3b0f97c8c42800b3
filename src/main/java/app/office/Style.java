package app.office;

/**
 * 文档中的样式: 有标识, 可按其定义更新.
 */
public interface Style {
	void setId(String id);

	void update();
}
