package example.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;
import ralleza.office.applet.SmartKeyApplet;
import ralleza.office.applet.ToolbarApplet;
import ralleza.office.applet.WPdfViewer;

/**
 * Does the browser's part for the office applets: creates each applet in a window, gives it an
 * AppletStub (parameters, document base) and an AppletContext (finds the other applets by name),
 * calls init and start, then calls the applets' public methods as page script would.
 *
 * Usage: AppletHost [pdf-file]
 */
public class AppletHost {

	/** one page: its applets by name, like the AppletContext of a browser page */
	static class Page implements AppletContext {
		final Map<String, Applet> applets = new LinkedHashMap<String, Applet>();
		final URL documentBase;

		Page(URL documentBase) {
			this.documentBase = documentBase;
		}

		public AudioClip getAudioClip(URL url) {
			return null;
		}

		public Image getImage(URL url) {
			return Toolkit.getDefaultToolkit().getImage(url);
		}

		public Applet getApplet(String name) {
			return applets.get(name);
		}

		public Enumeration<Applet> getApplets() {
			return Collections.enumeration(applets.values());
		}

		public void showDocument(URL url) {
			System.out.println("showDocument " + url);
		}

		public void showDocument(URL url, String target) {
			System.out.println("showDocument " + url + " " + target);
		}

		public void showStatus(String status) {
			System.out.println("status: " + status);
		}

		private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

		public void setStream(String key, InputStream stream) {
			streams.put(key, stream);
		}

		public InputStream getStream(String key) {
			return streams.get(key);
		}

		public Iterator<String> getStreamKeys() {
			return streams.keySet().iterator();
		}
	}

	/** the applet tag: its parameters */
	static class Stub implements AppletStub {
		final Page page;
		final Map<String, String> params;

		Stub(Page page, Map<String, String> params) {
			this.page = page;
			this.params = params;
		}

		public boolean isActive() {
			return true;
		}

		public URL getDocumentBase() {
			return page.documentBase;
		}

		public URL getCodeBase() {
			return page.documentBase;
		}

		public String getParameter(String name) {
			return params.get(name);
		}

		public AppletContext getAppletContext() {
			return page;
		}

		public void appletResize(int width, int height) {
		}
	}

	/**
	 * Creates the applet in its own window as the browser would: stub, init, start, show.
	 */
	static <T extends Applet> T load(Page page, String name, T applet, Map<String, String> params, int w, int h) {
		applet.setStub(new Stub(page, params));
		page.applets.put(name, applet);
		applet.init();
		applet.start();
		JFrame frame = new JFrame(name);
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setSize(w, h);
		frame.setVisible(true);
		return applet;
	}

	public static void main(String[] args) throws Exception {
		final Page page = new Page(new File(".").getAbsoluteFile().toURI().toURL());
		final String pdf = args.length > 0 ? new File(args[0]).getAbsolutePath() : null;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Map<String, String> p = new HashMap<String, String>();
				p.put("AppletId", "1");
				load(page, "toolbar", new ToolbarApplet(), p, 800, 80);

				Map<String, String> v = new HashMap<String, String>();
				v.put("AppletId", "2");
				v.put("registkey", "试用版");
				WPdfViewer viewer = load(page, "viewer", new WPdfViewer(), v, 1024, 768);
				// page script
				viewer.connectToolbar("toolbar");
				System.out.println("title: " + viewer.getSecretlevel());
				System.out.println("composites: " + viewer.getAllCompsiteNames().length);
				if (pdf != null) {
					viewer.registListener("open", "onOpened", true);
					viewer.openFile(pdf);
				}

				Map<String, String> k = new HashMap<String, String>();
				k.put("AppletId", "3");
				SmartKeyApplet key = load(page, "smartkey", new SmartKeyApplet(), k, 300, 100);
				System.out.println("key serial: " + key.getKeySerial());
			}
		});
		if (pdf != null) {
			// the document loads in the background; the page's listener is called with its path once it shows
			String opened = "javascript:onOpened('" + Base64.getEncoder().encodeToString(pdf.getBytes("UTF-8")) + "')";
			for (int i = 0; i < 100 && !JSObject.getCalls().contains(opened); i++)
				Thread.sleep(100);
			// the page sets the zoom mode once the document is open; a file that did not open has none
			if (JSObject.getCalls().contains(opened))
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						((WPdfViewer) page.getApplet("viewer")).setZoomMode("fitwidth");
					}
				});
		}
		System.out.println("scripts called by the applets: " + JSObject.getCalls());
	}
}
