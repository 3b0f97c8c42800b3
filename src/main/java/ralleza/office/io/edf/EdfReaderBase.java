/*
 * Common base for document readers: subclasses implement read() and close(), and the base holds
 * the target Document2, an output name and a level. EDFXPSReader, UofReader, XdaReader and
 * XmlEdfReader call postProcess after parsing, which walks the document's images and converts
 * unsupported ones whose getWidth5 is negative, updating each image's path and format. isValid
 * passes when a license key is set, or otherwise while the current time is before a fixed expiry
 * instant.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.ListenerSupport;
import office.util.ImageUtils;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class EdfReaderBase extends ListenerSupport {
	protected static Log LOG = LogFactory.getLog(EdfReaderBase.class);
	/** LOG的另一个名字 */
	protected static Log log = LOG;
	private static long expiry = 1363445573195L;
	private String licenseKey = null;
	// 定义转换状态
	public static final int STATE_IDLE = 0, STATE_RUNNING = 1, STATE_DONE = 2,
			STATE_FAILED = 3, STATE_CANCELLED = 4, STATE_PAUSED = 5;
	private Document2 document;
	private String outputName = null;
	private int level = 0;

	protected boolean isValid() {
		if (licenseKey != null)
			return true;
		return System.currentTimeMillis() < expiry;
	}

	public Document2 getDocument() {
		return document;
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public abstract int read();

	public abstract void close();
	
	public void postProcess(){
		renameEntries(getDocument());
	}
	
	public void renameEntries(Document2 doc){
		if(doc==null)
			return;
		List images=doc.getImages();
		if(images!=null&&images.size()>0){
			for (int i = 0; i < images.size(); i++) {
				EmbeddedImage image=(EmbeddedImage) images.get(i);
				int width=image.getWidth5();
				// Images whose width5 is zero or more are skipped entirely and keep their path and
				// format.
				if(width>=0)
					continue;
				String filePath=image.getFilePath();
				if(!image.isSupported()){
					try{
						File emfFile=new File(filePath);
						// The source file is deleted only after conversion returns; if conversion
						// throws, the catch logs it and the original path is stored back below.
						String newFilePath=ImageUtils.convertEmfToJpeg(filePath);
						emfFile.delete();
						filePath=newFilePath;
						// The format is the extension with its dot: "/tmp/a.jpg" gives ".jpg", and
						// "/tmp/a.jpg~$1" gives ".jpg~$1", which is cut to ".jpg" below; a path
						// with no dot makes substring throw, the catch logs it, and the converted
						// path is still stored with the format unchanged.
						String format=filePath.substring(filePath.lastIndexOf("."));
						if(format.indexOf("~$")>-1)
							format=format.substring(0,format.indexOf("~$"));
						image.setFormat(format);
						image.setSourceFormat(null);
					}catch(Exception ex){
						LOG.error(ex.getMessage());
					}
				}
				image.setFilePath(filePath);
			}
		}
	}
}
