/*
 * Writes a Workbook as a zip package. writeTo emits XML parts through writeEntry, each produced by
 * a part writer built from the same workbook under the prefix "root". It also stores images, audio
 * and non-chart OLE objects as binary entries under data/. The uof, meta, objectdata, styles,
 * rules and content parts are always written, while the chart, graphics and hyperlink parts appear
 * only when their lists are non-empty. The parts the loader reads come out in the order it reads
 * them, with content.xml last. Closing the zip at the end also closes the output stream.
 */
package ralleza.office.io.archive;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.PartNames;
import ralleza.office.io.spreadsheet.UofRootWriter;
import ralleza.office.io.spreadsheet.WorkbookHandler;
import ralleza.office.io.chart.ChartSetSerializer;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.util.FileTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

/**
 * 把doc保存为一个zip包的辅助类
 */
public class ZipPackageWriter extends AbstractXmlWriter implements PartNames {
	
	/** dom文档对象. */
	private Workbook document;
	
	/**
	 * Instantiates a new zip package writer.
	 *
	 * @param document the document
	 */
	public ZipPackageWriter(Workbook document) {
		this.document = document;
	}
	
	/**
	 * Write.
	 *
	 * @param file the file
	 */
	public void writeFile(File file) {
		try {
			// writeTo closes the zip and with it this FileOutputStream. Any failure, including an
			// IOException that writeTo throws without declaring it, is rethrown unchecked.
			writeTo(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Write to.
	 *
	 * @param out the out
	 */
	@SneakyThrows
	public void writeTo(OutputStream out)
	{
		ZipOutputStream zout = new ZipOutputStream(out);
		
		// Every XML part gets this prefix through resolvePrefix in writeEntry.
		String prefix = "root";
		
		/** uof.xml **/
		UofRootWriter rootWriter = new UofRootWriter(document);
		// uof.xml and meta.xml are given the same root element name.
		rootWriter.setElementName("元:元数据_5200");
		writeEntry(zout, prefix, rootWriter, "uof.xml");
		
		/** meta.xml **/
		MetadataWriter metaWriter = new MetadataWriter(document);
		metaWriter.setElementName("元:元数据_5200");
		writeEntry(zout, prefix, metaWriter, "_meta/meta.xml");
		
		/** objectdata.xml **/
		ObjectSetIO objectSetWriter = new ObjectSetIO(document, null);
		objectSetWriter.setElementName("对象:对象数据集_D700");
		// Part writers get null where the loader passes its DataSource.
		writeEntry(zout, prefix, objectSetWriter, "objectdata.xml");
		
		/** image objects **/
		
		List images = document.getImages();
		if (null != images) {
			EmbeddedImage image;
			
			for (Iterator itr = images.iterator(); itr.hasNext();) {
				image = (EmbeddedImage) itr.next();
				
				// The entry is the file the object data set names; two images with the same file
				// name would give duplicate entries, which ZipOutputStream rejects with a
				// ZipException.
				String fileName = "data/" + image.getFileName();
				
				zout.putNextEntry(new ZipEntry(fileName));
				
				File tmp = new File(image.getFilePath());
				
				// 文件不存在时通过资源加载器读取
				if (!tmp.exists()) {
					// A path that is not a file on disk is opened through the workbook's resource
					// loader instead, and its bytes are copied into the entry.
					InputStream is = document.getResourceLoader().open(image.getFilePath());
					
					FileTool.saveTo(is, zout);
				} else {
					FileTool.saveTo(tmp, zout);
				}
				
				zout.flush();
				
				zout.closeEntry();
			}
		}
		
		/** music objects **/
		List audios = document.getMediaList();
		if (null != audios) {
			AudioAttribute audio;
			
			for (Iterator itr = audios.iterator(); itr.hasNext();) {
				audio = (AudioAttribute) itr.next();
				
				// The description serves as the extension: a display name intro with description
				// mp3 gives data/intro.mp3.
				String fileName = "data/" + audio.getDisplayName() + '.' + audio.getDescription();
				
				zout.putNextEntry(new ZipEntry(fileName));
				
				FileTool.saveTo(audio.getSource(), zout);
				
				zout.closeEntry();
			}
		}
		
		/** ole objects **/
		List oles = document.getOleObjects();
		if (null != oles) {
			for (Iterator itr = oles.iterator(); itr.hasNext();) {
				OleObject ole = (OleObject) itr.next();
				
				//图表对象不作为独立对象保存
				if (!ole.isChartObject()) {
					// Each non-chart OLE object becomes data/ plus its display name plus .dat,
					// holding the renderer's raw data bytes.
					String fileName = "data/" + ole.getDisplayName() + ".dat";
					
					zout.putNextEntry(new ZipEntry(fileName));
					
					zout.write(ole.getRenderer().getData());
					
					zout.closeEntry();
				}
			}
		}
		
		/** chart.xml**/
		List charts = document.listCharts();
		// Without charts no chart.xml is written, and the loader parses chart.xml only when it can
		// open it.
		if (null != charts && charts.size() > 0) {
			ChartSetSerializer chartWriter = new ChartSetSerializer(document, null);
			chartWriter.setElementName("图表:图表集_E836");
			writeEntry(zout, prefix, chartWriter, "chart.xml");
		}
		
		/** graphics.xml **/
		List graphics = document.getGraphics();
		if (null != graphics && graphics.size() > 0) {
			GraphicsSetWriter graphicsWriter = new GraphicsSetWriter(document, null);
			graphicsWriter.setElementName("图形:图形集_7C00");
			writeEntry(zout, prefix, graphicsWriter, "graphics.xml");
		}
		
		/** styles.xml **/
		StylesWriter stylesWriter = new StylesWriter(document);
		stylesWriter.setElementName("式样:式样集_990B");
		// Unlike charts, graphics and links, styles and rules are written unconditionally.
		writeEntry(zout, prefix, stylesWriter, "styles.xml");
		
		/** hyperlinks.xml, which the loader reads before content.xml refers to them **/
		List links = document.getLinks();
		if (null != links && links.size() > 0) {
			HyperlinkSetWriter hyperlinkWriter = new HyperlinkSetWriter(document, null);
			hyperlinkWriter.setElementName(HyperlinkSetWriter.HYPERLINK_SET_ELEMENT);
			writeEntry(zout, prefix, hyperlinkWriter, "hyperlinks.xml");
		}
		
		/** rules.xml **/
		RulesElement rulesWriter = new RulesElement(document, null);
		rulesWriter.setElementName("规则:公用处理规则_B665");
		writeEntry(zout, prefix, rulesWriter, "rules.xml");
		
		/** content.xml **/
		WorkbookHandler contentWriter = new WorkbookHandler(document);
		contentWriter.setElementName("表:电子表格文档_E826");
		// content.xml is written last, matching the loader, which reads it after every other part.
		writeEntry(zout, prefix, contentWriter, "content.xml");
		
		try {
			zout.flush();
			// Closing finishes the archive and closes the caller's output stream; an I/O failure
			// is printed and rethrown.
			zout.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Write entry.
	 *
	 * @param zout the zout
	 * @param prefix the prefix
	 * @param part the part
	 * @param entryName the entry name
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeEntry(ZipOutputStream zout, String prefix, AbstractPart part, String entryName) throws IOException {
		zout.putNextEntry(new ZipEntry(entryName));
		
		// The writer is flushed but never closed, since closing it would close zout and end the
		// whole archive.
		Writer writer = new OutputStreamWriter(zout, "UTF-8");
		part.resolvePrefix(prefix);
		part.write(writer, 0);
		
		// Flushing before closeEntry makes sure all buffered characters land inside this entry
		// rather than the next one.
		writer.flush();
		
		zout.closeEntry();
	}
}
