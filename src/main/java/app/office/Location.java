package app.office;

/**
 * 文档中的位置(文档或页面), 以节点标识定位.
 */
public interface Location {
	String getId();
}
