/*
 * Holds the state that document readers share: the target TextDocument, the source format name,
 * and image post-processing that subclasses run after parsing. Subclasses implement read and
 * close; the readers here clear the document in close, so postProcessResources must be called
 * before it.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.ListenerSupport;
import office.util.ImageUtils;
import ralleza.util.FileTool;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * 文档读取器的基础类.
 */
public abstract class WPReaderBase extends ListenerSupport {
	/** 要读取的文档 */
	private TextDocument document;
	/** 文档读取的源格式 */
	private String formatType = null;

	/**
	 * 获得documnet
	 * 
	 * @return 当前documnet
	 */
	public TextDocument getDocument() {
		return document;
	}

	/**
	 * 设置document
	 * 
	 * @param document
	 *            新的document
	 */
	public void setDocument(TextDocument document) {
		this.document = document;
	}

	/**
	 * 获得文档格式类型
	 * 
	 * @return 返回文档格式的类型，即对应打开的格式
	 */
	public String getFormatType() {
		return this.formatType;
	}

	/**
	 * 设置文档格式类型
	 * 
	 * @param formatType
	 *            指定文档的格式类型，即打开的格式
	 */
	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	/**
	 * 打开指定的资源并返回输入流，默认返回null.
	 * 
	 * @param systemId
	 *            指定的SystemId
	 * @param publicId
	 *            PublicId的值.
	 * @return 读取到的InputStream对象
	 */
	public InputStream openResource(String systemId, String publicId) {
		return null;
	}

	/**
	 * 开始读取文档内容.
	 * 
	 * @return 0：读取完成；-1：加载失败
	 */
	public abstract int read();

	/**
	 * 关闭读取器连接并释放内部资源.
	 */
	public abstract void close();

	/**
	 * 把宽度未知的图像处理为png，并清除中间文件.
	 */
	public void postProcessResources() {
		if (document == null) {
			return;
		}
		if (document.getImages() == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		List<EmbeddedImage> images = this.getDocument().getImages();
		if (images != null) {
			for (int i = 0; i < images.size(); i++) {
				EmbeddedImage image = images.get(i);
				// A negative width marks an image whose size was not known during loading; only
				// those images are touched, and the others keep their data.
				int width = image.getWidth5();
				if (width < 0) {
					String img = image.getFilePath();
					if (!image.isSupported()) {
						try {
							// Unsupported images are converted and the intermediate file is
							// deleted. If the conversion throws, the original path is kept and the
							// image is still relabelled below.
							String converted = ImageUtils.convertEmfToJpeg(img);
							FileTool.delete(new File(img));// 删除中间文件
							img = converted;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					image.setFormat("png");
					// Clearing the source format leaves the stored format as the only description
					// of the image file.
					image.setSourceFormat(null);
					image.setFilePath(img);
				}
			}
		}
	}
}
