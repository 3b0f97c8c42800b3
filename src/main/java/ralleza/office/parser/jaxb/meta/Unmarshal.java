/*
 * Reads a metadata XML stream into a MetaRoot with JAXB, using this package's name as the context
 * path; main parses one fixed local file and prints the object.
 */
package ralleza.office.parser.jaxb.meta;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class Unmarshal {
	public static MetaRoot parse(InputStream is) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(Unmarshal.class.getPackage().getName());
		Unmarshaller um = jc.createUnmarshaller();
		// A root element that binds to another type makes this cast throw ClassCastException.
		return (MetaRoot) um.unmarshal(is);
	}
	
	public static void main(String[] args) throws FileNotFoundException, JAXBException {
		InputStream is = new FileInputStream("D:/test/Meta.xml");
		MetaRoot metaRoot = parse(is);
		System.out.println(metaRoot);
	}
}
