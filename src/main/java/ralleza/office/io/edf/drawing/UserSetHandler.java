/*
 * Reads and writes the user-set element. While reading, each user child gets a UserHandler built
 * with a null user, which is passed to the context and then given the start tag. While writing,
 * the document's user list is walked and each entry is written by its own UserHandler one level
 * deeper. The entries sit inside a wrapper that appears only when the list has entries.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class UserSetHandler extends XmlNodeHandler implements ElementAttrs{
    public static final String userSetTag = "版:用户集";
    private static final String userSetLocId = "f0021";
    private Document2 document;

    public UserSetHandler(Document2 document) {
        this.document = document;
    }

    @Override
    public void startElement(String namespaceURI,String sName,String rawName,Attributes attributes){
        super.setRecording(false);
        if(getElementName().equals(rawName)){
            if (isIndent())
				System.out.println(getClass().getSimpleName()
						+ "开始解析'" + rawName + "'");
        }else if(UserHandler.userTag.equals(rawName)){
        	UserHandler userHandler = new UserHandler(null,document);
            userHandler.setParent(this);
            userHandler.setElementName(rawName);
            this.getContext().finishElement(userHandler);
            userHandler.startElement(namespaceURI, sName, rawName, attributes);
        }
    }
    
    @Override
    public void writeIndent(Writer writer,int nIndent){
    	// A null list writes nothing; an empty one writes neither wrapper nor entries, because
    	// both size checks fail and the loop does not run.
    	if(document.getUsers()==null)
    		return;
    	
    	
    	if(document.getUsers().size()>0){
	    	writeText(writer, nIndent, userSetTag);
	    	writeStringAttr(writer, "uof:locID", userSetLocId);
	    	closeStartTag(writer, nIndent);
    	}
    	
    	for(int i=0;i<document.getUsers().size();i++){
    		// Entries are cast to OfficeUser, so the list must hold only that type.
    		OfficeUser user = (OfficeUser)document.getUsers().get(i);
    		UserHandler userHandler = new UserHandler(user,document);
    		userHandler.setParent(this);
    		userHandler.writeIndent(writer, nIndent+1);
    	}
    	
    	if(document.getUsers().size()>0)
    		writeEmpty(writer,nIndent);
    }
}
