/*
 * Loads an OFD file into a Document2 and scales each page, each template and the convert node if
 * present by one factor. It then writes the result to a second path and prints "ok".
 */
package test.dom;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDWriter;

public class ChangeSizeTest {

	public static void main(String[] args) {
		
		Document2 doc = new Document2();
		EDFOFDReader reader = new EDFOFDReader("C:/Users/demo/Desktop/示例用户（20150708）/运维符合性副本换发/temp1.ofd", doc);
		reader.read();
		// The cast forces floating division, 210 / 240 = 0.875. Plain int division would give 0.
		double size = (double) 210 / 240;
		// getContext() serves as the child count here, and each child is cast to Page.
		for (int i = 0; i < doc.getContext(); i++) {
			Page page = (Page) doc.getChild(i);
			page.scale(size);
		}
		for (int i = 0; i < doc.getTemplateCount(); i++) {
			doc.getTemplate(i).scale(size);
		}
		if (doc.getConvert() != null) {
			doc.getConvert().scale(size);
		}
		EDFOFDWriter writer = new EDFOFDWriter(doc);
		try {
			writer.writeToPath("C:/Users/demo/Desktop/示例用户（20150708）/运维符合性副本换发/3.ofd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("ok");
	}

}
