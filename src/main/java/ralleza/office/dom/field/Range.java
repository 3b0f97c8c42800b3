package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.List;

public class Range {
	private GongWenField fieldMark;
	private boolean hidden;
	private List items = new ArrayList();
	private boolean keepTogether;
	private float scale;

	public void addField(GongWenField arg0) {
		items.add(arg0);
	}

	public void setFieldMark(GongWenField arg0) {
		this.fieldMark = arg0;
	}

	public void setHidden(boolean arg0) {
		this.hidden = arg0;
	}

	public void setKeepTogether(boolean arg0) {
		this.keepTogether = arg0;
	}

	public void setScale(float arg0) {
		this.scale = arg0;
	}

}
