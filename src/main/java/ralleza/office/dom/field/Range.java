/*
 * Holds a list of fields in the order addField receives them, plus a field mark and hidden,
 * keep-together and scale settings that are each set through their own setter.
 */
package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.List;

public class Range {
	private GongWenField fieldMark;
	private boolean hidden;
	/**
	 * A raw list, so addField keeps null entries and repeated fields as given.
	 */
	private List items = new ArrayList();
	private boolean keepTogether;
	private float scale;

	public void addField(GongWenField field) {
		items.add(field);
	}

	public void setFieldMark(GongWenField fieldMark) {
		this.fieldMark = fieldMark;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setKeepTogether(boolean keepTogether) {
		this.keepTogether = keepTogether;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
