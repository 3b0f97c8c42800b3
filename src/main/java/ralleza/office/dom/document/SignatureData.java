package ralleza.office.dom.document;

import java.util.ArrayList;
import java.util.List;

/**
 * The digests a signature covers, one entry per package part, in the order they were collected.
 */
public class SignatureData {
	private List entries = new ArrayList();

	public void addEntry(DigestEntry entry) {
		entries.add(entry);
	}

	public List getEntries() {
		return entries;
	}

	/**
	 * The entry collected for a path, or null.
	 */
	public DigestEntry findEntry(String path) {
		for (int i = 0; i < entries.size(); i++) {
			DigestEntry e = (DigestEntry) entries.get(i);
			if (path != null && path.equals(e.getPath()))
				return e;
		}
		return null;
	}
}
