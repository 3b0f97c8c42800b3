/*
 * Times two passes over the same XML file. The first is a SAX parse driven by an OfdSaxHandler
 * wrapping an ElementHandler for uof:UOF. The second is a DOM parse followed by a walk over every
 * element. main prints each elapsed time in milliseconds; a failing parse prints its stack trace,
 * and its time is still printed.
 */
package ralleza.office.io;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class MyXMLReader {
		
	    public static void main(String[] args) {
	    	final File f = new File("E:/2.uof");
	        long startTime = System.currentTimeMillis();
	        parseWithSax(f);
	        System.out.println("--------------------------------------------用sax解析耗时" + (System.currentTimeMillis() - startTime) + "毫秒");
	        startTime = System.currentTimeMillis();
	        parseWithDom(f);
	        System.out.println("--------------------------------------------用dom解析耗时" + (System.currentTimeMillis() - startTime) + "毫秒");

	    }

	    /**
	     * The handler's work happens in its callbacks and nothing is returned, so the caller sees
	     * only the time taken.
	     */
	    private static void parseWithSax(File f) {
	    	try {
	    		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
	    		OfdSaxHandler sh = new OfdSaxHandler(new ElementHandler("uof:UOF", null));
	    		sp.parse(new InputSource(new FileInputStream(f)), sh);
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

	    private static void parseWithDom(File f) {
	    	try {
	    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
	    		DocumentBuilder builder = factory.newDocumentBuilder(); 
	    		// The whole tree is built in memory before the walk starts, unlike the SAX pass.
	    		org.w3c.dom.Document dom = builder.parse(f);    	
	    		org.w3c.dom.Element root = dom.getDocumentElement();    		
	    		walkElements(root);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Visits descendants depth-first through first-child and next-sibling links and recurses
	     * only into element nodes; it collects nothing, so the DOM time covers building the tree
	     * plus this walk.
	     */
	    private static void walkElements(Element parent){
	    	Node n = parent.getFirstChild();		
	    	while(n!=null){
	    		if(n.getNodeType()==Element.ELEMENT_NODE){
	    			walkElements((Element) n);
	    		}
	    		n = n.getNextSibling();		
	    	}
	    }
}
