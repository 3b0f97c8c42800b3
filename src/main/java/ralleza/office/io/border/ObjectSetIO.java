/*
 * Reads an object data set part through SAX callbacks into the document's images, OLE objects and
 * media, and writes those lists back out as that part. On reading, the start of each object
 * element stores its identifier, embedded flag and two type attributes in fields. The end of the
 * path element inside it then uses the recorded path text and those fields to build one model
 * entry, so an object's path must follow its own object start tag. Image and OLE entries get their
 * data copied from the data source into the document's directory, while media entries keep only
 * their attributes. On writing, images, media and OLE objects are numbered in that order from one
 * counter, and each is given a path under data.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ObjectSetIO extends AbstractPart {

	public static final String objectSetTag = "对象:对象数据集_D700";
	public static final String objectTag = "对象:对象数据_D701";
	public static final String idAttr = "标识符_D704";
	public static final String embeddedAttr = "是否内嵌_D705";
	public static final String publicTypeAttr = "公共类型_D706";
	public static final String privateTypeAttr = "私有类型_D707";
	public static final String dataTag = "对象:数据_D702";
	public static final String pathTag = "对象:路径_D703";

	private AbstractUofDocument document;

	
	/**
	 * The attributes of the object element being read are overwritten at each object start tag and
	 * read when its path element ends. A missing attribute gives null, or false for the embedded
	 * flag.
	 */
	private String objectId = null;
	private boolean embedded = false;
	private String publicType = null;
	private String privateType = null;

	public ObjectSetIO(AbstractUofDocument document) {
		this.document = document;
	}

	public ObjectSetIO(AbstractUofDocument document, DataSource source) {
		this.document = document;
		this.setDataSource(source);
		this.resolvePrefix("");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is switched off at every start tag and back on only for the path element, so
		// the text taken at the path's end holds just the path.
		super.setRecording(false);
		if (objectSetTag.equalsIgnoreCase(qName)) {
			if (super.isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析");
			}
		} else if (objectTag.equalsIgnoreCase(qName)) {
			objectId = attributes.getValue(idAttr);
			// Boolean.valueOf gives true only for the text true in any letter case, so a missing
			// or other value means not embedded.
			embedded = Boolean.valueOf(attributes.getValue(embeddedAttr));
			publicType = attributes.getValue(publicTypeAttr);
			privateType = attributes.getValue(privateTypeAttr);			
		} else if (dataTag.equalsIgnoreCase(qName)) {
			// Inline data is only reported, not read, so an object given only by its data element
			// produces no model entry.
			System.err.println(getClass().getSimpleName() + "["
					+ dataTag + "]记取未做处理.....");
		} else if (pathTag.equalsIgnoreCase(qName)) {			
			super.setRecording(true);

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (pathTag.equals(qName)) {
			String pathValue = super.getText();			
			// An empty or missing path produces no entry, even when the object element carried
			// types.
			if (pathValue == null || pathValue.equals("")) {
				return;
			}						
			EmbeddedImage embImage = new EmbeddedImage();						
			// Types are matched as substrings of the comma-separated list, so a public type of
			// jpeg or tif counts as an image, and either type is enough. Images are tested before
			// OLE and media, so an image-format private type wins even when the public type is
			// ole.
			if ((publicType != null && "jpg,png,jpeg,bmp,tiff,tif,gif,wmf,emf"
					.contains(publicType))
					|| (privateType != null && "jpg,png,jpeg,bmp,tiff,tif,gif,wmf,emf"
							.contains(privateType))) {				
				embImage.setId(this.objectId);
				embImage.setEmbedded(this.embedded);
				embImage.setFormat(this.publicType);
				embImage.setSourceFormat(this.privateType);
				String filePath = saveInDocDirectory(pathValue);
				// A failed save leaves the file path unset, but the image is still added below.
				if (filePath != null) {
					embImage.setFilePath(filePath);
				}
				this.document.addImage(embImage);
			} else  if ("ole".equals(this.publicType)) {
				OleObject oleobj = new OleObject();				
				oleobj.setId(this.objectId);
				oleobj.setVisible(this.embedded);
				oleobj.setType(this.publicType);
				oleobj.setProgId(this.privateType);
				// its data is kept in a file of the document's directory, its path, as the UOF 1
				// reader keeps it (OleObjectHandler), from which the .uot writer takes it
				String filePath = saveInDocDirectory(pathValue);
				if (filePath != null) {
					oleobj.setPath(filePath);
				}
				this.document.addOleObject(oleobj);
			} else if ("media".equals(this.publicType) || "video".equals(this.publicType)
					|| "audio".equals(this.publicType)
					|| "mp3".equals(this.privateType) || "wav".equals(this.privateType)) {
				// Media entries keep only attributes: the data behind the path is not saved, and
				// the embedded flag becomes the enabled flag. An object matching none of the three
				// branches adds nothing.
				AudioAttribute audio = new AudioAttribute();
				audio.setId(this.objectId);
				audio.setEnabled(this.embedded);
				audio.setCategory(this.publicType);
				audio.setDescription(this.privateType);
				this.document.addMedia(audio);
			}
		}
	}

	/**
	 * Saves the object's data entry, pathValue, in a file of the document's directory, and gives that file's
	 * path, or null where its path climbs out of that directory, the entry is missing, or opening or saving
	 * it fails or throws.
	 */
	private String saveInDocDirectory(String pathValue) {
		try {
			// The entry name resolved by normalizePath is used twice: it is opened from the data
			// source and appended under the document directory. For example, an entry resolving to
			// data/a.png is saved as docDir/data/a.png.
			String fileName = normalizePath(getRootDir(), pathValue);
			String docDirectory = String.valueOf(this.document.getDocDirectory());
			String filePath = docDirectory + File.separator + fileName;
			// Backslashes become forward slashes, so the joined path uses one separator style
			// whatever the entry used.
			filePath = filePath.replace("\\", "/");
			// The containment check comes before anything is opened, so an entry like ../x.png
			// that resolves outside the directory is neither read nor written.
			if (isInsideDirectory(docDirectory, filePath)) {
				InputStream in = this.getDataSource().open(fileName);
				if (in != null && FileTool.saveTo(in, filePath)) {
					return filePath;
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	@Override
	public void writeIndent(Writer output, int level) {
		try {
			output.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?"+">\n");
			this.writeText(output, level, this.getElementName());
			this.writeStringAttr(output, "xmlns:对象", "http://schemas.uof.org/cn/2009/objects");
			this.writeStringAttr(output, "xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			this.writeStringAttr(output, "xsi:schemaLocation",
					"http://schemas.uof.org/cn/2009/objects D:\\uof\\uof2_schema\\对象数据集.xsd");			
			
			// One counter runs across images, media and OLE objects, so each object takes the next
			// number. Every id is reassigned on each write, replacing the id it was read with.
			int idx = 1;
			
			List<EmbeddedImage> imgLst = this.document.getImages();
			if(imgLst != null) {
				for(EmbeddedImage img : imgLst) {
					img.setId("OBJ" + StringTool.get5StrValue(idx++));	
												
					this.writeText(output, level + 1, objectTag);
					this.writeStringAttr(output, idAttr, img.getId());
					
					boolean embedded = img.isEmbedded();					
					// The embedded attribute is written only when true, which matches reading,
					// where its absence gives false.
					if(embedded) {
						this.writeBooleanAttr(output, embeddedAttr, embedded);
					}
					
					String publicType =  img.getFormat();					
					if(publicType != null && publicType.length() > 0) {
						this.writeStringAttr(output, publicTypeAttr, publicType);
					}
					
					String privateType = img.getSourceFormat();
					if(privateType != null && privateType.length() > 0) {
						this.writeStringAttr(output, privateTypeAttr, privateType);
					}
					
					// The file name already ends in the image's extension.
					String path = "data" + File.separator 
							+ img.getFileName();
					
					// The path element is closed inline, so its text sits between the tags as
					// ./data/ plus the file name, joined with the platform's File.separator.
					this.writeText(output, level + 2, pathTag);
					this.closeStartTagInline(output, level + 2);
					this.writeText(output, "." + File.separator + path);
					this.writeEndTag(output, level + 2);
					
					
					this.writeEndTag(output, level + 1);					
				}
			}
						
			List<AudioAttribute> audioLst = this.document.getMediaList();
			if(audioLst != null) {
				for(AudioAttribute audio : audioLst) {
					// Assigning the id advances the shared counter, while the identifier attribute
					// below takes the media's file name.
					audio.setId("OBJ" + "" + StringTool.get5StrValue(idx++));
					
					this.writeText(output, level + 1, objectTag);
					this.writeStringAttr(output, idAttr, audio.getFileName());

					boolean embedded = audio.isEnabled();					
					if(embedded) {
						this.writeBooleanAttr(output, embeddedAttr, embedded);
					}
					
					String publicType = audio.getCategory();
					if(publicType != null && publicType.length() > 0){
						this.writeStringAttr(output, publicTypeAttr, publicType);
					}
					
					String privateType = audio.getDescription();
					if(privateType != null && privateType.length() > 0) {
						this.writeStringAttr(output, privateTypeAttr, privateType);
					}
					
					// The extension is the category, so a file name m1 with category audio gives
					// data/m1.audio.
					String path = "data" + File.separator + audio.getFileName() + "." 
							+ audio.getCategory();
					
					this.writeText(output, level + 2, pathTag);
					this.closeStartTagInline(output, level + 2);
					this.writeText(output, "." + File.separator + path);
					this.writeEndTag(output, level + 2);					
					
					this.writeEndTag(output, level + 1);					
				}
			}				
			
			List<OleObject> oleLst = this.document.getOleObjects();
			if(oleLst != null) {
				for(OleObject ole : oleLst) {					
					// Chart objects still take a number but are not written. For example, with two
					// images, then a chart, then an OLE object, the OLE object gets number four.
					ole.setId("OBJ" + "" + StringTool.get5StrValue(idx++));
										
					if(!ole.isChartObject()) {
						this.writeText(output, level + 1, objectTag);
						this.writeStringAttr(output, idAttr, ole.getFileName());
						
						boolean embedded = ole.isVisible();
						if(embedded) {
							this.writeBooleanAttr(output, embeddedAttr, true);
						}
						
						String publicType = ole.getType9();
						if(publicType != null && publicType.length() > 0) {
							this.writeStringAttr(output, publicTypeAttr, publicType);
						}
						
						String privateType = ole.getProgId();
						if(privateType != null && privateType.length() > 0) {
							this.writeStringAttr(output, privateTypeAttr, privateType);
						}
						
						// the entry the package writers store the object's data in
						String path = "data" + File.separator + ole.getDisplayName() + ".dat";
						
						this.writeText(output, level + 2, pathTag);
						this.closeStartTagInline(output, level + 2);
						this.writeText(output, "." + File.separator + path);
						this.writeEndTag(output, level + 2);					
						
						this.writeEndTag(output, level + 1);					
					}
				}
			}			
			
			this.writeEndTag(output, level);
		} catch (Throwable t) {
			// Any failure, IOException included, leaves here unchanged and unchecked through
			// rethrow, because this override declares no checked exceptions.
			throw rethrow(t);
		}
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links. The base gets a
	 * trailing separator so that a sibling such as /doc2/x is not taken as inside /doc, and a
	 * target equal to the base is not inside either.
	 */
	private static boolean isInsideDirectory(String baseDir, String filePath)
			throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * The unchecked cast to T lets a checked exception be thrown without being declared. The
	 * RuntimeException return type only lets callers write throw rethrow(t); the method never
	 * returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
			throws T {
		throw (T) t;
	}
}
