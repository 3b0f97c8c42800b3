/*
 * Root of a parsed document: a container whose children are the Section nodes added through
 * addSection. It also holds the style sheet, document info, page setup, source path and a version
 * number that starts at 1.
 */
package ralleza.office.rtf;

import java.io.File;

public class Document2 extends Container2 {
    StyleSheet styleSheet = null;

    DocumentInfo documentInfo = null;

    PageSetup pageSetup = null;

    String path;

    int version = 1;

    public Document2(String path) {
        this.path = path;
    }

    public void setStyleSheet(StyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public void setDocumentInfo(DocumentInfo documentInfo) {
        this.documentInfo = documentInfo;
    }

    public DocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public void setPageSetup(PageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    public String getPath() {
        return path;
    }

    /**
     * Strips everything up to the last platform separator. For example, with '/' as the separator
     * "docs/a.rtf" gives "a.rtf". A path without a separator comes back whole, and a null path
     * throws.
     */
    public String getFileName() {
        String p = path;
        int pos = p.lastIndexOf(File.separatorChar);
        if (pos >= 0)
            return p.substring(pos + 1);
        return p;
    }

    public void setVersion(int val) {
        version = val;
    }

    public int getVersion() {
        return version;
    }

    void addSection(Section section) {
        addChild(section);
    }
}
