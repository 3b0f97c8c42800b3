/*
 * Loads config.xml from the classpath, then registers it with parseDocument, which loads the icons
 * it names relative to its imagepath attribute. loadIcon then serves those icons from a cache. The
 * base path is static, so each test resets it afterwards.
 */
package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * Loads the test resources under /resources/rtest/ (src/test/resources).
 */
class ResourceLoaderTest {

	@AfterEach
	void resetBase() {
		// Clears the static base path so the imagepath set here does not leak into other tests.
		ResourceLoader.setBasePath(null);
	}

	@Test
	void xmlConfigSetsTheImageBaseAndPreloadsItsIcons() {
		Document xml = ResourceLoader.loadXmlDocument("/resources/rtest/config.xml");
		assertEquals("/resources/rtest/", xml.getDocumentElement().getAttribute("imagepath"));

		ResourceLoader.parseDocument("/resources/rtest/config.xml");
		assertEquals("config", ResourceLoader.getDocument("/resources/rtest/config.xml").getDocumentElement().getNodeName());
		// the icon named in the XML was loaded relative to its imagepath and cached
		ImageIcon icon = ResourceLoader.loadIcon("blank.gif");
		assertNotNull(icon);
		// The 2 × 3 size shows that the icon came from the test resource.
		assertEquals(2, icon.getIconWidth());
		assertEquals(3, icon.getIconHeight());
		// A second lookup returns the same cached instance.
		assertSame(icon, ResourceLoader.loadIcon("blank.gif"));
		// An icon not on that path gives null, not an exception.
		assertNull(ResourceLoader.loadIcon("no_such_icon.gif"));
	}
}
