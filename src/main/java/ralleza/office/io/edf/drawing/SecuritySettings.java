/*
 * Maps the security-settings element onto an OfdSettings object. Six children carry a boolean as
 * text: startElement turns recording on for them, and endElement parses the collected text with
 * Boolean.valueOf and calls a setter. The change-settings child carries its value as an attribute
 * read at start, and the auth-strategy child is handed to its own pushed handler. writeIndent
 * writes the element only when at least one of seven properties is set, then writes a child for
 * each property that is set.
 */
package ralleza.office.io.edf.drawing;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.OfdSettings;
import ralleza.office.io.XmlNodeHandler;

/**
 * 安全设置处理类
 */
public class SecuritySettings extends XmlNodeHandler implements ElementAttrs {

    // 安全设置标签
    public static final String SECURITY_TAG = "\u7248:\u5b89\u5168\u8bbe\u7f6e";

    public static final String SECURITY_LOC_ID = "f0023";

    // 保护文档标签
    private static final String PROTECT_DOC_TAG = "\u7248:\u4fdd\u62a4\u6587\u6863";

    private static final String PROTECT_DOC_LOC_ID = "f0012";

    // 是否允许打印标签
    private static final String ALLOW_PRINT_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u6253\u5370";

    private static final String ALLOW_PRINT_LOC_ID = "f0013";

    // 是否允许更改设置标签
    private static final String ALLOW_CHANGE_SETTINGS_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u66f4\u6539\u8bbe\u7f6e";

    private static final String ALLOW_CHANGE_SETTINGS_LOC_ID = "f0014";

    private static final String ALLOW_COMMENT_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u6279\u6ce8";

    private static final String ALLOW_COMMENT_LOC_ID = "f0017";

    private static final String ALLOW_SIGN_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u7b7e\u540d";

    private static final String ALLOW_SIGN_LOC_ID = "f0018";

    private static final String ALLOW_COPY_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u590d\u5236";

    private static final String ALLOW_COPY_LOC_ID = "f0019";

    private static final String ALLOW_RESTORE_TAG = "\u7248:\u662f\u5426\u5141\u8bb8\u8fd8\u539f";

    private static final String ALLOW_RESTORE_LOC_ID = "f0020";

    /**
     * Written to while parsing and read while writing.
     */
    private OfdSettings settings;

