package app.office.dom;

import ralleza.office.dom.document.OperandList;

public class Style extends OperandList {
	private String name;

	public void setName(String name) {
		this.name = name;
	}

}
