/*
 * Reads the EditInfo/Editor children of an edit element into user and source records on the target
 * TextDocument. For each Editor element it builds an OfficeUser from the UserID, Name and Unit
 * attributes and adds it. It then wraps that user in a TimestampedSource, which takes the TraceID
 * as its name and the parsed Time as its creation time, and adds that as well. Element names are
 * matched case-insensitively, and non-element nodes are skipped at both levels.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.document.UofDocument;
import ralleza.util.StringTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 解析文档属性 EditInfo节点
 * 
 * 
 */
public class EditInfoReader implements ElementSerializer {

    private TextDocument target = null;

    public EditInfoReader(TextDocument target) {
        this.target = target;
    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element editState, UofDocument _target) {
        // A root not named edit (in any case) is ignored, so nothing is added.
        if (!"edit".equalsIgnoreCase(editState.getNodeName())) {
            return;
        }

        Element editInfo = null;
        Element editor = null;
        Node child1 = null;
        OfficeUser user = null;
        TimestampedSource source = null;
        // These values persist across Editor elements: an attribute missing on a later Editor
        // keeps the previous Editor's value, and only the first Editor falls back to empty
        // strings.
        String editid = "";
        String name = "";
        String unit = "";

        for (Node child = editState.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                editInfo = (Element) child;
            } else {
                continue;
            }

            if ("EditInfo".equalsIgnoreCase(editInfo.getNodeName())) {

                // user
                for (child1 = editInfo.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
                    if (child1.getNodeType() == Node.ELEMENT_NODE) {
                        editor = (Element) child1;
                    } else {
                        continue;
                    }

                    if ("Editor".equalsIgnoreCase(editor.getNodeName())) {

                        if (editor.hasAttribute("UserID")) {
                            editid = editor.getAttribute("UserID");
                        }

                        if (editor.hasAttribute("Name")) {
                            name = editor.getAttribute("Name");
                        }

                        if (editor.hasAttribute("Unit")) {
                            unit = editor.getAttribute("Unit");
                        }

                        // Each Editor yields a new user and a new source linked to it; this code
                        // does not check whether a UserID was already seen.
                        user = new OfficeUser(editid, name, unit);
                        target.addUser(user);

                        // source

                        source = new TimestampedSource(user);

                        if (editor.hasAttribute("TraceID")) {
                            source.setName(editor.getAttribute("TraceID"));
                        }

                        // A Time value that StringTool fails to parse is printed and skipped; the
                        // source is still added, with only the setCreatedAt call missing.
                        if (editor.hasAttribute("Time")) {
                            try {
                                source.setCreatedAt(StringTool.getDateFromString(editor
                                        .getAttribute("Time")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        target.addSource(source);
                    }
                }
            }

        }

    }
}
