/*
 * Converts a zipped official-document package into OFD output. Both parse overloads store the
 * ticket, output stream and source zip in instance fields, then call convertPackage, which reads
 * them, so an instance runs one conversion at a time. convertPackage follows Main.xml to the
 * metadata XML and loads it into an OfficialDocument. It converts the main body entry and each
 * attachment entry through ConvertorPoolHolder into UOF and reads them back as TextDocuments. It
 * then lays the result out with WPDocumentMaker and FrameItem and writes it as OFD. Whether the
 * conversion succeeds or throws, the finally block closes the zip and the output and calls windup.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.io.UnclosedOutputStream;
import app.office.WPDocumentMaker;
import ralleza.office.dom.data.OfficialDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.office.io.wp.drawing.WpToEdfConverter;
import ralleza.office.parser.AbstractParser;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.XMLHelper;
import office.util.XmlUtil;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.util.FileTool;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * OFD公文包解析器
 */
public class GongWenParser extends AbstractParser {
    static private Log log = LogFactory.getLog(GongWenParser.class);

    /**
     * Set by parse and read by convertPackage; a second parse call on the same instance overwrites
     * them.
     */
    private String ticket;
    private OutputStream outputStream;
    private ZipFile zipFile;

    @Override
    public boolean parse(String ticket, ZipFile source, OutputStream env) {
        this.ticket = ticket;
        // The caller's stream is wrapped before use because convertPackage closes outputStream
        // when it finishes.
        outputStream = new UnclosedOutputStream(env);
        zipFile = source;
        return convertPackage();
    }

    @Override
    public File parse(String ticket, ZipFile source, File target) {
        this.ticket = ticket;
        try {
            // Without a target, a temporary .ofd file based on the ticket is created and returned
            // on success.
            if (target == null) {
                target = newTempFile(this.ticket, ".ofd", false);
            }
            // Failing to create or open the target is reported as CREAT_TARGET_FAILED before the
            // zip is read.
            outputStream = FileUtils.openOutputStream(target);
        } catch (IOException e) {
            throw new ParserException(ParserException.Mask.CREAT_TARGET_FAILED, e);
        }
        zipFile = source;
        // convertPackage either returns true or throws, so a completed conversion always yields
        // target.
        if (convertPackage()) {
            return target;
        } else {
            return null;
        }
    }