    public SecuritySettings(OfdSettings settings) {
        this.settings = settings;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Recording is off by default and switched on below only for children whose value is their
        // text.
        super.setRecording(false);
        if (getElementName().equals(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" + "--" + qName);
            }
        } else if (PROTECT_DOC_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_PRINT_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_COPY_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_RESTORE_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_COMMENT_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_SIGN_TAG.equals(qName)) {
            super.setRecording(true);
        } else if (ALLOW_CHANGE_SETTINGS_TAG.equals(qName)) {
            // Boolean.parseBoolean gives true only for "true" in any case; a missing attribute
            // (null) or any other text gives false.
            String str = attributes.getValue("\u7248:\u503c");
            settings.setShared(Boolean.parseBoolean(str));
        } else if ("\u7248:\u8ba4\u8bc1\u7b56\u7565".equals(qName)) {
            // Built with null while parsing, whereas writing passes settings.getLayout().
            AuthStrategyHandler handler = new AuthStrategyHandler(null);
            handler.setParent(this);
            handler.setElementName(qName);
            super.getContext().pushHandler(handler);
            handler.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The superclass runs first; the text recorded since the matching start tag is then read
        // through getText().
        super.endElement(uri, localName, qName);
        if (PROTECT_DOC_TAG.equals(qName)) {
            // Stored negated: text "true" sets false, and writeIndent negates it again, so "true"
            // read is written back as true.
            settings.setHeaderVisible(!Boolean.valueOf(getText()).booleanValue());
        } else if (ALLOW_PRINT_TAG.equals(qName)) {
            // Boolean.valueOf treats anything but "true" in any case as false, so empty text gives
            // false.
            settings.setPrintable(Boolean.valueOf(getText()).booleanValue());
        } else if (ALLOW_COPY_TAG.equals(qName)) {
            settings.setFooterVisible(Boolean.valueOf(getText()).booleanValue());
        } else if (ALLOW_RESTORE_TAG.equals(qName)) {
            settings.setAnnotationVisible(Boolean.valueOf(getText()).booleanValue());
        } else if (ALLOW_COMMENT_TAG.equals(qName)) {
            settings.setSignatureVisible(Boolean.valueOf(getText()).booleanValue());
        } else if (ALLOW_SIGN_TAG.equals(qName)) {
            settings.setThumbnailVisible(Boolean.valueOf(getText()).booleanValue());
        }
    }

    @Override
    public void writeIndent(Writer writer, int charindent) {
        // Seven properties gate the whole element; if none is set, nothing is written, not even
        // the outer tag.
        if (settings.hasProperty(1073807386) || settings.hasProperty(1073807388)
                || settings.hasProperty(1073807379) || settings.hasProperty(1073807382)
                || settings.hasProperty(1073807383) || settings.hasProperty(1073807381)
                || settings.hasProperty(1073807378)) {

            writeText(writer, charindent, SECURITY_TAG);
            writeStringAttr(writer, "uof:locID", SECURITY_LOC_ID);

            // 写入保护文档标签
            if (settings.hasProperty(1073807378)) {
                writeText(writer, charindent + 1, PROTECT_DOC_TAG);
                writeStringAttr(writer, "uof:locID", PROTECT_DOC_LOC_ID);
                // Negated again to undo the negation made when reading.
                writeBoolean(writer, !settings.isHeaderVisible());
                writeEmpty(writer, charindent + 1);
            }

            // 写入是否允许打印标签
            if (settings.hasProperty(1073807386)) {
                writeText(writer, charindent + 1, ALLOW_PRINT_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_PRINT_LOC_ID);
                // Written as the string form of the boolean through writeAttr, while most other
                // children use writeBoolean.
                writeAttr(writer, settings.isPrintable() + "");
                writeEmpty(writer, charindent + 1);
            }

            // 写入是否允许更改设置标签
            if (settings.hasProperty(1073807388)) {
                writeText(writer, charindent + 1, ALLOW_CHANGE_SETTINGS_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_CHANGE_SETTINGS_LOC_ID);
                writeStringAttr(writer, "uof:attrList", "\u503c");
                // The value goes in as an attribute, matching how startElement reads this child.
                writeBooleanAttr(writer, "\u7248:\u503c", settings.isShared());
                // The auth-strategy element is written nested inside the change-settings element,
                // one level deeper, only when a layout is present.
                if (settings.getLayout() != null) {
                    AuthStrategyHandler handler = new AuthStrategyHandler(settings.getLayout());
                    handler.setParent(this);
                    handler.writeIndent(writer, charindent + 2);
                }
                writeEmpty(writer, charindent + 1);
            }

            if (settings.hasProperty(1073807381)) {
                writeText(writer, charindent + 1, ALLOW_COMMENT_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_COMMENT_LOC_ID);
                // Carries the value that endElement stores through setSignatureVisible for this
                // same child.
                writeAttr(writer, settings.isSignatureVisible() + "");
                writeEmpty(writer, charindent + 1);
            }

            if (settings.hasProperty(1073807383)) {
                writeText(writer, charindent + 1, ALLOW_SIGN_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_SIGN_LOC_ID);
                writeBoolean(writer, settings.isThumbnailVisible());
                writeEmpty(writer, charindent + 1);
            }

            if (settings.hasProperty(1073807379)) {
                writeText(writer, charindent + 1, ALLOW_COPY_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_COPY_LOC_ID);
                writeBoolean(writer, settings.isFooterVisible());
                writeEmpty(writer, charindent + 1);
            }

            if (settings.hasProperty(1073807382)) {
                writeText(writer, charindent + 1, ALLOW_RESTORE_TAG);
                writeStringAttr(writer, "uof:locID", ALLOW_RESTORE_LOC_ID);
                writeBoolean(writer, settings.isAnnotationVisible());
                writeEmpty(writer, charindent + 1);

            }
            // Closes the security-settings element after the children written above.
            writeEmpty(writer, charindent);
        }
    }
}
