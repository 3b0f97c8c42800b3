package ralleza.office.dom.shape;

public class StyledTextCell extends ControlBase {
	private TimeFormatAttr timeFormat;

	public TimeFormatAttr getAttributes5() {
		return getTimeFormat();
	}

	public TimeFormatAttr getTimeFormat() {
		if (timeFormat == null) {
			timeFormat = new TimeFormatAttr(getAttributes());
		}
		return timeFormat;
	}


	/** Type code 9 (时间控件). */
	@Override
	public int getCellCount() {
		return 9;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new StyledTextCell());
	}
}
