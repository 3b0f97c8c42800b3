/*
 * Writes a Document2 as an XDA archive. writeToFile stages the parts in a "~OFDTMP" folder beside
 * the target: a RootElement based there, given this writer through setSource2, produces
 * "__main.xml". The folder is then packed into an XdaArchive at the target and deleted. writeTo
 * reuses this through a temporary file whose bytes are copied to the stream, and failures surface
 * as RuntimeException.
 */
package ralleza.office.io.edf;

import archive.stream.XdaArchive;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.element.RootElement;
import office.util.XmlUtil;
import ralleza.util.FileTool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XdaWriter extends EdfWriterBase {

	private Document2 document;

	public XdaWriter(Document2 document) {
		this.document = document;
	}

	/** The archive is packed into a temporary file, which is then copied to the stream. */
	@Override
	@SneakyThrows
	public void writeTo(OutputStream os) {
		File temp = File.createTempFile("xda", ".xda");
		// createTempFile leaves an empty file in the system temp directory; writeToFile deletes
		// it, so the staging folder becomes "~OFDTMP" inside that temp directory.
		writeToFile(temp);
		FileUtils.copyFile(temp, os);
		FileTool.delete(temp);
	}

	@Override
	public void writeToFile(File file) {

		// Any existing target is removed before packing.
		if (file.exists()) {
			file.delete();
		}

		// The parent directory must exist; a bare file name is resolved against the working directory.
		String tempPath = file.getAbsoluteFile().getParentFile().toString();

		File tempPathFile = new File(tempPath + File.separator + "~OFDTMP");
		tempPathFile.mkdirs();

		RootElement root = new RootElement(this.document);
		root.setBasePath(tempPathFile.getAbsolutePath());
		root.setSource2(this);

		try {

			firePartStart("准备序列化成文件....");

			FileOutputStream fout = new FileOutputStream(tempPathFile
					.getAbsolutePath()
					+ File.separator
					+ "__main.xml");
			BufferedOutputStream bot = new BufferedOutputStream(fout);
			Node mainNode = root.toXml((Document) null);
			XmlUtil.writeNode(bot, mainNode);
			bot.close();

			this.firePartEnd("正在执行XDA打包...");
			XdaArchive archive = new XdaArchive(file, 2);
			archive.addPath(tempPathFile);
			archive.writeArchive();
			archive.close();

			this.firePartEnd("正在执行清理....");
			
			// This runs only after the archive is written and closed.
			FileTool.delete(tempPathFile);
			this.firePartEndWithNode("打包完成！", this.document);

		} catch (Exception e) {
			throw new RuntimeException(e);

		}

	}

}
