package ralleza.office.dom.model;

public class OfficeProperties {
	public Object findSections(String arg0) {
		return null;
	}

}
