/*
 * Collects pages from many kinds of input into one in-memory Document2 and writes the result as
 * PDF, UOF or OFD. prepareWork must run first: it creates the target document with a default page
 * size and metadata. Each append method reads or converts its source, going through the converter
 * pool where one exists. It then moves the pages into the target, or, while asCover is set, hands
 * the first page to setConvert instead. addOutline and checkBookmark tie each outline node to the
 * first page of the next append. Template filling can use two static caches, shared by every
 * instance: one for parsed templates and one for their pre-rendered PDF bytes. finishWork clears
 * the document, deletes intermediate files listed in entries and releases the readers and
 * documents queued in finishers.
 */
package app.office;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.convert.pool.NoConvertorException;
import ralleza.convert.pool.PoolNotFoundException;
import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ExtensionPart;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.dom.document.NameDescription;
import ralleza.office.env.AppEnvironment;
import ralleza.office.io.DataSource;
import ralleza.office.io.DocFormatDetector;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.edf.EDFUOF2Reader;
import ralleza.office.io.edf.EDFUOF2Writer;
import ralleza.office.io.edf.EDFXPSReader;
import ralleza.office.io.edf.EdfReaderBase;
import ralleza.office.io.edf.PdfExporter;
import ralleza.office.io.edf.PdfStreamWriter;
import ralleza.office.io.edf.UofReader;
import ralleza.office.io.edf.XmlEdfReader;
import ralleza.office.io.ofd.DocumentObjectMaker;
import ralleza.office.io.wp.WPTextReader;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.office.io.wp.drawing.WpToEdfConverter;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.util.InformHolder;
import ralleza.office.template.TemplateWriter;
import office.util.DateUtil;
import office.util.FontKit;
import office.util.ImageUtils;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.util.CacheManager;
import ralleza.util.FileTool;
import org.apache.commons.io.FileUtils;
import ralleza.util.StringTool;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EDFDocumentMaker extends AbstractDocumentMaker {

	private static final Log log = LogFactory.getLog(EDFDocumentMaker.class);

	/**
	 * appendData uses TemplateWriter and appendFile when the type equals this value; any other
	 * value takes the loadTemplate path.
	 */
	public static final int TEMPLATE_TYPE_COMBINED = 0;

	public static final int TEMPLATE_TYPE_OFD = 1;

	/**
	 * memory document
	 */
	private Document2 document = null;

	private int templateType = TEMPLATE_TYPE_COMBINED;

	private boolean keepResUnique = true;

	/**
	 * Set to true only inside appendFileAsCover and appendDataAsCover and reset after the call.
	 * While true, each append path gives a page to setConvert instead of adding sections, and
	 * checkBookmark does nothing.
	 */
	private boolean asCover = false;

	/**
	 * Outline node from the latest addOutline. checkBookmark links it to the page about to be
	 * appended, then clears it, so each node gets at most one link.
	 */
	private TreeNode2 currentOutline = null;

	/**
	 * Static, so every maker instance shares it. Keyed by template file path, it holds parsed
	 * template documents that loadTemplate clones before filling. It was created with 50 and a
	 * CacheItemRejecter.
	 */
	private static CacheManager templateCache = CacheManager.newMgr(50, new CacheItemRejecter());

	/**
	 * Static PDF byte cache: keyed by a template's UsePDFTemplate value (plain render) and by that
	 * value plus WATERMARK_SUFFIX (watermarked render).
	 */
	private static CacheManager pdfCache = CacheManager.newMgr();

	/**
	 * Off by default. When on, loadTemplate uses templateCache, readTemplate pre-renders and
	 * caches PDF bytes, and saveAsPDF looks those bytes up.
	 */
	private boolean cacheTemplate = false;

	private final static String WATERMARK_SUFFIX = "_wk";

	/**
	 * Releasable objects queued by appendXPS, appendOFD(Document2, String) and appendData. They
	 * are released in finishWork; prepareWork empties the list without releasing them.
	 */
	private List finishers = new ArrayList();

	/**
	 * When "xps" (any case), convert2Fmt asks for XPS and appendFile reads the intermediate file
	 * as XPS; any other value, null included, means PDF.
	 */
	private String midFormat;

	public boolean isKeepResUnique() {
		return keepResUnique;
	}

	public void setKeepResUnique(boolean keepResUnique) {
		this.keepResUnique = keepResUnique;
	}

	public String getMidFormat() {
		return midFormat;
	}

	public void setMidFormat(String value) {
		this.midFormat = value;
	}

	public int getTemplateType() {
		return templateType;
	}

	public void setTemplateType(int type) {
		templateType = type;
	}

	/**
	 * Drops the current pages and starts a new target document with default settings.
	 */
	public void resetWork() {
		prepareWork();
	}

	/**
	 * Does nothing until prepareWork has created a document, or when the key is null. Known keys
	 * are matched ignoring case. For Keywords the value is split on a comma or a single space, so
	 * "a, b" becomes "a", "", "b". Any other key is added as a string CustomData entry; a key that
	 * is already present gets a second entry rather than a replaced value.
	 */
	public void setDocInfo(String key, String value) {
		if (document == null) {
			return;
		}
		if (key == null) {
			return;
		}
		if ("DocID".equalsIgnoreCase(key)) {
			document.getDocProperties().setDocumentGuid(value);
		} else if ("Title".equalsIgnoreCase(key)) {
			document.getDocProperties().setTitle(value);
		} else if ("Author".equalsIgnoreCase(key)) {
			document.getDocProperties().setAuthor(value);
		} else if ("Subject".equalsIgnoreCase(key)) {
			document.getDocProperties().setSubject(value);
		} else if ("Abstract".equalsIgnoreCase(key)) {
			document.getDocProperties().setSummary(value);
		} else if ("ModDate".equalsIgnoreCase(key)) {
			document.getDocProperties().setEditTime(value);
		} else if ("DocUsage".equalsIgnoreCase(key)) {
			document.getDocProperties().setCategory(value);
		} else if ("Keywords".equalsIgnoreCase(key)) {
			if (value == null) {
				document.getDocProperties().setKeywords((String[]) null);
			} else {
				String[] values = value.split(",| ");
				document.getDocProperties().setKeywords(values);
			}
		} else {
			// The attribute list is created and stored on first use; later keys are added to the
			// same list.
			List attrs = document.getDocProperties().getAttributes();
			if (attrs == null) {
				attrs = new ArrayList();
				attrs.add(new CustomData(key, "string", value));
				document.getDocProperties().setAttributes(attrs);
			} else {
				attrs.add(new CustomData(key, "string", value));
			}
		}
	}

	public void setDocInfo(Map map) {
		if (map == null) {
			return;
		}
		// Every value is cast to String, and each entry is applied through setDocInfo(String,
		// String).
		for (String key : (Set<String>) map.keySet()) {
			setDocInfo(key, (String) map.get(key));
		}
	}

	public boolean saveAsPDF(String filename) throws IOException {
		// The stream is closed in finally, also when writing fails.
		FileOutputStream out = new FileOutputStream(filename);
		try {
			return saveAsPDF(out);
		} finally {
			out.close();
		}
	}

	public boolean saveAsPDF(OutputStream out) {
		Document2 document = getEDFDocument();
		syncPageStyles(document);

		// Result is true once either writer has written to the stream.
		Map map = new HashMap();
		// With template caching on, the PDF rendered in readTemplate is looked up for each page
		// whose style names a source (readTemplate sets it as the watermark, which reads "" when
		// unset). If any page has a source name, the map is not empty and PdfExporter is used. A
		// cache miss stores null for that page.
		if (cacheTemplate) {
			for (int i = 0; i < document.getChildCount(); i++) {
				Page p = (Page) document.getChild(i);
				String resId = p.getStyle().getWatermark();
				if (StringTool.isNotEmpty(resId)) {
					byte[] pdf = null;
					// appendData sets print enabled from ADD_SAMPLE_MARK, so sample-marked pages
					// get the watermarked bytes cached by readTemplate.
					if (p.getStyle().isPrintEnabled()) {
						pdf = (byte[]) pdfCache.get(resId + WATERMARK_SUFFIX);
					} else {
						pdf = (byte[]) pdfCache.get(resId);
					}
					// Keyed by source name, so a later page with the same source overwrites the
					// entry an earlier page stored.
					map.put(resId, pdf);
				}
			}
		}
		if (map.isEmpty()) {
			if (log.isDebugEnabled()) {
				log.debug("Normal save to pdf");
			}
			PdfStreamWriter writer = new PdfStreamWriter(document);
			writer.writeTo(out);
			return true;
		} else {
			if (log.isDebugEnabled()) {
				log.debug("Quick save to pdf");
			}

			// The exporter receives the document together with the map of cached PDF bytes per
			// source name.
			PdfExporter exporter = new PdfExporter(getEDFDocument(), map);
			exporter.writeTo(out);

			return true;
		}
	}

	/**
	 * Writes with the UOF2 writer; the return value is always true.
	 */
	public boolean saveAsUOF(String filename) {
		syncPageStyles(getEDFDocument());
		if (log.isDebugEnabled()) {
			log.debug("saveAsUOF = " + filename);
		}
		EDFUOF2Writer writer = new EDFUOF2Writer(getEDFDocument());
		writer.writeToFile(new File(filename));
		return true;
	}

	/**
	 * Missing parent directories are created, and the document records the absolute output path
	 * before it is written.
	 */
	public boolean saveAsOFD(String filename) {
		syncPageStyles(getEDFDocument());
		if (log.isDebugEnabled()) {
			log.debug("saveAsOFD = " + filename);
		}
		notifyMessage("正在保存为OFD文件-");
		File output = new File(filename);
		if (output.getParentFile() != null && !output.getParentFile().exists()) {
			output.getParentFile().mkdirs();
		}
		EDFOFDWriter writer = new EDFOFDWriter(getEDFDocument());
		getEDFDocument().setFilePath(output.getAbsolutePath());
		writer.writeToFile(output);
		notifyMessage("保存为OFD文件成功-");
		return true;
	}

	/**
	 * Unlike the file variant, this one leaves the document's file path unchanged.
	 */
	public boolean saveAsOFD(OutputStream out) {
		syncPageStyles(getEDFDocument());
		if (log.isDebugEnabled()) {
			log.debug("saveAsOFD = " + out);
		}
		notifyMessage("正在保存为OFD文件-");
		EDFOFDWriter writer = new EDFOFDWriter(getEDFDocument());
		writer.writeTo(out);
		notifyMessage("保存为OFD文件成功-");
		return true;
	}

	public Document2 getEDFDocument() {
		return document;
	}

	/**
	 * Clears the document first, then deletes the intermediate files listed in entries
	 * (multi-frame TIFF frames are added there), then releases each queued finisher. prepareWork
	 * is needed before further appends, because document becomes null here.
	 */
	public void finishWork() {
		if (document != null) {
			document.clearAll();
		}
		document = null;

		if (entries != null) {
			for (String midFile : (List<String>) entries) {
				FileUtils.deleteQuietly(new File(midFile));
			}
		}
		for (Releasable r : (List<Releasable>) finishers) {
			r.release();
		}

		if (log.isTraceEnabled()) {
			log.trace("work finished!");
		}
	}

	public boolean appendImage(String filename) {
		// A dpi of -1 makes the overload read the resolution from the image file.
		return appendImage(filename, -1);
	}

	/**
	 * A missing file returns false before anything changes. Pixel size is clamped and then divided
	 * by a scale made of the printable width scale times dpi / SCREEN_DPI. Example with a starting
	 * scale of 1 and dpi twice SCREEN_DPI: a 2000 × 3000 image gives 2000 / 1653 ≈ 1.21, which is
	 * not above 3, so the page size is 1000 × 1500.
	 */
	public boolean appendImage(String filename, int dpi) {
		File input = new File(filename);
		if (!input.exists()) {
			return false;
		}
		// Links any pending outline node to the index this image's first page will get.
		checkBookmark();

		super.notifyProgress("添加图片=" + filename);
		String ext = filename.substring(filename.lastIndexOf(".")).toLowerCase();

		String tmpfile = filename;

		float[] size = new float[2];
		float scale = document.getPrintableWidthScale();

		if (!ext.endsWith(".tif") && !ext.endsWith(".tiff")) {
			try {
				size = ImageUtils.getImageSize(tmpfile);
				if (dpi <= 0) {
					dpi = ImageUtils.getDpi(tmpfile)[0];
				}
				// If reading the size throws, size stays {0, 0} and is raised to the minimums
				// below, and scale keeps its value from before the failed step.
				scale *= (float) dpi / AppEnvironment.SCREEN_DPI;
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			if (size[0] < 50.0F) {
				log.warn("获取图片大小得到高危数据jpeg" + size[0] + "，强行设置为50");
				size[0] = 50.0F;
			}
			if (size[1] < 70.7F) {
				size[1] = 70.7F;
			}
			// Example: a width of 6000 gives 6000 / 1653 ≈ 3.63, above 3, so both sides are halved
			// to 3000 and half the height before the scale is applied.
			if (size[0] / 1653.0F > 3.0F) {
				log.warn("获取图片大小得到高危数据jpeg" + size[0] + "，强行缩小50%");
				size[0] *= 0.5F;
				size[1] *= 0.5F;
			}
			size[0] /= scale;
			size[1] /= scale;
			// Images other than TIFF also go through loadTiffPage and yield exactly one page.
			Page page = Page.loadTiffPage(tmpfile, document, size);
			if (log.isDebugEnabled()) {
				log.debug("从'" + tmpfile + "'加载为1个页面");
			}
			if (!asCover) {
				document.addSection(page);
			} else {
				//覆盖模式
				document.setConvert(page);
			}
		} else {
			// 处理多帧TIFF
			try {
				// Each frame is written out as a JPEG file and recorded in entries so finishWork
				// deletes it. Each frame is then appended by a recursive call, with the given dpi
				// or 96.
				if (ImageUtils.getTiffPageCount(tmpfile) > 1) {
					if (log.isInfoEnabled()) {
						log.info("遇到多帧TIFF,开始逐帧处理");
					}
					String[] files = ImageUtils.convertTiffPagesToJpeg(tmpfile);
					if (files == null || files.length == 0) {
						log.error("没有任何帧被处理");
						return false;
					}
					for (String f : files) {
						entries.add(f);
					}
					boolean rst = false;
					for (String f : files) {
						// The call comes before "|| rst" so short-circuiting never skips a later
						// frame; the result is true if any frame was appended.
						rst = appendImage(f, dpi <= 0 ? 96 : dpi) || rst;
					}
					return rst;
				}
			} catch (Exception e) {
				log.error("处理TIFF出错" + e.getMessage(), e);
			}
			// 读取TIFF图片属性
			try {
				size = ImageUtils.getTiffPageSize(tmpfile, 0);
				if (dpi <= 0) {
					dpi = ImageUtils.getDpi(tmpfile)[0];
				}
				scale *= (float) dpi / AppEnvironment.SCREEN_DPI;
			} catch (Exception e) {
				log.error("获取TIFF图片大小错误" + e.getMessage(), e);
			}
			// As in the other image branch, the pixel size is clamped before dividing by the scale.
			if (size[0] < 50.0F) {
				log.warn("获取图片大小得到高危数据tiff" + size[0] + "，强行设置为50");
				size[0] = 50.0F;
			}
			if (size[1] < 70.7F) {
				size[1] = 70.7F;
			}
			if (size[0] / 1653.0F > 3.0F) {
				log.warn("获取图片大小得到高危数据tiff" + size[0] + "，强行缩小50%");
				size[0] = 0.5f * size[0];
				size[1] = 0.5f * size[1];
			}
			size[0] = size[0] / scale;
			size[1] = size[1] / scale;
			Page[] pages = null;
			try {
				pages = Page.loadTiffPages(tmpfile, document, size);
			} catch (Exception e) {
				log.error("加载TIFF图片错误" + e.getMessage(), e);
			}
			// When no pages could be loaded, the input is copied to a path built from the working
			// directory, "images" and the file name, and the method returns false. A copy error is
			// only logged.
			if (pages == null) {
				String currentPath = new File("").getAbsolutePath();
				File targetFile = new File(currentPath + "images");
				if (!currentPath.endsWith(File.separator)) {
					targetFile = new File(currentPath + File.separator + "images" + File.separator);
				}
				try {
					FileTool.copyTo(input.getAbsolutePath(), targetFile + input.getName());
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
				log.warn("从图片加载页面失败，保存为" + targetFile + input.getName());
				return false;
			}
			if (log.isDebugEnabled()) {
				log.debug("从'" + filename + "'加载为" + pages.length + "个页面");
			}
			if (!asCover) {
				for (int i = 0; i < pages.length; i++) {
					document.addSection(pages[i]);
				}
			} else {
				//覆盖模式
				document.setConvert(pages[0]);
			}
		}
		// Reapplies the document's current unit type after the new pages have been added.
		byte type = document.getUnitType();
		document.setUnitType(type);
		return true;
	}

	/**
	 * Returns false only for a missing file. The text is read into a TextDocument, laid out into
	 * pages of a temporary Document2 by WpToEdfConverter, converted to the target unit and then
	 * moved over.
	 */
	public boolean appendTXT(String filename) {
		byte type = document.getUnitType();
		File input = new File(filename);
		if (input.exists()) {
			super.notifyProgress("添加文件 =" + filename);
			if (log.isDebugEnabled()) {
				log.debug("appendTXT = " + filename);
			}

			// An empty file adds one blank page as a new section, even in cover mode.
			// checkBookmark has not run yet, so a pending outline node waits for the next append.
			if (input.length() == 0) {
				Page p = new Page();
				document.addSection(p);
				return true;
			}
			checkBookmark();
			TextDocument doc = new TextDocument(null);
			WPTextReader reader = new WPTextReader(input, doc);
			reader.read();
			reader.close();

			FrameItem frame = new FrameItem(null, doc);
			// The whole text from position 0 to the document's layout id is selected before
			// conversion.
			frame.setSelection(0, doc.getLayoutId());

			Document2 temp = new Document2();
			WpToEdfConverter converter = new WpToEdfConverter(temp, frame, doc);
			converter.flushChildren();
			// File names on the converted pages are cleared before they join the target.
			for (int i = 0; i < temp.getChildCount(); i++) {
				((Page) temp.getChild(i)).setFileName((String) null);
			}
			temp.setUnitType(type);

			// Cover mode takes the first converted page as the cover.
			if (asCover) {
				Page page = (Page) temp.getChild(0);
				document.setConvert(page);
				page.setContext(document);
			} else {
				for (int i = 0; i < temp.getChildCount(); i++) {
					Page p = (Page) temp.getChild(i);
					document.addSection(p);
					p.setContext(document);
				}
				// Extension items from the conversion are carried over only in the non-cover
				// branch.
				if (temp.getItems() != null) {
					for (NameDescription nd : (List<NameDescription>) temp.getItems()) {
						document.addExtension(nd);
					}
				}
			}
			// Cleared only after the pages have been moved and given the target document as their
			// context.
			temp.clearAll();
			return true;
		} else {
			log.warn("appendTXT provider a file but it's not existed! " + filename);
		}
		return false;
	}

	/**
	 * Called by each append before its pages are added, so getChildCount is the index of the first
	 * new page. Example: with 3 pages present, ShapeRef(3) points at index 3, at its top-left
	 * corner. In cover mode it returns before clearing, so the node stays pending for the next
	 * normal append.
	 */
	private void checkBookmark() {
		if (asCover) {
			return;
		}
		// 为上一个书签创建指向当前页的链接
		if (currentOutline != null) {
			ShapeRef shapeRef = new ShapeRef(document.getChildCount());
			shapeRef.setLeft(0f);
			shapeRef.setTop(0f);
			document.addShapeRef(shapeRef);

			Hyperlink link = new Hyperlink();
			link.setShapeRef(shapeRef);
			document.addLink(link);
			// the outline's writers refer to the link by its name
			link.setName(link.getId());

			currentOutline.setOwner(link);
		}
		currentOutline = null;
	}

	public void addOutline(String title) {
		addOutline(null, title);
	}

	/**
	 * Parent lookup: the current node is reused when its name matches parentName ignoring case;
	 * otherwise findSheet searches the document. An unknown parent puts the node at top level. If
	 * addOutline is called twice with no append in between, the first node never gets a page link.
	 */
	public void addOutline(String parentName, String title) {
		// Outline entries are the document's sheets (Document2 keeps its outline as Sheet nodes).
		ralleza.office.dom.model.Sheet node = new ralleza.office.dom.model.Sheet(document);
		node.setName4(title);

		if (parentName != null) {
			TreeNode2 parent = currentOutline;
			if (parent == null || !parent.getName4().equalsIgnoreCase(parentName)) {
				parent = document.findSheet(parentName);
			}
			if (parent != null) {
				parent.addChild(node);
			} else {
				document.addSheet(node);
			}
		} else {
			document.addSheet(node);
		}

		currentOutline = node;
	}

	@SneakyThrows
	private boolean convert2EDF(String filename, String outFile) {
		boolean rst = false;
		super.notifyProgress("解析和排版文档=" + filename);
		try {
			rst = ConvertorPoolHolder.convert("cwrd", ConvertAction.toEDF, filename, outFile, null);
		} catch (PoolNotFoundException ne) {
			throw new ParserException(ParserException.Mask.CONVERT_POOL_NULL, ne);
		} catch (NoConvertorException noe) {
			throw new ParserException(ParserException.Mask.CONVERTOR_NOT_GET, noe);
		}
		return rst;
	}

	@SneakyThrows
	private boolean convert2Fmt(String filename, String outputName) {
		boolean rst = false;
		String type = filename.substring(filename.lastIndexOf(".")).toLowerCase();
		try {
			String fmt = getMidFormat();
			ConvertAction act = ConvertAction.toPDF;
			if (fmt != null && "xps".equalsIgnoreCase(fmt)) {
				act = ConvertAction.toXPS;
			}
			rst = ConvertorPoolHolder.convert(type, act, filename, outputName, null);
		} catch (PoolNotFoundException ne) {
			throw new ParserException(ParserException.Mask.CONVERT_POOL_NULL, ne);
		} catch (NoConvertorException noe) {
			throw new ParserException(ParserException.Mask.CONVERTOR_NOT_GET, noe);
		}
		return rst;
	}

	/**
	 * Returns false only for a missing file. The reader's values land in the target's unit because
	 * the new document's unit is set before reading. The reader's release is queued even if
	 * appendOFD throws.
	 */
	public boolean appendXPS(String filename) {
		File file = new File(filename);
		if (!file.exists()) {
			return false;
		}
		final Document2 document = new Document2();
		// the XPS values are read straight into this document's unit
		document.getSettings().setUnit(getEDFDocument().getUnitType());
		EDFXPSReader reader = new EDFXPSReader(file, document);
		reader.read();
		reader.close();
		try {
			appendOFD(document, null);
		} finally {
			finishers.add(new ReaderReleaser(this, reader));
		}

		return true;
	}

	public boolean appendPDF(String filename) {
		return appendPdfFile(filename, (String) null);
	}

	/**
	 * First tries the pool's PDF→OFD converter into a temp .ofd, which appendOfdFile then reads;
	 * the temp file is deleted in finally. Only a missing pool or converter falls back to
	 * DocumentObjectMaker below. Any other exception returns false without a fallback.
	 */
	protected boolean appendPdfFile(String filename, String url) {
		File input = new File(filename);
		if (!input.exists()) {
			return false;
		}
		boolean rst = false;

		// 使用插件进行转换文件
		boolean convert = false;
		File mid = null;
		try {
			mid = File.createTempFile("maker_mid_", ".ofd");
			String midName = mid.getAbsolutePath();
			rst = ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, filename, midName, null);
			if (rst) {
				rst = appendOfdFile(midName, url);
			}
		} catch (PoolNotFoundException e) {
			if (log.isInfoEnabled()) {
				log.info("未找到PDF->OFD的插件,使用默认方式");
			}
			convert = true;
		} catch (NoConvertorException e) {
			if (log.isInfoEnabled()) {
				log.info("未找到PDF->OFD的插件的实现,使用默认方式");
			}
			convert = true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rst = false;
		} finally {
			FileUtils.deleteQuietly(mid);
		}

		if (!convert) {
			return rst;
		}

		// The ".pdf" → ".tmp" replacement changes only the text shown in progress and log
		// messages.
		super.notifyProgress("转换分页数据=" + input.getName().replace(".pdf", ".tmp"), getEDFDocument());

		if (log.isTraceEnabled()) {
			log.trace("转换分页文档=" + filename.replace(".pdf", ".tmp"));
		}
		if (log.isDebugEnabled()) {
			log.debug("appendPDF= '" + input.getName().replace(".pdf", ".tmp") + "', pageurl = '" + url + "'");
		}
		checkBookmark();
		DocumentObjectMaker doConverter = new DocumentObjectMaker(document, input);
		doConverter.setConvertFonts(false);
		doConverter.setProgressWatcher(getProgressWatcher());
		rst = false;
		try
		{
			// Pages at or after this index came from this file, so URL stamping and cover handling
			// below touch only them.
			int startIndex = document.getChildCount();
			doConverter.setFileBase(url);
			rst = doConverter.convertDocument();
			doConverter.setFileBase(null);
			for (int i = startIndex; i < document.getChildCount(); i++) {
				Page p = (Page) document.getChild(i);
				// Each new page gets its own timestamp, stored both in the print titles and in a
				// WebTimeStamp extension field next to WebUrl.
				if (url != null) {
					//首先使用PrintArea填充PDF的该字段
					p.getStyle().setPrintArea(url);
					//PrintTitle表示转换时间戳
					String timeStamp = DateUtil.currentDateTime();
					p.getStyle().setPrintTitles(timeStamp);
					//其次使用Extension填充PDF的该字段
					ExtensionPart ext = new ExtensionPart(p);
					ext.setField("WebUrl", url);
					ext.setField("WebTimeStamp", timeStamp);
					document.addExtension(ext);
				}
			}
			// The loop ends only once the page count is back at startIndex, so each
			// insertTemplate(startIndex, null) call is relied on to drop one page. The page saved
			// before the loop becomes the cover.
			if (asCover) {
				Page page = (Page) document.getChild(startIndex);
				while (document.getChildCount() > startIndex) {
					document.insertTemplate(startIndex, null);
				}
				document.setConvert(page);
			}

			if (!rst) {
				log.error("appendPDF failed ! " + input);
			}
		} catch (Exception e) {
			log.error("appendPDF failed ! " + e.getMessage(), e);
		}
		return rst;
	}

	public boolean appendOFD(String filename) {
		return appendOfdFile(filename, (String) null);
	}

	/**
	 * Detected formats "uof_edf" and "uof_edf_c" use UofReader, "uof2_edf" uses EDFUOF2Reader and
	 * "ofd_edf" uses EDFOFDReader. A failed detection or any other format returns false.
	 * checkBookmark runs before detection, so a pending outline node gets its link even when the
	 * file is then rejected.
	 */
	protected boolean appendOfdFile(String filename, String url) {
		File input = new File(filename);
		if (input.exists()) {
			super.notifyProgress("合并OFD =" + filename);
			checkBookmark();
			DocFormatDetector detector = new DocFormatDetector();
			if (detector.detectFile(input)) {
				Document2 doc = new Document2();
				String type = detector.getFormat();
				EdfReaderBase reader = null;
				if ("uof_edf".equals(type) || "uof_edf_c".equals(type)) {
					//append one EDF
					reader = new UofReader(input, type, doc);
				} else if ("uof2_edf".equals(type)) {
					//append one EDF
					reader = new EDFUOF2Reader(input, doc);
				} else if ("ofd_edf".equals(type)) {
					if (log.isDebugEnabled()) {
						log.debug("Append file type is OFD");
					}
					//append one EDF
					reader = new EDFOFDReader(input, doc);
				}
				if (reader == null) {
					return false;
				}
				reader.read();
				reader.close();
				appendOFD(doc, url);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the target's data source to the source document's resource loader; each call replaces
	 * it, so the last appended document's loader remains. The pages are stamped with the URL,
	 * converted to the target unit, keep their own size and are moved over.
	 */
	public void appendOFD(Document2 fromDocument, String url) {
		document.setDataSource(fromDocument.getResourceLoader());
		int pageCount = fromDocument.getChildCount();
		if (url != null) {
			for (int i = 0; i < pageCount; i++) {
				Page p = (Page) fromDocument.getChild(i);
				PageSetup ps = p.getStyle();
				String u = ps.getPrintArea();
				if (url != null && !url.equals(u)) {
					//替换网页页面
					if (u != null && fromDocument.getItems() != null) {
						fromDocument.getItems().clear();
					}
					ps.setPrintArea(url);
					String timeStamp = DateUtil.currentDateTime();
					ps.setPrintTitles(timeStamp);
					//其次使用Extension填充PDF的该字段
					ExtensionPart ext = new ExtensionPart(p);
					ext.setField("WebUrl", url);
					ext.setField("WebTimeStamp", timeStamp);
					fromDocument.addExtension(ext);
				}
			}
		}
		fromDocument.setUnitType(document.getUnitType());
		// A page without a size of its own keeps its file's (the PhysicalBox), not the maker's A4.
		// Stored as read: setPageWidth would leave out an A4 size in 1/200 inch as its file's own.
		for (int i = 0; i < pageCount; i++) {
			PageSetup ps = ((Page) fromDocument.getChild(i)).getStyle();
			ps.putValue(Integer.valueOf(1074003970), ps.getPageWidth());
			ps.putValue(Integer.valueOf(1074003971), ps.getPageHeight());
		}
		// In cover mode only the first page is used; outline sheets and extension parts are not
		// copied.
		if (asCover) {
			Page firstPage = (Page) fromDocument.getChild(0);
			document.setConvert(firstPage);
			firstPage.setContext(document);
		} else {
			if (log.isDebugEnabled()) {
				log.debug("File's page count = " + pageCount);
			}
			for (int i = 0; i < pageCount; i++) {
				if (log.isTraceEnabled()) {
					log.trace("\tAdd page index = " + i);
				}
				Page p = (Page) fromDocument.getChild(i);
				document.addSection(p);
				p.setContext(document);
				// The moved page no longer refers to the source file's path or target.
				p.setSourcePath((String) null);
				p.setTarget(null);
			}
			// the file's outline joins the document's, as appendPDF's own conversion puts a PDF's there
			for (int i = 0; i < fromDocument.getSheetCount2(); i++) {
				document.addOutline(fromDocument.getSheet2(i));
			}
			if (fromDocument.getExtensionParts() != null) {
				if (log.isTraceEnabled()) {
					log.trace("\tAdd extensions");
				}
				for (NameDescription nd : (List<NameDescription>) fromDocument.getExtensionParts()) {
					document.addExtension(nd);
				}
			}
		}
		// Queued even in cover mode; finishWork releases the source document after its pages have
		// been moved.
		finishers.add(new DocumentReleaser(this, fromDocument));
	}

	/**
	 * "uof2_wp" is read by WPUOF2Reader, and "uof_wp" or "uof_wp_c" by WPUOFReader. Any other
	 * detected format still reaches the converter with an empty TextDocument and returns true. The
	 * converter writes pages straight into the target from startIndex, and cover mode then pulls
	 * them back out as appendPdfFile does.
	 */
	public boolean appendUOF(String filename) {
		File input = new File(filename);
		if (input.exists()) {
			super.notifyProgress("添加文件 =" + filename);
			if (log.isDebugEnabled()) {
				log.debug("appendUOF= " + filename);
			}
			checkBookmark();
			DocFormatDetector detector = new DocFormatDetector();
			if (detector.detectFile(input)) {
				String type = detector.getFormat();
				TextDocument doc = new TextDocument(null);
				if ("uof2_wp".equals(type)) {
					// WP document
					WPUOF2Reader reader = new WPUOF2Reader(input, doc);
					reader.read();
					reader.close();
				} else if ("uof_wp".equals(type) || "uof_wp_c".equals(type)) {
					// WP document
					WPUOFReader reader = new WPUOFReader(input, type, doc);
					reader.read();
					reader.close();
				}
				FrameItem frame = new FrameItem(null, doc);
				frame.setSelection(0, doc.getLayoutId());
				int startIndex = document.getChildCount();
				WpToEdfConverter conv = new WpToEdfConverter(document, frame, doc);
				conv.flushChildren();
				if (asCover) {
					Page page = (Page) document.getChild(startIndex);
					while (document.getChildCount() > startIndex) {
						document.insertTemplate(startIndex, null);
					}
					document.setConvert(page);
				}
				return true;
			}
		}
		return false;
	}

	public boolean appendEDF(String filename) {
		return appendEdfFile(filename, null);
	}

	/**
	 * Reads XML EDF into a temporary document. For each page it copies the watermark into the
	 * print area and the print titles into the footer, optionally replaces the print area with
	 * url, and lays out text not yet laid out. It then moves the pages or takes the first as the
	 * cover. appendEDF passes a null url, so its stamping branch is skipped.
	 */
	protected boolean appendEdfFile(String filename, String url) {
		File input = new File(filename);
		if (input.exists()) {
			super.notifyProgress("合并EDF =" + filename);
			byte type = document.getUnitType();
			checkBookmark();
			Document2 temp = new Document2();
			EdfReaderBase reader = new XmlEdfReader(input, "xml_edf", temp);
			reader.read();
			reader.close();
			int pageCount = temp.getChildCount();
			for (int i = 0; i < pageCount; i++) {
				Page p = (Page) temp.getChild(i);
				//设置打印区
				p.getStyle().setPrintArea(p.getStyle().getWatermark());
				//设置页脚
				p.getStyle().setFooter(p.getStyle().getPrintTitles());
				p.setFileName((String) null);
				//替换网页
				String u = p.getStyle().getPrintArea();
				// Because the print area was just set from the watermark, this compares url with
				// that value. Example: watermark "x", url "y" makes "y" the print area with a
				// fresh timestamp.
				if (url != null && !url.equals(u)) {
					//替换网页页面
					if (u != null && temp.getItems() != null) {
						temp.getItems().clear();
					}
					p.getStyle().setPrintArea(url);
					String timeStamp = DateUtil.currentDateTime();
					p.getStyle().setPrintTitles(timeStamp);
					//其次使用Extension填充PDF的该字段
					ExtensionPart ext = new ExtensionPart(p);
					ext.setField("WebUrl", url);
					ext.setField("WebTimeStamp", timeStamp);
					temp.addExtension(ext);
				}
				// 对尚未排版的文本对象进行排版
				for (int j = 0; j < p.getChildCount(); j++) {
					Layer layer = (Layer) p.getChild(j);
					for (int k = 0; k < layer.getChildCount(); k++) {
						LayoutNode ln = (LayoutNode) layer.getChild(k);
						// Only direct children of each layer are checked, and only TextObjects not
						// yet laid out get layoutRuns.
						if (ln instanceof TextObject) {
							TextObject to = (TextObject) ln;
							if (!to.isLaidOut()) {
								to.layoutRuns();
							}
						}
					}
				}
			}
			temp.setUnitType(type);
			// The reader gives each page temp as its document; temp is cleared below, so the pages
			// take the target document, whose unit they now have.
			if (asCover) {
				Page page = (Page) temp.getChild(0);
				document.setConvert(page);
				page.setContext(document);
			} else {
				if (log.isDebugEnabled()) {
					log.debug("File's page count = " + pageCount);
				}
				for (int i = 0; i < pageCount; i++) {
					if (log.isTraceEnabled()) {
						log.trace(" Add page index = " + i);
					}
					Page p = (Page) temp.getChild(i);
					document.addSection(p);
					p.setContext(document);
					// Both context and document are set because the reader gave each page temp as
					// its document.
					p.setDocument(document);
					p.setFileName((String) null);
					p.setSourcePath((String) null);
					p.setTarget(null);
				}
				if (temp.getItems() != null) {
					if (log.isTraceEnabled()) {
						log.trace(" Add extensions");
					}
					for (NameDescription nd : (List<NameDescription>) temp.getItems()) {
						document.addExtension(nd);
					}
				}
			}
			temp.clearAll();
			return true;
		}
		return false;
	}

	@SneakyThrows
	public boolean appendCWRD(String filename) {
		File f = new File(filename);
		boolean rst = false;
		if (f.exists()) {
			super.notifyProgress("添加文件 =" + filename);
			if (log.isTraceEnabled()) {
				log.trace("appendCWRD= " + filename);
			}
			File edf = File.createTempFile("ofd_tmp", ".edf");
			String oname = edf.getAbsolutePath();
			if (convert2EDF(filename, oname)) {
				rst = appendEDF(oname);
			}
		}
		return rst;
	}

	public boolean appendDataAsCover(String file, Map data) throws IOException {
		// appendData sees asCover as true for its whole run, so only the first page of the filled
		// template becomes the cover.
		asCover = true;
		boolean rst = appendData(file, data);
		asCover = false;
		return rst;
	}

	/**
	 * Always returns true. The combined type fills the template into a temp .doc through
	 * TemplateWriter and appends it with appendFile, whose result is not used, then deletes the
	 * temp file. Any other type fills a loaded template page model directly with applyMap.
	 */
	public boolean appendData(String file, Map data) throws IOException {
		if (TEMPLATE_TYPE_COMBINED == getTemplateType()) {
			File temp = File.createTempFile("combined", ".doc");
			String oname = temp.getAbsolutePath();
			TemplateWriter.process(file, data, oname);
			appendFile(oname);
			temp.delete();
		} else {
			document.getDocProperties().setHidden(true);
			Document2 temp = loadTemplate(file);

			temp.applyMap(data);

			// Only a value whose string form is "true", in any case, enables the mark; a missing
			// key gives the string "null", which is false. saveAsPDF picks the watermarked cached
			// PDF for pages where this is true.
			boolean addSample = Boolean.valueOf(String.valueOf(data.get("ADD_SAMPLE_MARK")));
			if (asCover) {
				Page page = (Page) temp.getChild(0);
				document.setConvert(page);
				page.setContext(document);
				page.getStyle().setPrintEnabled(addSample);
			} else {
				for (int i = 0; i < temp.getChildCount(); i++) {
					Page p = (Page) temp.getChild(i);
					document.addSection(p);
					p.setContext(document);
					p.setFileName((String) null);
					p.setSourcePath((String) null);
					p.setTarget(null);
					p.getStyle().setPrintEnabled(addSample);
				}
			}
			// Queued in both branches, so the filled template is released at finishWork.
			finishers.add(new DocumentReleaser(this, temp));
		}
		return true;
	}

	/*
	 * 根据模版文件产生页面数据，
	 * 启用缓存时使用模版数据缓存并返回其副本
	 */
	private Document2 loadTemplate(String templateFile) {
		// With caching on, a miss reads the file and stores it, keeping whatever instance the
		// cache returns. Each call then works on a clone, so applyMap never changes the cached
		// copy. acquire is called on the clone's resource loader when it has one.
		Document2 temp = null;
		if (cacheTemplate) {
			Document2 cached = (Document2) templateCache.get(templateFile);
			if (cached == null) {
				Document2 loaded = readTemplate(templateFile);
				cached = (Document2) templateCache.cache(templateFile, loaded);
			} else if (log.isDebugEnabled()) {
				log.debug("Use cached template data");
			}
			temp = (Document2) cached.cloneDocument();
			DataSource ds = temp.getResourceLoader();
			if (ds != null) {
				ds.acquire();
			}
		} else {
			temp = readTemplate(templateFile);
		}
		// The pages, cached or not, are converted to the target document's unit.
		temp.setUnitType(document.getUnitType());
		return temp;
	}

	/*
	 * 从模版文档中读取数据，
	 * 并预处理表格的PDF路径（模版以及水印）
	 * 并缓存PDF数据内容
	 */
	@SneakyThrows
	private Document2 readTemplate(String templateFile) {
		Document2 temp = new Document2();
		EDFOFDReader reader = new EDFOFDReader(templateFile, temp);
		int rc = reader.read();
		reader.close();
		if (rc != 0) {
			throw new IOException("Load template failed, from " + templateFile);
		}

		String pdfTemplate = getCustomMetaValue(temp, "UsePDFTemplate");
		String watermark = getCustomMetaValue(temp, "Watermark");
		if (!cacheTemplate) {
			setDocInfo("Watermark", watermark);
			return temp;
		}

		if (pdfTemplate == null) {
			return temp;
		}

		final Map map = new HashMap();
		for (int i = 0; i < temp.getChildCount(); i++) {
			Page page = (Page) temp.getChild(i);
			page.getStyle().setWatermark(pdfTemplate);

			//暂时从对象中移除
			List layers = new ArrayList();
			map.put(page, layers);
			Layer l = null;
			// Layers are taken from the end repeatedly, so the list holds them last-found first.
			while ((l = page.findLastChildOfType((byte) 4)) != null) {
				page.detachLayer(l);
				layers.add(l);
			}
		}

		//不带水印的也添加
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PdfStreamWriter writer = new PdfStreamWriter(temp);
		try {
			writer.writeTo(os);
			byte[] data = os.toByteArray();
			// The plain PDF is cached under the template path from "UsePDFTemplate". The
			// watermarked copy uses the same key plus WATERMARK_SUFFIX, which saveAsPDF looks up
			// when a page has printing enabled; without a watermark text it is the plain PDF.
			pdfCache.cache(pdfTemplate, data);
			pdfCache.cache(pdfTemplate + WATERMARK_SUFFIX, watermark != null ? addWatermark(data, watermark) : data);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Logged and rethrown, so the caller's template load fails and the cached PDF entries
			// may be incomplete.
			throw e;
		}

		// 在处理完毕进行归位
		for (Map.Entry en : (Set<Map.Entry>) map.entrySet()) {
			Page p = (Page) en.getKey();
			p.clearLayers();
			for (Layer l : (List<Layer>) en.getValue()) {
				p.attachLayer(l);
			}
		}
		return temp;
	}

	@SneakyThrows
	private byte[] addWatermark(byte[] oriPdf, String message) {
		ByteArrayOutputStream output = new ByteArrayOutputStream(oriPdf.length);
		PdfReader reader = new PdfReader(oriPdf);
		PdfStamper stamper = new PdfStamper(reader, output);
		// text watermark
		for (int i = 0; i < reader.getNumberOfPages(); i++) {
			Rectangle psize = reader.getPageSizeWithRotation(i + 1);
			float x = psize.getWidth() / 2;
			float y = psize.getHeight() / 2;
			PdfContentByte over = stamper.getOverContent(i + 1);
			// text over the existing page
			PdfGState pdfStateGState = new PdfGState();
			pdfStateGState.setFillOpacity(0.5f);
			pdfStateGState.setStrokeOpacity(0.5f);
			over.saveState();
			over.setGState(pdfStateGState);
			over.beginText();
			over.setFontAndSize(BaseFont.createFont(FontKit.findFontFile("SimSun"), 
					BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED), 72);
			over.setTextMatrix(30, 30);
			over.setColorFill(new java.awt.Color(0, 0, 0, 200));
			over.showTextAligned(Element.ALIGN_CENTER, message, x, y, 45);
			over.endText();
			over.restoreState();
		}
		stamper.close();
		reader.close();
		return output.toByteArray();
	}

	/**
	 * Returns the trimmed value, or null when the attribute is missing, null or blank after
	 * trimming.
	 */
	private String getCustomMetaValue(Document2 temp, String key) {
		CustomData data = temp.getDocProperties().findAttribute(key);
		if (data != null) {
			String value = data.getValue();
			if (value != null) {
				value = value.trim();
				if (value.length() > 0) {
					return value;
				}
			}
		}
		return null;
	}

	public boolean appendFileAsCover(String filename) {
		// asCover is true for the whole appendFile call, so the first page of the file becomes the
		// cover.
		asCover = true;
		boolean append = appendFile(filename);
		asCover = false;
		return append;
	}

	public boolean appendFile(String filename) {
		return appendFile(filename, null);
	}

	@SneakyThrows
	public boolean appendFile(String filename, String url) {
		if (!new File(filename).exists()) {
			log.warn("file not exist at " + filename);
			return false;
		}
		int dot = filename.lastIndexOf(".");
		String ext = null;
		if (dot != -1) {
			ext = filename.substring(dot);
		}

		File mid = File.createTempFile("maker_mid_", ".ofd");
		try {
			try {
				Map map = new HashMap();
				boolean rst = ConvertorPoolHolder
						.convert(ext, ConvertAction.toOFD, filename, mid.getAbsolutePath(), map);
				if (rst) {
					rst = appendOFD(mid.getAbsolutePath());
				}
				return rst;
			} catch (PoolNotFoundException e) {
				if (log.isDebugEnabled()) {
					log.debug("Find next available convetor");
				}
			} catch (NoConvertorException e) {
				throw new ParserException(ParserException.Mask.CONVERTOR_NOT_GET, e);
			}
		} finally {
			FileUtils.deleteQuietly(mid);
		}

		// Reached only when no converter pool exists. Without a dot in the name, ext is null and
		// the file cannot be appended.
		if (ext == null) {
			log.warn("file has no extension: " + filename);
			return false;
		}
		if (ext.equalsIgnoreCase(".pdf")) {
			return appendPdfFile(filename, url);
		} else if (ext.equalsIgnoreCase(".ofd")) {
			return appendOfdFile(filename, url);
		} else if (ext.equalsIgnoreCase(".edf")) {
			return appendEDF(filename);
		} else if (ext.equalsIgnoreCase(".txt")) {
			return appendTXT(filename);
		} else if (ext.equalsIgnoreCase(".bmp") || ext.equalsIgnoreCase(".png")
				|| ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")
				|| ext.equalsIgnoreCase(".tiff") || ext.equalsIgnoreCase(".tif")
				|| ext.equalsIgnoreCase(".emf") || ext.equalsIgnoreCase(".wmf")) {
			return appendImage(filename);
		} else if (ext.equalsIgnoreCase(".cwrd")) {
			return appendCWRD(filename);
		} else if (ext.equalsIgnoreCase(".xps")) {
			return appendXPS(filename);
		} else {
			// Office自动转换
			boolean rst = false;
			File midFile = File.createTempFile("maker_mid_", ".fmt");
			String tmpName = midFile.getAbsolutePath();
			try {
				if (convert2Fmt(filename, tmpName)) {
					if (log.isDebugEnabled()) {
						log.debug("temp paged file prepered! filesize:" + midFile.length());
					}
					// A converter that reports success but leaves an empty file still yields
					// false.
					if (midFile.length() > 0) {
						if ("xps".equalsIgnoreCase(getMidFormat())) {
							rst = appendXPS(tmpName);
						} else {
							rst = appendPdfFile(tmpName, url);
						}
					} else {
						log.warn("result file is empty!");
						rst = false;
					}
				}
			} finally {
				FileUtils.deleteQuietly(midFile);
			}
			return rst;
		}
	}

	/**
	 * Clears the pages of any previous document and empties finishers without releasing them. It
	 * then creates a new document with measure unit 5, a default page size of 210 × 297 in that
	 * unit, a new GUID, creation date, version and the OS user name as author.
	 */
	public void prepareWork() {
		if (log.isDebugEnabled()) {
			log.debug("prepareWork:new edfdocument and set default meta ");
		}
		if (document != null) {
			document.clearPages();
		}
		super.notifyProgress("prepareWork");
		finishers.clear();
		document = new Document2();

		document.getSettings().setMeasureUnit((byte) 5);
		PageSetup layout = document.getLayout();

		layout.setPageWidth(210f);
		layout.setPageHeight(297f);

		DocumentMetadata dp = document.getDocProperties();
		dp.setDocumentGuid(StringTool.getGuidStr());
		dp.setCreator("Acme OFD Maker");
		dp.setCreatedTime(DateUtil.currentDate());
		dp.setVersion("V1.0");
		//默认使用用户
		dp.setAuthor(System.getProperty("user.name"));
	}

	public void attachFile(String id, String key) {
		attachFile(id, "", key);
	}

	/**
	 * The encoding gets the key's extension from its last dot, so key "report.pdf" gives ".pdf"; a
	 * key without a dot gets the path instead, which the two-argument overload passes as "".
	 */
	public void attachFile(String id, String path, String key) {
		Attachment attach = new Attachment();
		attach.setId(id);
		attach.setPath(path);
		String extension = path;
		if (key.indexOf(".") > -1) {
			extension = key.substring(key.lastIndexOf("."));
		}
		attach.setEncoding(extension);
		attach.setMimeType(StringTool.getCurrentDateString());
		attach.setKey(key);
		getEDFDocument().addAttachment(attach);
	}

	/**
	 * Enable before appendData so readTemplate tags pages with the PDF source key that saveAsPDF
	 * looks up.
	 */
	public void setCacheTemplate(boolean use) {
		cacheTemplate = use;
	}

	@Override
	protected boolean isCancelled() {
		return InformHolder.isRegisted();
	}

	/**
	 * 将尺寸较小的图片图元替换为 Path Shape
	 * @param width float
	 * @param height float
	 */
	public void convertImageToPath(float width, float height) {

		if (log.isDebugEnabled()) {
			log.debug(String.format("convertImageToPath [%s, %s]", width, height));
		}
		Document2 doc = getEDFDocument();
		ArrayList<ShapeElement> new_list = new ArrayList<ShapeElement>();
		for (int i = 0; i < doc.getChildCount(); i++) {
			Page p = (Page) doc.getChild(i);
			for (int j = 0; j < p.getChildCount(); j++) {
				Layer layer = (Layer) p.getChild(j);
				new_list.clear();
				for (int k = 0; k < layer.getChildCount(); k++) {
					ShapeElement ui = (ShapeElement) layer.getChild(k);
					if (ui.getKind() == 3) {
						IRectangle rt = ui.getBounds();
						if (rt.getWidth() <= width || rt.getHeight() <= height) {
							ImageShape img = (ImageShape) ui;
							if (img.getImage().isTransparent()) {
								new_list.add(img);
							}
						}
					}
				}
				if (new_list.size() >= 0) {
					for (ShapeElement ui : new_list) {
						ImageShape img = (ImageShape) ui;
						PathShape path = new PathShape();
						path.getProperties().setForegroundColor(img.getImage().getColorMode());
						CompositeShape cs = new CompositeShape();
						LineShape lins = new LineShape();
						cs.addElement(lins);
						// The composite holding the line is also registered with the document
						// before it becomes the path's data.
						document.addShape(cs);
						if (img.getTop() < width) {
							path.getProperties().setLineWidth(img.getTop());
							lins.setX(img.getTop() / 2);
							lins.setY(0.0);
							lins.setX2(img.getTop() / 2);
							lins.setY2(img.getLeft());
						} else {
							path.getProperties().setLineWidth(img.getLeft());
							lins.setX(0.0);
							lins.setY(img.getLeft() / 2);
							lins.setX2(img.getTop());
							lins.setY2(img.getLeft() / 2);
						}
						path.setPathData(cs);
						path.setX(img.getWidth2());
						path.setY(img.getHeight2());
						path.setWidth(img.getTop());
						path.setHeight(img.getLeft());
						int index = layer.indexOfChild(img);
						layer.removeChild(img);
						layer.insertChildAt(index, path);
					}
				}
			}

		}

	}

	/**
	 * "Image" selects kind 3, "Path" 2, "Text" 1, and "ImageAndPath" both 3 and 2; any other
	 * string selects nothing, so nothing is merged. In each layer, matching shapes with width ≤
	 * width or height ≤ height are collected and their bounds are joined. When at least merge of
	 * them are found, they are rendered into one bitmap image and removed from the layer. A merge
	 * of 0 or less merges any layer with one match.
	 */
	public void megreGU(String imageType, float width, float height, int merge) {
		if (log.isDebugEnabled()) {
			log.debug(String.format("Merge %s [%s, %s], Max count = %s", imageType, width, height, merge));
		}
		Document2 doc = getEDFDocument();

		Set<Integer> types = new HashSet<Integer>();
		if (imageType.equalsIgnoreCase("Image")) {
			types.add(3);
		} else if (imageType.equalsIgnoreCase("Path")) {
			types.add(2);
		} else if (imageType.equalsIgnoreCase("Text")) {
			types.add(1);
		} else if (imageType.equalsIgnoreCase("ImageAndPath")) {
			types.add(3);
			types.add(2);
		}
		ArrayList<ShapeElement> new_list = new ArrayList<ShapeElement>();
		for (int i = 0; i < doc.getChildCount(); i++) {

			Page p = (Page) doc.getChild(i);
			for (int j = 0; j < p.getChildCount(); j++) {
				Layer layer = (Layer) p.getChild(j);
				new_list.clear();
				IRectangle presult = null;
				for (int k = 0; k < layer.getChildCount(); k++) {
					ShapeElement ui = (ShapeElement) layer.getChild(k);
					if (types.contains(ui.getKind())) {
						IRectangle rt = ui.getBounds();
						if (rt.getWidth() <= width || rt.getHeight() <= height) {
							new_list.add(ui);
							if (presult == null) {
								presult = rt;
							} else {
								// Example: (0, 0, 10 × 5) joined with (20, 10, 5 × 5) gives x 0, y
								// 0, right 25, bottom 15, so a 25 × 15 box.
								float x = Math.min(presult.getX(), rt.getX());
								float y = Math.min(presult.getY(), rt.getY());
								float right = Math.max(presult.getRight(), rt.getRight());
								float bottom = Math.max(presult.getBottom(), rt.getBottom());
								presult = new RectangleF(x, y, Math.abs(right - x), Math.abs(bottom - y));
							}
						}
					}
				}
				if (presult != null && new_list.size() >= merge) {
					float x = 3.7795277F;
					// Bitmap size is the box times x, rounded; for 25 × 15 that is 94 × 57 pixels.
					BufferedImage bi = new BufferedImage(Math.round(presult.getWidth() * x),
							Math.round(presult.getHeight() * x), BufferedImage.TYPE_INT_ARGB);
					Graphics2DCanvas g_ui = new Graphics2DCanvas(bi.createGraphics());
					g_ui.setRenderHint(64);
					g_ui.scale(x, x);
					g_ui.translate(-presult.getX(), -presult.getY());

					for (ShapeElement ui : new_list) {
						// Each shape is drawn with its own getWidth2 and getHeight2 offset applied
						// and then undone, so later shapes start from the box origin again.
						g_ui.translate(ui.getWidth2(), ui.getHeight2());
						ui.render(g_ui, presult);
						g_ui.translate(-ui.getWidth2(), -ui.getHeight2());
						layer.removeChild(ui);
					}
					g_ui.flush();

					ImageShape image = new ImageShape();
					// The merged image goes in at child index 0 and takes the joined box as its
					// position and size.
					layer.insertChildAt(0, image);
					image.setRefId(doc.addReference(image));

					image.setImage(doc.addRenderedImage(bi));
					image.setX(presult.getX());
					image.setY(presult.getY());
					image.setWidth(presult.getWidth());
					image.setHeight(presult.getHeight());
				}
			}
		}
	}

	/**
	 * XPS output is not produced; both overloads log a warning and return false.
	 */
	public boolean saveAsXPS(String filename) {
		log.warn("不支持保存为XPS");
		return false;
	}

	public boolean saveAsXPS(OutputStream out) {
		log.warn("不支持保存为XPS");
		return false;
	}
}
