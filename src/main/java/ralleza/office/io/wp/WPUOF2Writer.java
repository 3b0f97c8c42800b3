/*
 * Writes a TextDocument as a UOF zip package. writePackage adds one entry per document part in a
 * fixed order, and one bit of flags decides whether each part is written at all. Each XML part
 * follows the same steps: build a part writer over the document, set skipAttribute from
 * isDataInline, put a zip entry, wrap the zip stream in a UTF-8 writer, resolve the prefix for the
 * root name, mark a writing context, write with indentation, and flush before closing the entry.
 * The object part also copies image, audio and OLE data into data/ entries.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.PartNames;
import ralleza.office.io.border.Bookmarks;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.SecurityHandler;
import ralleza.office.io.border.StylesWriter;
import ralleza.office.io.border.UofRootSerializer;
import ralleza.office.io.border.ExtensionAreaWriter;
import ralleza.office.io.wp.content.WordDocument;
import ralleza.util.FileTool;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * UOF格式文字处理文档的写入器，按标志量把文档的各部件写入zip包.
 */
public class WPUOF2Writer extends WPWriterBase implements PartNames {
	private TextDocument document;// 文本文档
	/** 默认写入全部部件 */
	private static final int DEFAULT_FLAGS = 2047;
	private int flags = DEFAULT_FLAGS;
	/**
	 * 写入安全部件时使用的标识
	 */
	private String securityKey = null;

	/**
	 * 获得标志量
	 * 
	 * @return 当前的标志量
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * 设置UOF包要写入的部件（按位的标志量）
	 * 
	 * @param bits
	 *            标志量
	 */
	public void setFlags(int bits) {
		// There is no range check: bits above 1024 are ignored, and 0 selects no part.
		this.flags = bits;
	}

	/**
	 * Each has* test masks one bit of flags. The bits map to parts as follows: 1 uof.xml, 2 object
	 * data, 4 meta, 8 graphics, 16 bookmarks, 32 hyperlinks, 64 styles, 128 rules, 256 content,
	 * 512 extend, 1024 security.
	 */
	private boolean hasMetaPart() {
		return (this.getFlags() & 4) == 4;
	}

	private boolean hasObjectPart() {
		return (this.getFlags() & 2) == 2;
	}

	private boolean hasXmlPart() {
		return (this.getFlags() & 1) == 1;
	}

	private boolean hasGraphicsPart() {
		return (this.getFlags() & 8) == 8;
	}

	private boolean hasBookmarkPart() {
		return (this.getFlags() & 16) == 16;
	}

	private boolean hasHyperlinkPart() {
		return (this.getFlags() & 32) == 32;
	}

	private boolean hasStylePart() {
		return (this.getFlags() & 64) == 64;
	}

	private boolean hasRulePart() {
		return (this.getFlags() & 128) == 128;
	}

	private boolean hasContentPart() {
		return (this.getFlags() & 256) == 256;
	}

	private boolean hasExtendPart() {
		return (this.getFlags() & 512) == 512;
	}

	private boolean hasSecurityPart() {
		return (this.getFlags() & 1024) == 1024;
	}

	/**
	 * 文本文档写入器
	 * 
	 * @param textDocument
	 *            文本文档
	 */
	public WPUOF2Writer(TextDocument textDocument) {
		this.document = textDocument;
		this.setFlags(DEFAULT_FLAGS);// 先把全部打开
	}

	@Override
	public void writeTo(OutputStream stream) {
		// The zip stream is created here and closed by writePackage once a part has been written;
		// closing it also closes the caller's stream beneath it.
		writePackage(new ZipOutputStream(stream));
	}

