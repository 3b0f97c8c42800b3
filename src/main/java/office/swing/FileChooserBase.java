/*
 * Empty base class; its protected constructor lets only subclasses and same-package code
 * instantiate it.
 */
package office.swing;

/**
 * 文件选择器工厂的基类：工厂以静态方法提供共享的选择器
 */
public class FileChooserBase {

	protected FileChooserBase() {
	}
}
