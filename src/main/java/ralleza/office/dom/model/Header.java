package ralleza.office.dom.model;

public class Header extends ViewSettings {
	public Header(Object arg0) {
		super((app.office.dom.DomNode) arg0);
	}

	public Header() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

}
