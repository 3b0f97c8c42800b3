package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the browser plug-in's LiveConnect JSObject (JDK 8 plugin.jar), which Java 17 does
 * not have. It records every script the applets evaluate so the example host can show them.
 * It compiles only when the module jdk.jsobject is not in the module graph, i.e. with
 * javac/java --limit-modules java.se (jdk.jsobject exports netscape.javascript by default).
 */
public class JSObject {

	private static final List<String> calls = new ArrayList<String>();

	private final Applet applet;

	private JSObject(Applet applet) {
		this.applet = applet;
	}

	/**
	 * The window object of the page holding the applet.
	 */
	public static JSObject getWindow(Applet applet) {
		return new JSObject(applet);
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

	public Applet getApplet() {
		return applet;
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
