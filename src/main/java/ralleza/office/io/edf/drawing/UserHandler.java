/*
 * Reads a user element into an OfficeUser and writes it back. On reading, the identifier attribute
 * goes to name, the personal-name attribute to userName and the unit-name attribute to
 * organization. When the handler is built with a null user, the values go onto the object returned
 * by OfficeUser.getCurrentUser(). On writing, the same mapping runs in reverse, and each attribute
 * appears only when its value is non-null or enabled is set.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class UserHandler extends XmlNodeHandler implements ElementAttrs{
    public static final String userTag = "版:用户";
    private static final String userLocId = "f0022";
    private static final String userAttrList = "标识符 姓名 单位名称";
	
	public static final String nameTag = "版:姓名";
	public static final String unitNameTag = "版:单位名称";
	
	private OfficeUser user;

    public OfficeUser getUser() {
		return user;
	}

	public UserHandler(OfficeUser user,Document2 document) {
		this.user = user;
	}

	@Override
	public void startElement(String namespaceURI,String sName,String rawName,Attributes attributes){
        // Attributes are read from the start tag only; no text is recorded.
        super.setRecording(false);
        if(getElementName().equals(rawName)){
        	if (isIndent())
				System.out.println(getClass().getSimpleName()
						+ "开始解析'" + rawName + "'");
        	if(user==null)
        		user = OfficeUser.getCurrentUser();
        	
        	// Absent attributes leave the user's existing values in place.
        	String value = attributes.getValue(identifierAttr);
        	if(value!=null)
        		user.setName(value);
        	
        	value = attributes.getValue(nameTag);
        	if(value!=null)
        		user.setUserName(value);
        	
        	value = attributes.getValue(unitNameTag);
        	if(value!=null)
        		user.setOrganization(value);
        }
    }
    
    @Override
    public void writeIndent(Writer writer,int nIndent){
    	writeText(writer, nIndent, userTag);
    	writeStringAttr(writer, "uof:locID", userLocId);
    	writeStringAttr(writer, "uof:attrList", userAttrList);

    	// writeIndent dereferences user, so it needs a non-null one.
    	if(user.getName()!=null || enabled)
    		writeStringAttr(writer, identifierAttr, user.getName());
    	
    	if(user.getUserName()!=null || enabled)
    		writeStringAttr(writer, nameTag, user.getUserName());

    	if(user.getOrganization()!=null || enabled)
    		writeStringAttr(writer, unitNameTag, user.getOrganization());
    	writeEmpty(writer, nIndent);
    }
}
