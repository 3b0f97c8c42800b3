/*
 * Builds fixed-layout documents of pages that differ only by their path's index, then checks page
 * insertion and removal, index lookup past a convert page, and digests read through an in-memory
 * DataSource. Parts are stored under "Doc_0/" plus each page's path, so the document finds page
 * i's content at "Doc_0/Pages/Page_i/Content.xml". The digest tests change a map entry after
 * digesting to stand for a part changed in the package.
 */
package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.DigestEntry;
import ralleza.office.dom.document.SignatureData;
import ralleza.office.io.DataSource;

/**
 * A fixed-layout document's pages and layers: pages taken from another document and removed, and the digests of
 * the pages a scope such as "1,3-5" names, read from the document's package.
 */
class Document2PagesTest {

	/**
	 * Page i gets prefix + i + "/Content.xml" and is inserted at index i, so the page order
	 * matches the paths; prefix "Pages/Page_" and i = 2 give "Pages/Page_2/Content.xml".
	 */
	private static Document2 pages(String prefix, int count) {
		Document2 doc = new Document2();
		for (int i = 0; i < count; i++) {
			Page page = new Page();
			page.setPath(prefix + i + "/Content.xml");
			doc.insertChild(i, page, null);
		}
		return doc;
	}

	/**
	 * Lists the page paths in page order, so a whole sequence can be compared after edits.
	 */
	private static List paths(Document2 doc) {
		List result = new ArrayList();
		for (int i = 0; i < doc.getCount(); i++)
			result.add(((Page) doc.getPage(i)).getPath());
		return result;
	}

	@Test
	void pagesAreInsertedFromAnotherDocumentAndRemoved() {
		Document2 doc = pages("Pages/Page_", 3);
		Layer layer = ((Page) doc.getPage(0)).insertTable(0);
		layer.createText(0);
		layer.createPath(1);
		assertEquals(2, layer.getElementCount());
		assertEquals(layer, ((Page) doc.getPage(0)).getTable(0));

		// Pages 0 and 2 of the other document go in at index 1, so three pages plus two give five,
		// and the new pages come with null paths and belong to doc.
		doc.insertPagesFrom(pages("Other_", 3), new int[] { 0, 2 }, 1);
		assertEquals(5, doc.getCount());
		assertEquals(null, ((Page) doc.getPage(1)).getPath());
		assertEquals(null, ((Page) doc.getPage(2)).getPath());
		assertEquals(doc, ((Page) doc.getPage(1)).getDocument());

		// The assertion below expects the two inserted pages gone and the three first pages back
		// in their order.
		doc.removePages(1, 2);
		assertEquals(List.of("Pages/Page_0/Content.xml", "Pages/Page_1/Content.xml", "Pages/Page_2/Content.xml"),
				paths(doc));
	}

	@Test
	void digestsCoverThePagesOfTheScope() throws Exception {
		Document2 doc = pages("Pages/Page_", 6);
		Map<String, byte[]> parts = new HashMap<>();
		for (int i = 0; i < 6; i++)
			parts.put("Doc_0/Pages/Page_" + i + "/Content.xml", ("<page " + i + "/>").getBytes(StandardCharsets.UTF_8));
		doc.setDataSource(new DataSource() {
			public boolean contains(String name) { return parts.containsKey(name); }
			// Returns a fresh stream on each call, so a part can be read more than once; a name
			// not in the map gives null.
			public InputStream open(String name) { return parts.containsKey(name) ? new ByteArrayInputStream(parts.get(name)) : null; }
			public void cleanup() { }
			public int getReferenceCount() { return 1; }
			public void acquire() { }
			public void release() { }
		});

		Map<String, String> digests = new HashMap<>();
		// The scope is one-based: "1,3-5" names pages 1, 3, 4 and 5, the indexes 0, 2, 3 and 4
		// checked below, so four entries.
		for (Iterator it = doc.collectDigests("SHA-256", "1,3-5").getEntries().iterator(); it.hasNext();) {
			DigestEntry entry = (DigestEntry) it.next();
			digests.put(entry.getPath(), entry.getValue());
		}
		assertEquals(4, digests.size());
		for (int page : new int[] { 0, 2, 3, 4 }) {
			String path = "Doc_0/Pages/Page_" + page + "/Content.xml";
			byte[] sha = MessageDigest.getInstance("SHA-256").digest(parts.get(path));
			// Each entry's value is expected as the Base64 of the raw SHA-256 of the part's bytes.
			assertEquals(Base64.getEncoder().encodeToString(sha), digests.get(path));
		}
	}

	@Test
	void aPageBehindTheConvertPageIsFoundAtItsIndex() {
		Document2 doc = pages("Pages/Page_", 2);
		doc.setConvert(new Page());
		Page second = (Page) doc.getPage(2);
		// The page at index 2 comes after the two built pages; looking its index up and reading
		// that index must give the same page back.
		assertEquals(second, doc.getPage(doc.indexOfChild(second)));
	}

	@Test
	void digestsOfAPartChangedSinceNoLongerVerify() {
		Document2 doc = pages("Pages/Page_", 2);
		Map<String, byte[]> parts = new HashMap<>();
		for (int i = 0; i < 2; i++)
			parts.put("Doc_0/Pages/Page_" + i + "/Content.xml", ("<page " + i + "/>").getBytes(StandardCharsets.UTF_8));
		doc.setDataSource(new DataSource() {
			public boolean contains(String name) { return parts.containsKey(name); }
			public InputStream open(String name) { return parts.containsKey(name) ? new ByteArrayInputStream(parts.get(name)) : null; }
			public void cleanup() { }
			public int getReferenceCount() { return 1; }
			public void acquire() { }
			public void release() { }
		});
		SignatureData digests = doc.collectDigests("SHA-256", "1,2");
		assertTrue(doc.verify(digests));

		// Page 2's part now reads differently, so verify's fresh digest differs from the stored
		// one.
		parts.put("Doc_0/Pages/Page_1/Content.xml", "<page changed/>".getBytes(StandardCharsets.UTF_8));
		assertFalse(doc.verify(digests));
	}
}