	private void writePackage(ZipOutputStream pack) {
		ZipEntry entry;
		OutputStreamWriter streamWriter;

		String rootName = "root";
		// Every entry gets the fixed time 0 instead of the clock, so writing the same document
		// twice gives the same entry times.
		long modified = 0L;
		// Holds the last part writer; at the end it decides whether the package is closed.
		streamWriter = null;

		// 1，写入UOF.xml--------------
		try {
			if (this.hasXmlPart()) {
				// UofRootSerializer is given null instead of the document.
				UofRootSerializer editor = new UofRootSerializer(null);
				editor.setSkipAttribute(this.isDataInline());
				editor.setElementName("元:元数据_5200");
				entry = new ZipEntry("uof.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				// The writer wraps the zip stream and is flushed but not closed, because closing
				// it would close the whole package; a new writer is made for each entry.
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				// each part is written under a writing context, which its handlers consult
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 2：元信息
			if (this.hasMetaPart()) {
				MetadataWriter editor = new MetadataWriter(this.document);
				editor.setSkipAttribute(this.isDataInline());
				editor.setElementName("元:元数据_5200");
				entry = new ZipEntry("_meta/meta.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 3，写入对象元数据xml--------------
			if (this.hasObjectPart()) {
				ObjectSetIO editor = new ObjectSetIO(document, null);
				editor.setSkipAttribute(this.isDataInline());
				editor.setElementName("对象:对象数据集_D700");
				entry = new ZipEntry("objectdata.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();

				// 写入所有内嵌图像
				@SuppressWarnings("unchecked")
				List<EmbeddedImage> images = this.document.getImages();
				// Image, audio and OLE data are written only with the object part, after
				// objectdata.xml.
				if (images != null) {
					for (EmbeddedImage image : images) {
						// The entry name is the image's file name, as the object data set writes
						// it, so two images with the same name give a duplicate entry and
						// putNextEntry throws ZipException.
						entry = new ZipEntry("data/" + image.getFileName());
						entry.setTime(modified);
						pack.putNextEntry(entry);
						File file = new File(image.getFilePath());
						if (!file.exists()) { // 文件不存在时，从资源加载器读取图像
							// An image whose file path does not exist on disk is read through the
							// document's resource loader under the same path.
							FileTool.saveTo(this.document.getResourceLoader().openStream(image.getFilePath()), pack);
						} else {
							FileTool.saveTo(file, pack);
						}
						pack.flush();
						pack.closeEntry();
					}
				}
				// 写入音频
				@SuppressWarnings("unchecked")
				List<AudioAttribute> audioList = this.document.getMediaList();
				if (audioList != null) {
					for (AudioAttribute audio : audioList) {
						// The entry name joins the display name and the description with a dot, so
						// an audio named song with description mp3 becomes data/song.mp3.
						entry = new ZipEntry("data/" + audio.getDisplayName() + "." + audio.getDescription());
						entry.setTime(modified);
						pack.putNextEntry(entry);
						FileTool.saveTo(audio.getSource(), pack);
						pack.closeEntry();
					}
				}

				// 写入OLE对象：excel/word等
				@SuppressWarnings("unchecked")
				List<OleObject> oleList = this.document.getOleObjects();
				if (oleList != null) {
					for (OleObject ref : oleList) {
						// Chart objects are skipped; every other OLE object has its data stored as a
						// .dat entry: its renderer's, or, as a loaded object has no renderer, the
						// file its reader kept the data in (its path).
						if (!ref.isChartObject()) {
							entry = new ZipEntry("data/" + ref.getDisplayName() + ".dat");
							entry.setTime(modified);
							pack.putNextEntry(entry);
							if (ref.getRenderer() != null)
								pack.write(ref.getRenderer().getData());
							else
								FileTool.saveTo((String) ref.getPath(), pack);
							pack.closeEntry();
						}
					}
				}
			}

			// 4，写入图形xml--------------
			if (this.hasGraphicsPart()) {
				List graphics = this.document.getGraphics();
				// The graphics, bookmark, hyperlink and security parts are skipped when the
				// document has nothing for them, even when their flag is set.
				if (graphics != null && graphics.size() > 0) {// 没有图形时，不输出文件
					GraphicsSetWriter editor = new GraphicsSetWriter(document, null);
					editor.setSkipAttribute(this.isDataInline());
					editor.setElementName("图形:图形集_7C00");
					entry = new ZipEntry("graphics.xml");
					entry.setTime(modified);
					pack.putNextEntry(entry);
					streamWriter = new OutputStreamWriter(pack, "UTF-8");
					editor.resolvePrefix(rootName);
					new OfdSaxHandler(editor).setWriting(true);
					editor.writeIndent(streamWriter, 0);
					streamWriter.flush();
					pack.closeEntry();
				}
			}

			// 5，写入书签xml--------------
			if (this.hasBookmarkPart()) {
				// getBookmarks() is used without a null check, so it must return a collection
				// here.
				if (!this.document.getBookmarks().isEmpty()) {
					Bookmarks editor = new Bookmarks(document, null);
					editor.setSkipAttribute(this.isDataInline());
					editor.setElementName("书签:书签集_9104");
					entry = new ZipEntry("bookmarks.xml");
					entry.setTime(modified);
					pack.putNextEntry(entry);
					streamWriter = new OutputStreamWriter(pack, "UTF-8");
					editor.resolvePrefix(rootName);
					new OfdSaxHandler(editor).setWriting(true);
					editor.writeIndent(streamWriter, 0);
					streamWriter.flush();
					pack.closeEntry();
				}
			}

			// 6，写入超链接xml--------------
			if (this.hasHyperlinkPart()) {
				// 超链接操作：生成超链接集数据
				List links = this.document.getLinks();
				if (links != null && links.size() > 0) {
					HyperlinkSetWriter editor = new HyperlinkSetWriter(document, null);
					editor.setSkipAttribute(this.isDataInline());
					editor.setElementName(HyperlinkSetWriter.HYPERLINK_SET_ELEMENT);
					entry = new ZipEntry("hyperlinks.xml");
					entry.setTime(modified);
					pack.putNextEntry(entry);
					streamWriter = new OutputStreamWriter(pack, "UTF-8");
					editor.resolvePrefix(rootName);
					new OfdSaxHandler(editor).setWriting(true);
					editor.writeIndent(streamWriter, 0);
					streamWriter.flush();
					pack.closeEntry();
				}
			}

			// 7，写入样式xml--------------
			if (this.hasStylePart()) {
				// Styles and content get no setElementName call, unlike the other parts.
				StylesWriter editor = new StylesWriter(document);
				editor.setSkipAttribute(this.isDataInline());
				entry = new ZipEntry("styles.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 8，写入rules.xml--------------
			if (this.hasRulePart()) {
				RulesElement editor = new RulesElement(document, null);
				editor.setSkipAttribute(this.isDataInline());
				editor.setElementName("规则:公用处理规则_B665");
				entry = new ZipEntry("rules.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 9，写入content.xml--------------
			if (this.hasContentPart()) {
				WordDocument editor = new WordDocument(document);
				editor.setSkipAttribute(this.isDataInline());
				entry = new ZipEntry("content.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 10，写入extend.xml--------------
			if (this.hasExtendPart()) {
				ExtensionAreaWriter editor = new ExtensionAreaWriter(this.document);
				editor.setSkipAttribute(this.isDataInline());
				entry = new ZipEntry("extend.xml");
				entry.setTime(modified);
				pack.putNextEntry(entry);
				streamWriter = new OutputStreamWriter(pack, "UTF-8");
				editor.resolvePrefix(rootName);
				new OfdSaxHandler(editor).setWriting(true);
				editor.writeIndent(streamWriter, 0);
				streamWriter.flush();
				pack.closeEntry();
			}

			// 保护部件：写入安全部分-------
			if (this.hasSecurityPart()) {
				// 仅在签名集不为空时，才输出安全部件
				@SuppressWarnings("unchecked")
				List<SealInfoBase> signatures = this.document.getSignatures();
				if (signatures != null && signatures.size() > 0) {
					SecurityHandler editor = new SecurityHandler(document, null);
					editor.setSkipAttribute(this.isDataInline());
					// The key set by setSecurityKey, null unless it was set, is passed as the
					// filter id of the security part.
					editor.setFilterId(this.getSecurityKey());
					entry = new ZipEntry("safe/security.xml");
					entry.setTime(modified);
					pack.putNextEntry(entry);
					streamWriter = new OutputStreamWriter(pack, "UTF-8");
					editor.resolvePrefix(rootName);
					new OfdSaxHandler(editor).setWriting(true);
					editor.writeIndent(streamWriter, 0);
					streamWriter.flush();
					pack.closeEntry();

					// 非内嵌模式时，把印章图像单独写入数据目录
					if (!this.isDataInline()) {
						for (SealInfoBase base : signatures) {
							if (base instanceof SealImageInfo) {
								SealImageInfo info = (SealImageInfo) base;
								if (info.getImagePath() != null) {
									// The suffix is the text after the last dot, so seal.png gives
									// png. A path without a dot yields the whole path, because
									// lastIndexOf returns -1 and the substring then starts at 0.
									String suffix = info.getImagePath().substring(info.getImagePath().lastIndexOf(".") + 1);
									entry = new ZipEntry("data/" + info.getDisplayName() + "." + suffix);
									entry.setTime(modified);
									pack.putNextEntry(entry);
									FileTool.saveTo(info.getImagePath(), pack);
									pack.closeEntry();
								}
							}
						}
					}
				}
			}

			// Closing the last part's writer closes the zip stream beneath it, which writes the
			// archive's end records and closes the caller's stream; pack.close() then finds the
			// stream already closed. This happens only when at least one XML part was written.
			if (streamWriter != null) {
				streamWriter.close();
				pack.close();
			}
		} catch (Throwable t) {
			// Any failure, including a checked IOException, passes through rethrow unchanged, so
			// the caller of writeTo receives the original exception.
			throw rethrow(t);
		}
	}

	/**
	 * @return the securityKey
	 */
	public String getSecurityKey() {
		return securityKey;
	}

	/**
	 * @param securityKey
	 *            the securityKey to set
	 */
	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	public static void main(String[] args) {
		TextDocument doc = new TextDocument("ddd");
		// Builds an empty document and loads a fixed file into it with WPUOF2Reader; this writer
		// is not used.
		new WPUOF2Reader("e:/背景.uot", doc).read();
	}

	/**
	 * 不经声明直接重新抛出受检异常.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the throwable is thrown as it is. The compiler
		// infers T as RuntimeException at the call site, which lets checked exceptions pass
		// without a throws clause. The method never returns; the throw at the call site only
		// satisfies flow analysis.
		throw (T) thrown;
	}


	/**
	 * While digesting, the package is written only to compute a seal digest; the canonicalization
	 * names the form the digested parts are written in (null for none). The writer reads neither,
	 * so both are ignored.
	 */
	public void setDigesting(boolean digesting) {
	}

	public void setCanonicalization(String canonicalization) {
	}
}
