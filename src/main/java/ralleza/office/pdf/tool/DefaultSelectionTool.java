/*
 * Concrete SelectionTool with only a no-arg constructor, inheriting all its behavior.
 */
package ralleza.office.pdf.tool;

/**
 * 默认选择工具
 */
public class DefaultSelectionTool extends SelectionTool {

	public DefaultSelectionTool() {
		super();
	}

}
