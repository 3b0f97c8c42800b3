/*
 * Copies a dataset start tag's id attribute into the TableSchema name and its name attribute into
 * the alias; other tags are ignored and writeIndent writes nothing.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.TableSchema;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DatasetParser extends XmlNodeHandler implements FormConstants {
	public static final String DATASET_TAG="dataset";
	private TableSchema dataset;
	
	public DatasetParser(TableSchema dataset){
		this.dataset=dataset;
		this.setElementName("dataset");
		
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes){
		
		// Only the tag equal to the element name set in the constructor is read, and an absent
		// attribute leaves the schema's current value unchanged.
		if(this.getElementName().equals(qName)){
			if(this.isIndent())
				System.out.println(this.getClass().getName()+" start ele:"+qName);
			String value=attributes.getValue("id");
			if(value!=null){
				dataset.setName(value);
			}
			
			value=attributes.getValue("name");
			if(value!=null){
				dataset.setAlias(value);
			}
		
		}
		
	}


	@Override
	public void writeIndent(Writer outputStream, int counter) {
		
		
	}

}
