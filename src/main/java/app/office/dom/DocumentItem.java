package app.office.dom;

import ralleza.office.dom.model.CustomItem;

public class DocumentItem extends CustomItem {
	private String id;

	public void setId(String id) {
		this.id = id;
	}

}
