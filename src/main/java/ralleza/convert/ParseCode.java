package ralleza.convert;

/**
 * 解析错误代码
 */
public enum ParseCode {
	/**
	 * 文件包错误(不是有效的压缩包或缺少主文件)
	 */
	PACKAGE_ERROR,
	/**
	 * 资源无法获取
	 */
	RESOURCE_ERROR,
	/**
	 * 模板无法获取
	 */
	TEMPLATE_ERROR
}
