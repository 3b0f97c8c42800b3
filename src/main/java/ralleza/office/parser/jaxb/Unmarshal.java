/*
 * Turns an XML stream into a FileRoot tree through JAXB, using the bindings registered in this
 * package; main runs it on one fixed local file and prints the result.
 */
package ralleza.office.parser.jaxb;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class Unmarshal {
	public static FileRoot parse(InputStream is) throws JAXBException {
		   /** 使用反射将xml形式的数据结构转换为java对象 */
		JAXBContext jc = JAXBContext.newInstance(Unmarshal.class.getPackage().getName());
		Unmarshaller um = jc.createUnmarshaller();
		// The cast throws ClassCastException when the root element binds to a type other than
		// FileRoot.
		return (FileRoot) um.unmarshal(is);
	}
	
	public static void main(String[] args) throws FileNotFoundException, JAXBException {
		InputStream is = new FileInputStream("D:/test/Main.xml");
		FileRoot root = parse(is);
		System.out.println(root);
	}
}
