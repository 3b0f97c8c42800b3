/*
 * Reads an OFD multimedia resource element into either an EmbeddedImage or an AudioAttribute, and
 * writes it back. startElement decides the kind from the Type attribute, fills in the ID and
 * format, and switches on text recording for the MediaFile child. endElement uses that recorded
 * path either to check that the archive holds the file or to set it on the resource. writeIndent
 * emits whichever resource is held, with fileName choosing a package file name for images that
 * does not collide with an earlier image's different file.
 */
package office.io.edf.ofd;

import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.model.Document2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MediaResourceReader extends BaseOfdHandler {
	private static final String			TYPE_ATTR		= "Type";
	private static final String			IMAGE_TYPE		= "Image";
	private static final String			FORMAT_ATTR		= "Format";
	private static final String			MEDIA_FILE_ELEM	= "MediaFile";
	private EmbeddedImage				imageResource	= null;
	private AudioAttribute				mediaResource	= null;
	/** 资源所在的文档, 写出时查其中同名的图像文件 */
	private Document2					document;

	/**
	 * Only an EmbeddedImage or an AudioAttribute is kept. Any other resource, or null, leaves both
	 * fields empty, and startElement then creates the one it needs.
	 */
	public MediaResourceReader(Document2 document, AbstractSealObject mediaResource) {
		this.document = document;
		if (mediaResource != null) {
			if (mediaResource instanceof EmbeddedImage) {
				imageResource = (EmbeddedImage) mediaResource;
			} else if (mediaResource instanceof AudioAttribute) {
				this.mediaResource = (AudioAttribute) mediaResource;
			}
		}
		setCurrentPrefix("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String strUri, String localName, String strTag, Attributes attrlist) {
		// Recording is switched off at every element and on only for MediaFile, so just the file
		// path's text is collected.
		setRecording(false);
		if (getElementName().equalsIgnoreCase(strTag)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			String resId = super.getAttributeValue(attrlist, "ID");
			String type = super.getAttributeValue(attrlist, TYPE_ATTR);
			// Only the exact, case-sensitive type "Image" makes an image. Any other type,
			// including a missing one, makes an audio resource with the type as its category and
			// the format as its description.
			if (IMAGE_TYPE.equals(type)) {
				if (imageResource == null) {
					imageResource = new EmbeddedImage();
				}
				imageResource.setDisplayName(resId);
				String ext = super.getAttributeValue(attrlist, FORMAT_ATTR);
				if (hasValue(ext)) {
					imageResource.setFormat(ext);
				}
			} else {
				if (mediaResource == null) {
					mediaResource = new AudioAttribute();
				}
				mediaResource.setDisplayName(resId);
				mediaResource.setCategory(type);
				String mediaFmt = super.getAttributeValue(attrlist, FORMAT_ATTR);
				if (hasValue(mediaFmt)) {
					mediaResource.setDescription(mediaFmt);
				}
			}
		} else if (matchesName(MEDIA_FILE_ELEM, strTag)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		try {
			if (matchesName(MEDIA_FILE_ELEM, qName)) {
				String path = getPartName();
				// In body state the path is only checked against the data source, and a missing
				// file fails the parse. Otherwise the path is stored on whichever resource exists,
				// and a failure there is logged rather than thrown.
				if (isBodyState()) {
					String url = resolvePath(path);
					if (!getDataSource().contains(url)) {
						throw new SAXException(new FileNotFoundException("资源 " + url + " 在Zip中未找到"));
					}
				} else {
					if (imageResource != null) {
						try {
							imageResource.setFilePath(resolvePath(path));
						} catch (Exception e) {
							LOG.error("嵌入的图像有误");
						}
					}
					if (mediaResource != null) {
						try {
							mediaResource.setSource(resolvePath(path));
						} catch (Exception e) {
							LOG.error("嵌入的多媒体有误");
						}
					}
				}
			}
			super.endElement(uri, localName, qName);
		} catch (Throwable t) {
			// Anything thrown, checked or not, leaves unchanged through rethrowUnchecked.
			throw rethrowUnchecked(t);
		}
	}

	@Override
	public void writeIndent(Writer wr, int spc) {
		String pf = "";
		if (imageResource != null) {
			writeText(wr, spc, prefixWithCurrent(getElementName()));
			String format = imageResource.getFormat(); // PNG等格式
			if (hasValue(format)) {
				writeStringAttr(wr, formatName(FORMAT_ATTR, 1), format);
			}
			// 图片ID
			String id = imageResource.getDisplayName();
			writeStringAttr(wr, formatName("ID", 1), id);
			imageResource.setDisplayName(pf + id);
			writeStringAttr(wr, formatName(TYPE_ATTR, 1), IMAGE_TYPE);
			closeStartTag(wr, spc);
			String fileLoc = imageResource.getFilePath();
			if (hasValue(fileLoc)) {
				writeText(wr, spc + 1, prefixWithCurrent(MEDIA_FILE_ELEM));
				// Only the file name is written, as fileName gives it.
				writeAttr(wr, fileName(document, imageResource));
				writeEmpty(wr, spc + 1);
			}
			writeEmpty(wr, spc);
		}
		if (mediaResource != null) {
			writeText(wr, spc, prefixWithCurrent(getElementName()));
			String format = mediaResource.getDescription();
			String src = mediaResource.getSource();
			// A missing description falls back to the category as the format.
			if (format == null) {
				format = mediaResource.getCategory();
			}
			if (hasValue(format)) {
				// The format is replaced by the last three characters of the source, so "clip.mp4"
				// yields "mp4". A missing source or one shorter than three characters keeps the format.
				if (src != null && src.length() >= 3 && !format.equals(src.substring(src.length() - 3, src.length()))) {
					format = src.substring(src.length() - 3, src.length());
				}
				writeStringAttr(wr, formatName(FORMAT_ATTR, 1), format);
			}
			// 多媒体ID
			String id = mediaResource.getDisplayName();
			writeStringAttr(wr, formatName("ID", 1), id);
			mediaResource.setDisplayName(pf + id);
			// With no category the Type written is "Video".
			String dlt = mediaResource.getCategory();
			if (dlt == null) {
				dlt = "Video";
			}
			writeStringAttr(wr, formatName(TYPE_ATTR, 1), dlt);
			closeStartTag(wr, spc);
			if (hasValue(src)) {
				writeText(wr, spc, prefixWithCurrent(MEDIA_FILE_ELEM));
				// Only the text after the last platform separator is written, so a source with no
				// such separator is written whole.
				writeAttr(wr, src.substring(src.lastIndexOf(File.separator) + 1));
				writeEmpty(wr, spc);
			}
			writeEmpty(wr, spc);
		}
	}

	/**
	 * The name of the image's file in the package (ResourcesHandler writes the file under it): its
	 * own file's name (with no platform separator in the path it falls back to "/", so "res/a.png"
	 * gives "a.png"), but where an image before it in the document names another file of that name
	 * and other bytes, that name after the image's ID, so that neither file overwrites the other.
	 */
	static String fileName(Document2 document, EmbeddedImage image) {
		// Only images listed before this one are compared, and an image not in the list is
		// compared with all of them. Two images with the same path or identical bytes share the
		// name.
		String name = baseName(image.getFilePath());
		for (Object other : document.getImages()) {
			if (other == image)
				break;
			String path = ((EmbeddedImage) other).getFilePath();
			if (path != null && !path.equals(image.getFilePath()) && baseName(path).equals(name)
					&& !FontHandler.sameBytes(document, path, image.getFilePath()))
				return image.getDisplayName() + "_" + name;
		}
		return name;
	}

	private static String baseName(String path) {
		// The platform separator is tried first and "/" only when it is absent; with neither, the
		// whole path is the name.
		int i = path.lastIndexOf(File.separator);
		if (i < 0) {
			i = path.lastIndexOf("/");
		}
		return path.substring(i + 1);
	}

	public EmbeddedImage getEmbeddedImage() {
		return imageResource;
	}

	public AudioAttribute getAudioAttribute() {
		return mediaResource;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable propagates as it is; the RuntimeException
		// return type lets callers write throw around the call.
		throw (T) thrown;
	}
}
