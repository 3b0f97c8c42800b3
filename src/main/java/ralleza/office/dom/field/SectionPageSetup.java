package ralleza.office.dom.field;

public class SectionPageSetup {
	private String paperSize;

	public String getPaperSize() {
		return paperSize;
	}

}
