/*
 * Overrides only appAction, with an empty body, so running it changes nothing.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

/**
 * 背景显示调试表格是否显示
 * 
 * 
 */
public class ViewDebugGridAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void appAction() {

	}

}
