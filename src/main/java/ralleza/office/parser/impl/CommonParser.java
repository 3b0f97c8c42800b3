/*
 * Appends attachments to an EDF document through one lazily created EDFDocumentMaker shared by the
 * parser instance. getMaker builds the maker on its first call. appendFile reads the maker field
 * directly, so getMaker must have run before any file is appended. Each attachment is fetched to a
 * local path and then added as an image, using its DPI, or as a plain file. Fetch failures become
 * RESOURCE_ERROR, and append failures become APPEND_FILE_FAILED.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import app.office.EDFDocumentMaker;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.model.CFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通用解析器
 */
public class CommonParser extends BaseEDFParser {
    static private Log log = LogFactory.getLog(CommonParser.class);
    protected EDFDocumentMaker maker = null;

    /**
     * Override point for subclasses; getMaker calls it only while the field is still null.
     */
    protected EDFDocumentMaker newMaker() {
        return new EDFDocumentMaker();
    }

    @Override
    public EDFDocumentMaker getMaker() {
        if (maker == null) {
            this.maker = newMaker();
        }
        return this.maker;
    }

    @Override
    protected boolean appendFile(final CFile attach, boolean isTitle) {
        String format = attach.getFormat();
        String fileLoc = attach.getFileLoc();

        // A missing location is logged and reported as true, so the caller treats the attachment
        // as handled and moves on.
        if (fileLoc == null) {
            log.warn("FileLoc = " + fileLoc + " ,Format = " + format);
            return true;
        }

        String filePath = null;

        try {
            filePath = fetchFile(fileLoc, format, true);
        } catch (Exception e) {
            throw new ParseException(ParseCode.RESOURCE_ERROR, e);
        }

        // A null path from fetchFile ends with false rather than an exception.
        if (filePath != null) {
            if (log.isDebugEnabled())
                log.debug("Append file " + fileLoc + " <-- " + filePath);

            try {
                if (isImage(format)) {
                    return maker.appendImage(filePath, attach.getDPI());
                }

                return maker.appendFile(filePath);
            } catch (ParseException e) {
                throw e;
            } catch (Exception e) {
                throw new ParserException(ParserException.Mask.APPEND_FILE_FAILED, e);
            }
        }
        return false;
    }
}
