/*
 * Writes a TextDocument as UTF-8 HTML: saveToPath and saveToFile open a file stream through the
 * base class helpers, and writeTo hands the document to HtmlDocument, which renders it. The link
 * base and the image-export switch are read on each writeTo call, so set them before saving.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.htm.HtmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 实现输出文字处理文档为HTML格式.
 */
public class WPHtmlWriter extends WPWriterBase {
	/** 要输出的文档 */
	private TextDocument document;
	/** 转换到HTML后加上的应用连接前缀网址 */
	private String linkBase = "站点/新闻/";
	/** 是否要把图片生成到磁盘上目录下 */
	private boolean exportImages = true;

	/**
	 * 设置转换到HTML后加上的应用连接前缀网址.
	 * 
	 * @param linkBase
	 *            连接的网址
	 */
	public void setLinkBase(String linkBase) {
		this.linkBase = linkBase;
	}

	/**
	 * 获得转换到HTML后加上的应用连接前缀网址.
	 * 
	 * @return 当前连接的网址
	 */
	public String getLinkBase() {
		return linkBase;
	}

	/**
	 * HTML文档写入器.
	 * 
	 * @param document
	 *            文字处理文档
	 */
	public WPHtmlWriter(TextDocument document) {
		this.document = document;
	}

	/**
	 * 另存为指定的文件路径.
	 * 
	 * @param filePath
	 *            文件路径
	 */
	@Override
	public void saveToPath(String filePath) {
		this.saveToFile(new File(filePath));
	}

	/**
	 * 另存为指定的文件.
	 * 
	 * @param file
	 *            文件
	 */
	@Override
	public void saveToFile(File file) {
		// createFileStream has already shown an error dialog when it returns null, so the save
		// ends here without writing anything.
		FileOutputStream stream = this.createFileStream(file);
		if (stream == null) {
			return;
		}
		this.writeTo(stream);
		this.closeStream(stream);
	}

	/**
	 * 写入指定的输出流.
	 * 
	 * @param outputStream
	 *            输出流
	 */
	@Override
	public void writeTo(OutputStream outputStream) {
		try {
			OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
			HtmlDocument xdoc = new HtmlDocument(document, exportImages);
			// The value stored by setLinkBase is what HtmlDocument receives as its title.
			xdoc.setTitle(this.linkBase);
			xdoc.write(streamWriter, 0);
			// The flush is needed because this writer is never closed here; its buffered
			// characters reach the stream only now, and saveToFile closes the stream afterwards.
			// Failures are printed, not thrown.
			streamWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否要把图片生成到磁盘上目录下
	 * 
	 * @return the exportImages 是否要把图片生成到磁盘上目录下
	 */
	public boolean isExportImages() {
		return exportImages;
	}

	/**
	 * 设置是否要把图片生成到磁盘上目录下
	 * 
	 * @param exportImages
	 *            the exportImages 传入是否要把图片生成到磁盘上目录下
	 */
	public void setExportImages(boolean exportImages) {
		this.exportImages = exportImages;
	}
}
