/*
 * Forwards an OfficeEvent to a named JavaScript function in the page that hosts the applet,
 * passing the escaped event message as the only string argument. The event is marked handled only
 * when eval returns without throwing. With no parent applet, nothing happens.
 */
package ralleza.office.ctrl;

import javax.swing.JApplet;

import ralleza.office.f.OfficeEvent;
import ralleza.office.event.ScriptCallback;
import netscape.javascript.JSObject;

class JavaScriptCallback extends ScriptCallback {

	private String scriptName = null;
	
	final OfficePanel manager;
	public JavaScriptCallback(OfficePanel ctrl,String sn) {
		super();
		this.manager = ctrl;
		scriptName = sn;
	}
	
	@Override
	public void onEvent(OfficeEvent evt) {
		JApplet applet = manager.getParentApplet();
		if (applet != null) {
			String param = evt.getMessage();

			try {
				JSObject w = JSObject.getWindow(applet);
				// javascript方法 被调用
				Object result = w.eval("javascript:" + scriptName + "('"
						+ escapeScriptString(param) + "')");
				evt.setHandled(true);
				OfficePanel.log.info("call javascript: '" + scriptName
						+ "' sucess! return = " + result);
			} catch (Exception ex) {
				OfficePanel.log.error("call javascript: '" + scriptName
						+ "' failed! " + ex.getMessage());
			}
		}
	}

	/**
	 * 转义参数，使其可安全放入单引号括起的javascript字符串中
	 */
	private static String escapeScriptString(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled first, so the backslashes added later for quotes and line breaks
		// are not doubled again.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}
}
