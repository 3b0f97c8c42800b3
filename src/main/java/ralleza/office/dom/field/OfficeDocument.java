package ralleza.office.dom.field;

import app.office.FontConfig;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.shape2.PresetGeometry;

public class OfficeDocument {
	private String docDirectory;
	private List items = new ArrayList();
	private String tempDir;

	public void addSection(Section arg0) {
		items.add(arg0);
	}

	public void addShape(PresetGeometry arg0) {
		items.add(arg0);
	}

	public FontConfig findFont(String arg0) {
		return null;
	}

	public String getDocDirectory() {
		return docDirectory;
	}

	public Object getFontByName2(String arg0) {
		return null;
	}

	public String getTempDir() {
		return tempDir;
	}

	public EmbeddedImage loadImage(String arg0) {
		return null;
	}

	public EmbeddedImage loadImageFromPath(String arg0) {
		return null;
	}

}
