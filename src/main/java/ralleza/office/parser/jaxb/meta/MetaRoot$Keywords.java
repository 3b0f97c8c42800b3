package ralleza.office.parser.jaxb.meta;

import java.util.ArrayList;
import java.util.List;

public class MetaRoot$Keywords {
	protected List keyword;

	/**
	 * Creates the list on first access, so this never returns null. The returned list is the live
	 * backing list.
	 */
	public List getKeyword() {
		if (keyword == null) {
			keyword = new ArrayList();
		}
		return this.keyword;
	}
}
