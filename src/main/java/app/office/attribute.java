package app.office;

/**
 * 文档的扩展属性集, 以命名空间区分(如 http://www.officedocument.org).
 */
public interface attribute {
	String getNamespace();
}
