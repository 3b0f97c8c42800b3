package ralleza.office.dom.model;

public class Header extends ViewSettings {
	public Header(Object arg0) {
	}

	public Header() {
	}

}
