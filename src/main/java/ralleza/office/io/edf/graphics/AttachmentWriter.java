/*
 * Embeds one document attachment into a PDF that iText is writing. When the attachment has
 * content, writeAttachment resolves that content through the document's DataSource and embeds it
 * from bytes. Otherwise it uses the key as a file path, embeds the file by path and registers it
 * under a name key taken from the attachment's path or from its index in the document's attachment
 * list. The content branch reads the document set through setContext, and so does the file branch
 * when the path is empty, so setContext must be called before those calls.
 */
package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.Attachment;
import ralleza.office.io.DataSource;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 写入一个附件
 */
public class AttachmentWriter {

	private static Log log = LogFactory.getLog(AttachmentWriter.class);

	private static final String prefix = "";
	private static final String suffix = "";

	/**
	 * 关联的附件
	 */
	private Attachment attachment;

	/**
	 * 关联的文档
	 */
	private Document2 context;

	public void setContext(Document2 context) {
		this.context = context;
	}

	public AttachmentWriter(Attachment attach) {
		this.attachment = attach;
	}

	/**
	 * 按写入指定的数据
	 * 
	 * @param document
	 * @param writer
	 */
	@SneakyThrows
	public void writeAttachment(Document document, PdfWriter writer) {
		// 检查是否存在附件
		if (attachment == null) {
			return;
		}
		String fileTitle = null;
		String fileDesc = attachment.getContent();
		String fileName = attachment.getId();
		if (fileDesc != null) {
			// A missing data source becomes an IOException, which @SneakyThrows lets escape
			// unchecked like the other I/O failures in this method.
			DataSource dataResolver = context.getDataSource();
			if (dataResolver == null) {
				throw new IOException("Document DataSource is not existed!");
			}
			InputStream in = dataResolver.open(fileDesc);
			// The whole attachment is read into memory, and iText gets the bytes and the file name
			// but no path.
			byte[] bytes = FileTool.readToByte(in);
			// Embedded content loaded by content key is built into a file specification and
			// registered with the writer.
			PdfFileSpecification pfs = PdfFileSpecification.fileEmbedded(writer, null, fileName, bytes, false);
			writer.addFileAttachment(pfs);
		} else {
			long st = System.currentTimeMillis();
			// 当包含外部文件时
			String filePath = attachment.getKey();
			if (log.isDebugEnabled()) {
				log.debug("Write new Attached File Begin: " + filePath);
			}

			// 读取附件
			File file = new File(filePath);

			// 处理定名
			if (fileName == null) {
				// Without an id, the display name falls back to the last part of the key path,
				// e.g. a key of /tmp/a/report.pdf gives report.pdf.
				fileName = file.getName();
			}
			String path = attachment.getPath();
			String typeKey;

			// A non-empty path becomes the key; otherwise the attachment's position in the
			// document's attachment list is used, which List.indexOf gives as -1 when the
			// attachment is not in that list.
			if (path != null && path.length() > 0) {
				// 当文件中包含路径信息时，添加路径信息名称
				typeKey = prefix + path + suffix;
			} else {
				String defaultIndex = "-1";
				// 当文档中没有路径信息，使用附件在文档中的索引作为唯一标识
				typeKey = prefix + context.getAttachments().indexOf(attachment) + suffix;
			}
			// Passing a path with null bytes makes iText read the file itself.
			PdfFileSpecification pfs = PdfFileSpecification.fileEmbedded(writer, file.getAbsolutePath(), fileName,
					null, false);
			// The name is stored as GBK-encoded bytes, then the UF entry written by
			// setUnicodeFileName is removed, so the entry keeps only that byte-encoded name.
			pfs.setMultiByteFileName(fileName.getBytes("GBK"));
			pfs.setUnicodeFileName(fileName, true);
			pfs.remove(PdfName.UF);

			writer.addFileAttachment(typeKey, pfs);
			if (log.isDebugEnabled()) {
				log.debug("Write new Attached File End: " + filePath);
			}
			if (log.isInfoEnabled()) {
				// The elapsed time covers building and registering the file specification.
				long time = System.currentTimeMillis() - st;
				log.info("Attach file " + filePath + " use " + time + " ms");
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("Write attach finish");
		}
	}

}
