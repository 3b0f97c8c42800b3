/*
 * Holds two mutable label strings, each starting from a fixed default and replaceable through its
 * setter.
 */
package ralleza.office.dom.document;

public class LabelPair {
	/**
	 * 长_C604
	 */
	private String primaryLabel="长_C604";
	
	//宽_C605
	private String secondaryLabel="宽_C605";

	public String getPrimaryLabel() {
		return primaryLabel;
	}

	public void setPrimaryLabel(String primaryLabel) {
		this.primaryLabel = primaryLabel;
	}

	public String getSecondaryLabel() {
		return secondaryLabel;
	}

	public void setSecondaryLabel(String secondaryLabel) {
		this.secondaryLabel = secondaryLabel;
	}
}
