package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;

public class ListBox extends ControlBase {
	private Object items;
	private ListProperties listProperties;

	public void addItem(String arg0) {
		append((UofNode) arg0, null);
	}

	public Object getItems() {
		return items;
	}

	public ListProperties getListProperties() {
		return listProperties;
	}

}
