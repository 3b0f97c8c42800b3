/*
 * A round-trip check run from main. It parses a form XML file into a FormDocument and saves it
 * with FormUOFWriter. It then reads the saved file back into a fresh document with FormUOFReader
 * and saves that to a second file, so the two outputs can be compared. Save errors are caught and
 * ignored.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;

public class TestFormIO{
    public static void main(String args[]){
        String src = "E:/java project/working space/ralleza-office-demo/examples/form/form.xml";
        FormDocument doc = new FormDocument();
        FormUOFReader2 rr = new FormUOFReader2(src, doc);
        rr.parse();
        
        src = "C:/test/ts.xml";
        
        FormUOFWriter rw = new FormUOFWriter(doc);
        try {
			rw.save(src);
		} catch (Exception e) {
		}
		
		// A fresh document makes the second save show only what was read back from the first
		// output.
		doc = new FormDocument();
        FormUOFReader r = new FormUOFReader(src, doc);
        r.read();
		
		src = "C:/test/ts2.xml";
		rw = new FormUOFWriter(doc);
        try {
			rw.save(src);
		} catch (Exception e) {
		}
    }
}
