package ralleza.office.dom.shape;

public class StyledTextCell extends ControlBase {
	private TimeFormatAttr attributes5;
	private TimeFormatAttr timeFormat;

	public TimeFormatAttr getAttributes5() {
		return attributes5;
	}

	public TimeFormatAttr getTimeFormat() {
		return timeFormat;
	}

}
