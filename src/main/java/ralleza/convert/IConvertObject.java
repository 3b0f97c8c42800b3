package ralleza.convert;

import java.util.Map;

/**
 * 转换器: 把源文件转换为目标文件.
 */
public interface IConvertObject {
	/**
	 * 初始化转换器
	 * @return 是否可用
	 */
	boolean init();

	/**
	 * 单个文档转换
	 * @param source 源文件
	 * @param target 目标文件
	 * @param params 转换参数, 可为 null
	 * @return true 成功，false 失败
	 */
	boolean convert(String source, String target, Map params);

	boolean destroy();

	boolean isAvailable();

	void setAvailable(boolean available);

	int getId();
}
