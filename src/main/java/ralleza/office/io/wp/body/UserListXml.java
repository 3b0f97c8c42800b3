/*
 * Reads and writes the user set element, using the document's template list as the state both
 * directions share. On read, each user child gets a UserXml built without a user, and that handler
 * creates the user and adds it to the document itself. On write, the list is walked in order and
 * each entry is written through its own UserXml, one level deeper.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the list of users of a document.
 */
public class UserListXml extends XmlNodeHandler implements XmlTagNames {
    public static final String USERS_TAG = "字:用户集";

    public static final String USERS_LOC_ID = "t0010";

    private UofDocument document;

    public UserListXml(UofDocument doc) {
        this.document = doc;
    }

    @Override
    public void startElement(String namespaceURI,
            String localName, String qName,
            Attributes atts) {
        super.setRecording(false);

        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'"
                        + getElementName() + "'");
            }
        } else if (UserXml.USER_TAG.equals(qName)) {
            // Null tells the child handler to create and register a new user when its start
            // element arrives.
            UserXml handler = new UserXml(null, document);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addHandler(handler);
            handler.startElement(namespaceURI, localName, qName, atts);
        }
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        // without any user, the current system user is added
        if (document.getTemplates() == null
                || document.getTemplates().size() <= 0) {
            // The added entry stays in the document after writing, so a write can change the model
            // it reads from.
            OfficeUser u = new OfficeUser("user_1", System
                    .getProperty("user.name"), "");
            document.addTemplate(u);
        }
        writeText(out, indent, USERS_TAG);
        writeStringAttr(out, "uof:locID", USERS_LOC_ID);
        closeStartTag(out, indent);
        for (int i = 0; i < document.getTemplates().size(); i++) {
            // Entries are cast to OfficeUser, so the list must hold only users.
            OfficeUser user = (OfficeUser) document.getTemplates().get(i);
            UserXml handler = new UserXml(user, document);
            handler.setParent(this);

            handler.writeIndent(out, indent + 1);
        }
        writeEmpty(out, indent);
    }
}
