/*
 * Tests a shared style registry: lookups by key and by display name, document styles taking
 * precedence over global ones with the same key, a sorted name list, and fallback once document
 * styles are cleared.
 */
package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.office.dom.AbstractStyle;

class StyleRegistryTest {

	/**
	 * Builds a bare style of type 4 under the given key; the alias is set only when one is given.
	 */
	private static AbstractStyle style(String key, String alias) {
		AbstractStyle s = new AbstractStyle(null, null) {
			public int getStyleType() {
				return 4;
			}
		};
		s.setName(key);
		if (alias != null)
			s.setAlias(alias);
		return s;
	}

	@Test
	void documentStylesShadowAppAndGlobalStylesUntilCleared() {
		StyleRegistry reg = StyleRegistry.getInstance();
		AbstractStyle global = style("srt.Normal", "srt正文");
		AbstractStyle doc = style("srt.Normal", "srt正文-文档");
		AbstractStyle app = style("srt.Heading", "srt标题");
		assertEquals("srt.Normal", reg.addGlobalStyle(global));
		reg.addAppStyle(app);
		reg.addDocStyle(doc);

		// The document style and the global style share the key "srt.Normal", and the document one
		// is returned.
		assertSame(doc, reg.findStyle("srt.Normal"));
		assertSame(app, reg.findStyleByName("srt标题"));
		List names = reg.listAllStyleNames();
		assertTrue(names.contains("srt正文") && names.contains("srt正文-文档"));
		// Comparing against a sorted copy checks that the listed names already come back in sort
		// order.
		List sorted = new java.util.ArrayList(names);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, names);

		reg.clearDocStyles();
		// Once document styles are cleared, the global style under the same key is found again.
		assertSame(global, reg.findStyle("srt.Normal"));
		assertNull(reg.findStyle(null));
		assertNull(reg.findStyleByName(""));
	}

	@Test
	void aStyleWithoutAliasIsFoundByItsIdentifier() {
		StyleRegistry reg = StyleRegistry.getInstance();
		AbstractStyle s = style("srt.Plain", null);
		reg.addAppStyle(s);
		// without an alias the identifier (the resource name) stands in
		assertSame(s, reg.findStyleByName("srt.Plain"));
	}
}
