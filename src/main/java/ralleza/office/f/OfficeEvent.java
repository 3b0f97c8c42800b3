/*
 * Command event whose source is the command name, carrying a message and a handled flag that
 * listeners can set to report they dealt with it.
 */
package ralleza.office.f;

import java.util.EventObject;

/**
 * 命令事件：命令名称、附带的消息与是否已被处理的标志
 */
public class OfficeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so toString prints "cmd[]" rather than "cmd[null]" when no message was set.
	 */
	private String message = "";

	private boolean handled = false;

	public OfficeEvent(String command) {
		super(command);
	}

	public String getCommand() {
		// The command was passed to EventObject as the source, so it is read back through
		// getSource and cast.
		return (String) getSource();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}

	public String toString() {
		return getCommand() + "[" + message + "]";
	}
}
