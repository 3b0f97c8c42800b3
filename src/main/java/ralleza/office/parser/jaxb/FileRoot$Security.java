package ralleza.office.parser.jaxb;

/**
 * Holds the signature, electronic seal and watermark settings of a file root. Any of the three may
 * be null when its element is absent.
 */
public class FileRoot$Security {
	protected FileRoot$Security$Signature signature;
	protected FileRoot$Security$EleSeal eleSeal;
	protected FileRoot$Security$Watermark watermark;

	public FileRoot$Security$Signature getSignature() {
		return signature;
	}

	public void setSignature(FileRoot$Security$Signature signature) {
		this.signature = signature;
	}

	public FileRoot$Security$EleSeal getEleSeal() {
		return eleSeal;
	}

	public void setEleSeal(FileRoot$Security$EleSeal eleSeal) {
		this.eleSeal = eleSeal;
	}

	public FileRoot$Security$Watermark getWatermark() {
		return watermark;
	}

	public void setWatermark(FileRoot$Security$Watermark watermark) {
		this.watermark = watermark;
	}
}
