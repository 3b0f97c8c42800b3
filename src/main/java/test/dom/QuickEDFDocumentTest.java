/*
 * Opens an OFD file as an OfdDocument and prints the "WebURL" and "WebTimeStamp" properties for
 * each page index from 0 to getPageCount() - 1.
 */
package test.dom;

import ralleza.office.dom.model.OfdDocument;

import java.io.File;

public class QuickEDFDocumentTest {

	public static void main(String[] args) {
		File ofdFile = new File("D:/convertIn/网页1.zip.ofd");		
    	OfdDocument doc = new OfdDocument(ofdFile);
    	for (int i = 0; i < doc.getPageCount(); i++) {
    		System.out.println(doc.getProperty(i, "WebURL"));
    		System.out.println(doc.getProperty(i, "WebTimeStamp"));
    	}
	}

}
