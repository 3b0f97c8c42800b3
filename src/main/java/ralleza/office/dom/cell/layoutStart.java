package ralleza.office.dom.cell;

import java.util.List;

public class layoutStart {
	private List ranges;
	private Workbook workbook;

	public List getRanges() {
		return ranges;
	}

	public void setWorkbook(Workbook arg0) {
		this.workbook = arg0;
	}

}
