/*
 * Manual run that reads an OFD package through XdaReader into a Document2 and writes it with
 * EDFUOF2Writer to a fixed file, printing any write failure.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;

import java.io.File;

public class TestEDFIO {

	public static void main(String[] args) {
		Document2 frame2=new Document2();
		new XdaReader("e:/112.ofd", frame2).read();
		EDFUOF2Writer writer = new EDFUOF2Writer(frame2);
		File file = new File("e:/test5.uoa");
		try {
			writer.writeToFile(file);
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
	}

}
