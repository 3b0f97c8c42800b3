/*
 * Base class for the XPS part handlers. Each handler takes its data source and root directory from
 * its parent when attached, and finds the target document through the parent chain. It either
 * parses a separate package part with readPart/parseChild, or hands nested elements of the current
 * part to a child handler with pushChild. readPart checks for a UTF-16 byte-order mark before
 * giving the stream to a SAX parser with external entities and external DTD loading turned off.
 * Font and image parts are written to temporary files and cached per source path in XpsParseUtils.
 * Checked exceptions are rethrown unwrapped through sneakyThrow.
 */
package ralleza.office.io.edf.xps;

import app.office.Titled;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.color.Units;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class BaseHandler extends AbstractPart {

	/**
	 * XML element and attribute names shared by the subclasses.
	 */
	protected static final String CANVAS = "Canvas";
	protected static final String PATH = "Path";
	protected static final String GLYPHS = "Glyphs";
	protected static final String SOURCE = "Source";
	protected static final String WIDTH = "Width";
	protected static final String HEIGHT = "Height";
	protected static final String NAME = "Name";
	protected static final String COLOR = "Color";
	protected static final String FILL = "Fill";
	protected static final String STROKE = "Stroke";
	protected static final String OPACITY = "Opacity";
	protected static final String TRANSFORM = "Transform";
	protected static final String NAVIGATE_URI = "FixedPage.NavigateUri";
	protected static final String X_KEY = "x:Key";
	protected static final String XML_LANG = "xml:lang";
	/**
	 * Target document. It is fetched from the parent on first use and then kept, so once it is
	 * non-null the handler no longer climbs the chain.
	 */
	private Document2 canvasCache;
	protected Document2 getCanvas() {
		if (canvasCache == null) {
			canvasCache = ((BaseHandler) getParent()).getCanvas();
		}
		return canvasCache;
	}

	/**
	 * The parent must be a BaseHandler, otherwise the cast fails. The child copies the parent's
	 * data source and resolves its own prefix against the parent's root directory, so this must
	 * run before the child opens any relative path.
	 */
	@Override
	public void setParent(XmlNodeHandler parent) {
		super.setParent(parent);
		BaseHandler bh = ((BaseHandler) parent);
		this.setDataSource(bh.getDataSource());
		this.resolvePrefix(bh.getRootDir());
	}

	/**
	 * These handlers only read XPS, so indented writing is rejected.
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		throw new UnsupportedOperationException();
	}

	/**
	 * 改写父类方法，按BOM识别文件编码后解析
	 */
	@Override
	protected void readPart(String name, AbstractPart part) {
		try {
			// The part's root becomes the directory of the resolved path, so its own relative
			// references resolve from there. For example, "Documents/1/FixedDoc.fdoc" gives the
			// root "Documents/1". A path with no slash, or only a leading one, leaves the part's
			// prefix unchanged.
			String path = normalizePath(getRootDir(), name);
			int pos = path.lastIndexOf("/");
			if (pos > 0) {
				String rootDir = path.substring(0, pos);
				part.resolvePrefix(rootDir);
			}
			InputStream ins = openStream(path);
			if (ins == null) {
				throw new SAXException(new FileNotFoundException("无法从数据源中获取流:"
						+ path));
			}
			OfdSaxHandler df = new OfdSaxHandler(part);
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// External general entities, parameter entities and external DTDs are all
				// disabled, so parsing reads only the bytes of this part.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				SAXParser parser = factory.newSAXParser();
				// The pushback buffer of two bytes lets the two probe bytes go back into the
				// stream when they are not a byte-order mark.
				PushbackInputStream in = new PushbackInputStream(ins, 2);
				byte[] bs = new byte[2];
				in.read(bs);
				Charset cs = Charset.forName("UTF-8");
				// FF FE selects UTF-16LE and FE FF selects UTF-16BE, and in both cases the mark is
				// consumed. Any other pair is pushed back and decoded as UTF-8.
				if( (bs[0] & 0xFF) == 0xFF && (bs[1] & 0xFF) == 0xFE){
					cs = Charset.forName("UTF-16LE");
				}else if((bs[0] & 0xFF) == 0xFE && (bs[1] & 0xFF) == 0xFF){
					cs = Charset.forName("UTF-16BE");
				}else{
					in.unread(bs);
				}
				BufferedReader br = new BufferedReader(new InputStreamReader(in,cs));
				parser.parse(new InputSource(br), df);
			} catch (Exception e) {
				if (e instanceof SAXException) {
					throw (SAXException) e;
				} else {
					throw new SAXException(e);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * setParent must come before readPart so the child already has the data source and root
	 * directory when it resolves the part name.
	 */
	protected void parseChild(String name, BaseHandler child) {
		child.setParent(this);
		readPart(name, child);
	}

	/**
	 * Used for elements nested in the current stream. The child is configured and attached, pushed
	 * onto the context's handler stack, and then given the start tag again so it sees its own
	 * opening element's attributes.
	 */
	protected void pushChild(BaseHandler child, String uri, String localName,
			String qName, Attributes attributes) {
		child.setElementName(qName);
		child.setParent(this);
		this.getContext().pushHandler(child);
		child.startElement(uri, localName, qName, attributes);
	}

	/**
	 * Returns the cached file when this source path was already loaded. Otherwise it reads the
	 * whole part, restores its first 32 bytes using the GUID held in the file name, writes key.ttf
	 * to the temp directory, and caches the result under src.
	 */
	protected File loadFont(String src) {
		try {
			File f = XpsParseUtils.getFile(src);
			if (f != null) {
				return f;
			}
			String path = normalizePath(getRootDir(), src);
			InputStream is = openStream(path);
			if (is == null) {
				throw new SAXException(new FileNotFoundException("无法从数据源中获取流:"
						+ path));
			}
			try {
				byte[] data = IOUtils.toByteArray(is);
				String fileName = src.substring(src.lastIndexOf("/") + 1);
				// The key is the file name without its extension and must hold 32 hex digits, with
				// dashes allowed. Each pair of digits gives one of the 16 GUID values. A shorter
				// key throws StringIndexOutOfBoundsException, which is wrapped as a SAXException.
				String key = fileName.substring(0, fileName.lastIndexOf("."));
				short[] GUID = new short[16];
				int guidIndex = 0;
				int i = 0;
				// read guid from font name
				while (guidIndex < GUID.length) {
					char c1 = key.charAt(i++);
					// skip '-'
					if (c1 == '-') {
						continue;
					}
					char c2 = key.charAt(i++);
					if (c1 == '-') {
						throw new SAXException("Invalid font name: "
								+ fileName);
					}
					String s = "" + c1 + "" + c2;
					GUID[guidIndex++] = Short.parseShort(s, 16);
				}

				// de-obfuscate font
				for (int k = 0; k < GUID.length * 2; k++) {
					// Byte k is XORed with GUID[15 - k % 16]. So byte 0 uses GUID[15], byte 15
					// uses GUID[0], and byte 16 uses GUID[15] again. Data shorter than 32 bytes
					// throws.
					int j = GUID.length - 1 - k % GUID.length;
					data[k] = (byte) (data[k] ^ GUID[j]);
				}

				File tmp = tempFile(key + ".ttf");
				FileUtils.writeByteArrayToFile(tmp, data);
				XpsParseUtils.putFile(src, tmp);
				return tmp;
			} catch (SAXException e) {
				throw e;
			} catch (Exception e) {
				throw new SAXException(e);
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Copies the image part byte for byte to a temp file named after the last segment of src, and
	 * caches it under src so later brushes reuse the file.
	 */
	protected File loadImage(String src) {
		try {
			File f = XpsParseUtils.getFile(src);
			if (f != null) {
				return f;
			}
			String path = normalizePath(getRootDir(), src);
			InputStream is = openStream(path);
			if (is == null) {
				throw new SAXException(new FileNotFoundException("无法从数据源中获取流:"
						+ path));
			}
			try {
				String name = src.substring(src.lastIndexOf("/") + 1);
				File tmp = tempFile(name);
				FileOutputStream os = FileUtils.openOutputStream(tmp);
				try {
					IOUtils.copy(is, os);
				} finally {
					IOUtils.closeQuietly(os);
				}
				XpsParseUtils.putFile(src, tmp);
				return tmp;
			} catch (Exception e) {
				throw new SAXException(e);
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Rejects any name whose canonical parent is not the temp directory itself, such as "../x.png"
	 * or "a/b.png". The "." entry is canonicalised so both sides are compared the same way.
	 */
	private static File tempFile(String name) throws IOException {
		File tmp = new File(XpsParseUtils.getTempDir(), name);
		File dir = new File(XpsParseUtils.getTempDir(), ".");
		if (!dir.getCanonicalFile().equals(
				tmp.getCanonicalFile().getParentFile())) {
			throw new IOException("Invalid file name: " + name);
		}
		return tmp;
	}

	/**
	 * Multiplies an XPS length by the factor that Units.convert returns for code 3 and the
	 * document's unit type. The document and its settings must already exist.
	 */
	protected float toUnits(double value) {
		double scale = Units.convert(3, getCanvas()
				.getSettings().getUnitType());
		return (float) (value * scale);
	}

	/**
	 * Registers the object with the document and gives it the name that addReference returns.
	 */
	protected void addElement(Titled owner) {
		owner.setName(getCanvas().addReference((Object) owner));
	}

	// 不包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
