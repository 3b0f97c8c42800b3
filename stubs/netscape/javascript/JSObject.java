package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the browser page's script window (the plug-in's LiveConnect JSObject), which Java 17
 * does not have. It records every script the applets evaluate so a host or a test can read them.
 * It is used only while the module jdk.jsobject is left out of the module graph: the build and the
 * starts pass --limit-modules with the other modules (pom.xml's jdk.modules).
 */
public class JSObject {

	private static final List<String> calls = new ArrayList<String>();

	private JSObject() {
	}

	/**
	 * The window object of the page holding the applet.
	 */
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Records the script; the page has no functions, so the result is null.
	 */
	public Object eval(String script) {
		synchronized (calls) {
			calls.add(script);
		}
		return null;
	}

	/**
	 * The scripts evaluated so far, in order.
	 */
	public static List<String> getCalls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}
}
