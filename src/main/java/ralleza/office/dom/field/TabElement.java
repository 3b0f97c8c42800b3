package ralleza.office.dom.field;

import ralleza.office.dom.document.TabStop;

public class TabElement implements PageSection {
	public TabStop findTabStop(float arg0) {
		return null;
	}

}
