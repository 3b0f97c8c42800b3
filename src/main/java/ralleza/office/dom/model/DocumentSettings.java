package ralleza.office.dom.model;

public class DocumentSettings {
	private int compatibilityMode;
	private float defaultTabStop;
	private byte gridType;
	private byte measureUnit;
	private boolean trackChanges;
	private byte viewType;

	public void setCompatibilityMode(int arg0) {
		this.compatibilityMode = arg0;
	}

	public void setDefaultTabStop(float arg0) {
		this.defaultTabStop = arg0;
	}

	public void setGridType(byte arg0) {
		this.gridType = arg0;
	}

	public void setMeasureUnit(byte arg0) {
		this.measureUnit = arg0;
	}

	public void setTrackChanges(boolean arg0) {
		this.trackChanges = arg0;
	}

	public void setViewType(byte arg0) {
		this.viewType = arg0;
	}

}
