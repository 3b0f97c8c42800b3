/*
 * Maps one user element to an OfficeUser. Reading copies the identifier, name and organisation
 * attributes onto the user, skipping any that are absent. Writing emits those three values as
 * attributes. A handler given a user reads into and writes from that user; a handler given null
 * creates the user on its start element and registers it with the document, after which getUser
 * returns it.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes a single user of a document.
 */
public class UserXml extends XmlNodeHandler implements XmlTagNames {
    public static final String USER_TAG = "字:用户";

    private static final String USER_LOC_ID = "f0022";

    /**
     * The three attributes a user element may carry, in the order they are written.
     */
    private static final String USER_ATTR_LIST = "标识符 姓名 单位名称";

    public static final String NAME_TAG = "字:姓名";

    public static final String UNIT_NAME_TAG = "字:单位名称";

    private OfficeUser user;

    private UofDocument document;

    /**
     * @return Returns the user.
     */
    public OfficeUser getUser() {
        return user;
    }

    public UserXml(OfficeUser tmpl, UofDocument doc) {
        this.user = tmpl;
        this.document = doc;
    }

    @Override
    public void startElement(String namespaceURI,
            String localName, String qName,
            Attributes atts) {
        super.setRecording(false);

        // Only the user element itself is handled; it has no children to dispatch.
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + qName + "'");
            }
            // A handler built without a user makes an empty one on its start element and adds it
            // to the document's users.
            if (user == null) {
                user = new OfficeUser("", "", "");
                document.addTemplate(user);
            }
            // Each attribute overwrites the user's value only when present, so values set before
            // parsing survive when an attribute is missing.
            String name = atts.getValue("字:标识符");
            if (name != null) {
                user.setName(name);
            }
            String userName = atts.getValue(NAME_TAG);
            if (userName != null) {
                user.setUserName(userName);
            }
            String unit = atts.getValue(UNIT_NAME_TAG);
            if (unit != null) {
                user.setOrganization(unit);
            }
        }
    }

    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, USER_TAG);
        writeStringAttr(out, "uof:locID", USER_LOC_ID);
        writeStringAttr(out, "uof:attrList", USER_ATTR_LIST);
        // A null value is left out unless enabled is true, in which case it is written anyway.
        if (user.getName() != null || enabled) {
            writeStringAttr(out, "字:标识符", user.getName());
        }
        if (user.getUserName() != null || enabled) {
            writeStringAttr(out, NAME_TAG, user.getUserName());
        }
        if (user.getOrganization() != null || enabled) {
            writeStringAttr(out, UNIT_NAME_TAG, user.getOrganization());
        }
        writeEmpty(out, indent);
    }
}
