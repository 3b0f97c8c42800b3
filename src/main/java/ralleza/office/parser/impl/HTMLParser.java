/*
 * Builds an EDF document from a mix of web pages and files through a lazily created
 * HTMLToOFDMaker. appendFile decides per attachment. Office, OFD-type and image formats are
 * fetched locally and appended as files. Anything else is counted as a page and appended by its
 * location. After the body is appended, link conversion runs only if at least one page was
 * counted, and the document's converting flag is then cleared. Extension tests are substring
 * searches in joined extension strings.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import app.office.EDFDocumentMaker;
import app.office.HTMLToOFDMaker;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.model.CFile;
import ralleza.office.parser.model.DocBody;
import ralleza.office.parser.model.Outline;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HTML解析器
 */
public class HTMLParser extends BaseEDFParser {
    static private Log log = LogFactory.getLog(HTMLParser.class);

    /**
     * Membership is a substring test on this joined string, so "docx" matches and so does a
     * partial value such as "oc".
     */
    private static final String OFFICE_EXTENSIONS = ".doc" + ".xls" + ".ppt" + ".docx" + ".xlsx" + ".pptx" + ".rtf"
            + ".eio"
            + ".txt" + ".wps" + ".odf";

    private static final String OFD_EXTENSIONS = ".ofd" + ".pdf" + ".xps" + ".edf";

    private static final String HTML_EXTENSIONS = ".jsp" + ".htm" + ".html" + ".shtml" + ".asp" + ".aspx";

    /**
     * Counts appended pages; appendDocBody converts links only when it is above zero.
     */
    protected int htmlCount = 0;
    /**
     * Created by getMaker; appendDocBody, appendFile and setURIMap use the field directly, so
     * getMaker must run first.
     */
    protected HTMLToOFDMaker htmlMaker = null;

    protected HTMLToOFDMaker newMaker() {
        return new HTMLToOFDMaker();
    }

    @Override
    public EDFDocumentMaker getMaker() {
        if (htmlMaker == null) {
            this.htmlMaker = newMaker();
        }
        return this.htmlMaker;
    }

    @Override
    protected void appendDocBody(DocBody body, Outline outline) {
        super.appendDocBody(body, outline);

        if (htmlCount > 0) {
            log.debug("handle page's links");
            htmlMaker.convertLinks();
        }

        // Cleared after the whole body is appended, whether or not links were converted.
        htmlMaker.getEDFDocument().getSettings().setConverting(false);
    }

    private static boolean isOfficeExtension(String extension) {
        if (extension == null) {
            return false;
        }

        // Surrounding whitespace is ignored, and a blank value is rejected.
        extension = extension.trim();

        if (extension.length() < 1) {
            return false;
        }

        return OFFICE_EXTENSIONS.indexOf(extension.toLowerCase()) > -1;
    }

    private static boolean isOfdExtension(String extension) {
        if (extension == null) {
            return false;
        }

        // There is no trim or empty check here, and an empty string matches because contains("")
        // is true; isHtmlFile behaves the same way.
        return OFD_EXTENSIONS.contains(extension.toLowerCase());
    }

    /**
     * 判断是否为HTML文件
     * @param extension
     *            文件的扩展名
     * @return 如果是HTML文件则返回TRUE
     */
    public static boolean isHtmlFile(String extension) {
        if (extension == null) {
            return false;
        }

        return HTML_EXTENSIONS.contains(extension.toLowerCase());
    }

    /**
     * 根据URL地址分析出Office文件的扩展名
     * 
     * @param src 地址
     * @param defaultExt 无法分析出时返回的扩展名
     * @return 扩展名
     */
    private static String extensionOf(String src, String defaultExt) {
        if (src == null) {
            return defaultExt;
        }

        // 去除地址末尾的斜杠
        while (src.endsWith("/")) {
            src = src.substring(0, src.length() - 1);
        }

        // 去掉地址中/字符之前的部分
        int pos = src.lastIndexOf("/");

        if (pos > -1) {
            src = src.substring(pos + 1);
        }

        pos = src.lastIndexOf(".");

        if (pos < 0) {
            return defaultExt;
        }

        String ext = src.substring(pos + 1);

        if (isOfficeExtension(ext)) {
            return ext;
        } else {
            return defaultExt;
        }
    }

    @Override
    protected boolean appendFile(final CFile attach, boolean isTitle) {
        String format = attach.getFormat();
        String fileLoc = attach.getFileLoc();

        if (fileLoc == null) {
            return false;
        }

        if (log.isDebugEnabled())
            log.debug("Append File format='" + format + "' " + "FileLoc='" + fileLoc + "' ");

        // A format that is not an office extension is replaced by an office extension taken from
        // the location, if there is one.
        if (!isOfficeExtension(format)) {
            String newFormat = extensionOf(fileLoc, format);

            if (!newFormat.equals(format)) {
                format = newFormat;
            }
        }

        if (isOfficeExtension(format) || isOfdExtension(format) || isImage(format)) {
            String filePath = null;

            try {
                // Trailing slashes are stripped only for the fetch; the maker still receives the
                // original fileLoc.
                String loc = fileLoc;
                while (loc.endsWith("/")) {
                    loc = loc.substring(0, loc.length() - 1);
                }

                filePath = fetchFile(loc, format, true);
            } catch (Exception e) {
                throw new ParseException(ParseCode.RESOURCE_ERROR, e);
            }

            if (filePath != null) {
                if (log.isDebugEnabled())
                    log.debug("Append File >> : " + filePath);

                return htmlMaker.appendFile(filePath, fileLoc);
            }

            // A null path from fetchFile means the file was not appended.
            return false;
        }

        htmlCount++;

        if (log.isDebugEnabled())
            log.debug("Append HTML >> : " + fileLoc);

        int p = fileLoc.indexOf("/");
        int p1 = p + 1;

        if ((p > -1) && (p1 < fileLoc.length()) && (fileLoc.charAt(p1) != '/')) { // 协议文件须增一斜杠
            fileLoc = fileLoc.substring(0, p) + "/" + fileLoc.substring(p);
        }

        return htmlMaker.appendHTML(fileLoc);
    }

    /**
     * 设置地址映射表
     * 
     * @param urlMap 地址到时间与序号的映射
     */
    public void setURIMap(Map urlMap) {
        // The map is passed straight to the maker, which must already exist.
        htmlMaker.setURIMap(urlMap);
    }
}
