package ralleza.office.dom.shape;

import java.util.ArrayList;
import java.util.List;

public class ListBox extends ControlBase {
	private List items = new ArrayList();
	private ListProperties listProperties;

	public void addItem(String item) {
		items.add(item);
	}

	public List getItems() {
		return items;
	}

	public ListProperties getListProperties() {
		if (listProperties == null) {
			listProperties = new ListProperties(this);
		}
		return listProperties;
	}


	/** Type code 6 (列表). */
	@Override
	public int getCellCount() {
		return 6;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new ListBox());
	}
}
