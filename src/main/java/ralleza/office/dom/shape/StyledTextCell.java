package ralleza.office.dom.shape;

public class StyledTextCell extends ControlBase {
	private Object attributes5;
	private TimeFormatAttr timeFormat;

	public Object getAttributes5() {
		return attributes5;
	}

	public TimeFormatAttr getTimeFormat() {
		return timeFormat;
	}

}
