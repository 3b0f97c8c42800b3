package ralleza.office.applet;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JButton;

import netscape.javascript.JSObject;

import org.junit.jupiter.api.Test;

/** The applets as a page loads them: the applet tag's parameters, init, and the page script they call back. */
class AppletPageScriptTest {

	static AppletStub tag(final String appletId) {
		return new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return "AppletId".equals(name) ? appletId : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		};
	}

	@Test
	void smartKeyAppletAnnouncesItselfAndServesTheKey() {
		SmartKeyApplet applet = new SmartKeyApplet();
		applet.setStub(tag("7"));
		applet.init();
		assertTrue(JSObject.getCalls().contains("javascript:appletInited(7)"));
		assertEquals(0, applet.chooseContainer("person"));
		assertEquals(applet.getKeySerial(), applet.getKeySerial());
	}

	@Test
	void toolbarAppletTellsThePageItsSizeWhenButtonsAreAdded() {
		ToolbarApplet applet = new ToolbarApplet();
		applet.init();
		assertTrue(JSObject.getCalls().contains("javascript:commToolbarInited()"));
		int before = JSObject.getCalls().size();
		JButton button = new JButton("open");
		applet.getToolbar().add(button);
		String resize = JSObject.getCalls().get(before);
		assertTrue(resize.matches("javascript:commToolbarResize\\('[0-9]+','[0-9]+'\\)"), resize);
		assertNotEquals("javascript:commToolbarResize('0','0')", resize);
	}
}
