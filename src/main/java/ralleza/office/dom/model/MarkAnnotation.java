package ralleza.office.dom.model;

import app.office.Annotation;
import java.util.Date;

public class MarkAnnotation implements Annotation {
	private Date date;
	private String id;
	private int type;
	private Object user;

	public String getId() {
		return id;
	}

	public void setDate(Date arg0) {
		this.date = arg0;
	}

	public void setType(int arg0) {
		this.type = arg0;
	}

	public void setUser(Object arg0) {
		this.user = arg0;
	}

}
