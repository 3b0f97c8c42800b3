/*
 * Fills an OfdDocument's package-private collections from SAX callbacks while its XML is parsed.
 * Page elements add page IDs, DocRoot and Extensions add the paths recorded as element text, and
 * Extension and Property build per-page lists of name/value pairs keyed by RefId. State between
 * callbacks, such as currentRefId and currentPropertyName, lives on the owner, so handlers that
 * share an owner also share that state.
 */
package ralleza.office.dom.model;

import ralleza.defs.NameValue;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class OfdContentHandler extends XmlNodeHandler {

	final OfdDocument owner;
	public OfdContentHandler(OfdDocument doc)
	{
		super();
		this.owner = doc;
	}
	
	@Override
	public void writeIndent(Writer writer, int depth) {
	}

	@Override
	public void startElement(String nsURL, String localName, String name,
			Attributes attrs) {
		if("ofd:DocRoot".equalsIgnoreCase(name))
		{
			// Recording is switched on so the element's character data can be read with getText
			// when the element ends.
			super.setRecording(true);
		}
		if("ofd:Page".equalsIgnoreCase(name))
		{
	     	String id = attrs.getValue("ID");
	     	owner.pageIds.add(id);
		}
		if("ofd:Extensions".equalsIgnoreCase(name))
		{
			super.setRecording(true);
		}
		if("ofd:Extension".equalsIgnoreCase(name))
		{
	     	ArrayList properties = new ArrayList(2);
	     	owner.extensionMap.put(attrs.getValue("RefId"), properties);
		}
		
		if("ofd:Extension".equalsIgnoreCase(name))
		{
			ArrayList properties = new ArrayList(2);
	     	owner.currentRefId = attrs.getValue("RefId");
	     	owner.extensionMap.put(owner.currentRefId, properties);
	     }
	     if("ofd:Property".equalsIgnoreCase(name))
	     {
	     	owner.currentPropertyName = attrs.getValue("Name");
	     	super.setRecording(true);
	     }
	}

	@Override
	public void endElement(String nsURL, String localName, String name) {
		if("ofd:DocRoot".equalsIgnoreCase(name))
		{
			String path = super.getText();
			owner.docRoots.add(path);
		}
		if("ofd:Extensions".equalsIgnoreCase(name))
		{
			String path = super.getText();
			owner.extensionFiles.add(path);
		}
		if("ofd:Property".equalsIgnoreCase(name))
		{
	     	String text = super.getText();
	     	NameValue nm = new NameValue(owner.currentPropertyName, text);
	     	// Properties land in the list of the most recent Extension, so a Property needs an
	     	// Extension before it to have set currentRefId for this lookup to find a list.
	     	List props = (List)owner.extensionMap.get(owner.currentRefId);
	     	props.add(nm);
		}
	}
}
