package ralleza.office.dom.element;

public class HeaderFooterSettings {
	private boolean dashed;
	private boolean editable;
	private int hidden;
	private boolean horizontal;
	private String label;
	private String name;
	private String notesFooter;
	private boolean outlined;
	private boolean rounded;
	private boolean shadowed;
	private boolean smooth;
	private String source;
	private boolean transparent;
	private String url;
	private boolean vertical;

	public String getLabel() {
		return label;
	}

	public String getNotesFooter() {
		return notesFooter;
	}

	public String getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	public boolean isDashed() {
		return dashed;
	}

	public boolean isEditable() {
		return editable;
	}

	public int isHidden() {
		return hidden;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public boolean isOutlined() {
		return outlined;
	}

	public boolean isRounded() {
		return rounded;
	}

	public boolean isShadowed() {
		return shadowed;
	}

	public boolean isSmooth() {
		return smooth;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setDashed(boolean arg0) {
		this.dashed = arg0;
	}

	public void setEditable(boolean arg0) {
		this.editable = arg0;
	}

	public void setHidden(boolean arg0) {
	}

	public void setHorizontal(boolean arg0) {
		this.horizontal = arg0;
	}

	public void setLabel(String arg0) {
		this.label = arg0;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setOutlined(boolean arg0) {
		this.outlined = arg0;
	}

	public void setRounded(boolean arg0) {
		this.rounded = arg0;
	}

	public void setShadowed(boolean arg0) {
		this.shadowed = arg0;
	}

	public void setSmooth(boolean arg0) {
		this.smooth = arg0;
	}

	public void setSource(String arg0) {
		this.source = arg0;
	}

	public void setTransparent(boolean arg0) {
		this.transparent = arg0;
	}

	public void setUrl(String arg0) {
		this.url = arg0;
	}

	public void setVertical(boolean arg0) {
		this.vertical = arg0;
	}

}
