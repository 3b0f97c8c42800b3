/*
 * Write-only holder of document-wide settings: compatibility mode, default tab stop, grid type,
 * measure unit, view type and change tracking. Each setter stores its value as given, with no
 * range check.
 */
package ralleza.office.dom.model;

public class DocumentSettings {
	private int compatibilityMode;
	private float defaultTabStop;
	private byte gridType;
	/**
	 * The grid, unit and view codes are bytes, so they range from -128 to 127.
	 */
	private byte measureUnit;
	private boolean trackChanges;
	private byte viewType;

	public void setCompatibilityMode(int compatibilityMode) {
		this.compatibilityMode = compatibilityMode;
	}

	public void setDefaultTabStop(float defaultTabStop) {
		this.defaultTabStop = defaultTabStop;
	}

	public void setGridType(byte gridType) {
		this.gridType = gridType;
	}

	public void setMeasureUnit(byte measureUnit) {
		this.measureUnit = measureUnit;
	}

	public void setTrackChanges(boolean trackChanges) {
		this.trackChanges = trackChanges;
	}

	public void setViewType(byte viewType) {
		this.viewType = viewType;
	}

}