    private boolean convertPackage() {
        try {
            if (log.isInfoEnabled()) {
                log.info("开始处理,Ticket:" + ticket);
            }

            // Throwing here still runs the finally block, so the output stream is closed and
            // windup runs.
            if (zipFile == null) {
                log.error("Source zip file is null");
                throw new ParseException(ParseCode.PACKAGE_ERROR);
            }

            // Main.xml is the package entry point; its /FileRoot/Metadata text is the entry name
            // of the metadata XML.
            InputStream is = openEntry(zipFile, "Main.xml");

            if (is == null)
                throw new ParseException(ParseCode.PACKAGE_ERROR);

            XMLHelper xml = new XMLHelper(is);
            //	公文元数据文件的路径
            String fileRoot = xml.text("/FileRoot/Metadata");
            //	获取公文元数据信息xml对应的输入流
            is = openEntry(zipFile, fileRoot);
            //	解析公文元数据
            Document gongwen = XmlUtil.parseDocument(is);

            // The body reference is found by walking od:公文体, then od:主体, then od:正文.
            Element gongwenti = XmlUtil.findElement(gongwen.getDocumentElement(), "od:公文体");
            Element zhuti = XmlUtil.findElement(gongwenti, "od:主体");
            Element zhengwen = XmlUtil.findElement(zhuti, "od:正文");

            // The body text holds the zip entry name of the main body file.
            String zhengwenRef = zhengwen.getTextContent();

            // Attachment bodies are matched by path under od:主体/od:附件; an empty array means no
            // attachments are converted.
            Element fujian[] = XmlUtil.findElements(gongwen.getDocumentElement(), "/od:公文体/od:主体/od:附件/od:正文");

            // The metadata entry is opened again to get a fresh stream, because the earlier one
            // was already read by XmlUtil.parseDocument.
            InputStream gongwenIs = openEntry(zipFile, fileRoot);
            OfficialDocument document = new OfficialDocument();
            document.parseStream(gongwenIs);
            // The body is saved to a temporary .doc file and converted by the pool into a .uof
            // file. It is then read as uof_wp into an od-prefixed TextDocument, which replaces the
            // document body.
            File zhengwenTempFile = newTempFile("gwtemp", ".doc");
            InputStream zhengwenFileIs = openEntry(zipFile, zhengwenRef);
            FileTool.saveTo(zhengwenFileIs, zhengwenTempFile);
            File zhengwenOfdTempFile = newTempFile("gwtemp", ".uof");
            ConvertorPoolHolder.convert("yz-dcs", zhengwenTempFile, zhengwenOfdTempFile, null);
            TextDocument zhengwenTextDocument = new TextDocument("od");
            WPUOFReader reader = new WPUOFReader(zhengwenOfdTempFile.getAbsolutePath(), "uof_wp", zhengwenTextDocument);
            reader.read();
            document.setBody(zhengwenTextDocument);

            // Both temporary files are deleted once the body has been read.
            zhengwenTempFile.delete();
            zhengwenOfdTempFile.delete();

            // 清空原有附件
            document.getAttachments().clear();

            // Each attachment goes through the same save, convert and read sequence as the body
            // and is added in metadata order after the clear above.
            for (int i = 0; i < fujian.length; i++) {
                File fujianTempFile = newTempFile("gwtemp", ".doc");
                InputStream fujianFileIs = openEntry(zipFile, fujian[i].getTextContent());
                FileTool.saveTo(fujianFileIs, fujianTempFile);
                File fujianOfdTempFile = newTempFile("gwtemp", ".uof");
                ConvertorPoolHolder.convert("yz-dcs", fujianTempFile, fujianOfdTempFile, null);
                TextDocument fujianTextDocument = new TextDocument("od");
                reader = new WPUOFReader(fujianOfdTempFile.getAbsolutePath(), "uof_wp", fujianTextDocument);
                reader.read();
                document.addAttachment(fujianTextDocument);
                fujianTempFile.delete();
                fujianOfdTempFile.delete();
            }

            // The predefined template is chosen before the document fills the maker, and updateAll
            // runs before the maker's document is taken for layout.
            WPDocumentMaker wpmaker = WPDocumentMaker.getInstance();
            wpmaker.setPredefineTemplete(1);

            document.fillDocumentMaker(wpmaker);

            wpmaker.updateAll();

            TextDocument textDocument = wpmaker.getDocument();
            FrameItem frameItem = new FrameItem(null, textDocument);
            //	对文档进行排版
            frameItem.setOffset(0.0F, 0.0F);
            //	创建Document2对象后续进行版式文档对象构建之用
            Document2 ofdDocument = new Document2();

            // 按照排版后的WP内容构建OFD文档
            WpToEdfConverter converer = new WpToEdfConverter(ofdDocument, frameItem, textDocument);
            // Builds the OFD page content in ofdDocument from the laid-out frame; this must happen
            // before the writer runs.
            converer.flushChildren();
            // 输出OFD文档
            EDFOFDWriter edfWriter = new EDFOFDWriter(ofdDocument);
            edfWriter.writeTo(outputStream);

            return true;
        } catch (Exception e) {
            // A ParseException keeps its code; anything else becomes OTHER_CAUSE.
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }

            throw new ParserException(ParserException.Mask.OTHER_CAUSE, e);
        } finally {
            // Runs on success and on failure alike.
            ZipFile.closeQuietly(zipFile);
            IOUtils.closeQuietly(outputStream);
            windup();
        }
    }
}
