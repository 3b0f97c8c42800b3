package ralleza.office.parser.jaxb.meta;

import java.util.ArrayList;
import java.util.List;

public class MetaRoot$CustomDatas {
	protected List customData;

	/**
	 * Creates the list on first access, so this never returns null. Callers add entries through
	 * the returned live list.
	 */
	public List getCustomData() {
		if (customData == null) {
			customData = new ArrayList();
		}
		return this.customData;
	}
}
