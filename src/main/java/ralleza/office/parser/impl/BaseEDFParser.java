/*
 * Converts a zipped package described by a Main.xml manifest into one output document, written
 * either to a file or to a caller's stream. A parse call stores the ticket, package and output in
 * fields, then doParse reads metadata, cover, outline, body, permissions, securities, attachments
 * and merge options in that order and feeds them to the maker from getMaker(). The wrapper is
 * created lazily around the maker's document and handles permissions, signatures, seals,
 * watermarks and envelope saving. Saving depends on saveType; a PDF with a seal is re-signed
 * through the convertor pool afterwards. Each parse must finish with windup(), which doParse
 * guarantees.
 */
package ralleza.office.parser.impl;

import ralleza.office.parser.util.Cleaner;
import ralleza.convert.ParseCode;
import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.convert.pool.NoConvertorException;
import ralleza.convert.pool.PoolNotFoundException;
import ralleza.io.UnclosedOutputStream;
import ralleza.io.WisdomOutputStream;
import app.office.EDFDocumentMaker;
import app.office.EDFDocumentWrapper;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.parser.AbstractParser;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.SaveType;
import ralleza.office.parser.XMLHelper;
import ralleza.office.parser.model.Asymmetric;
import ralleza.office.parser.model.Attach;
import ralleza.office.parser.model.CBase;
import ralleza.office.parser.model.CData;
import ralleza.office.parser.model.CFile;
import ralleza.office.parser.model.CNode;
import ralleza.office.parser.model.Cover;
import ralleza.office.parser.model.DocBody;
import ralleza.office.parser.model.EleSeal;
import ralleza.office.parser.model.Encrypt;
import ralleza.office.parser.model.Envelope;
import ralleza.office.parser.model.Operate;
import ralleza.office.parser.model.Outline;
import ralleza.office.parser.model.Password;
import ralleza.office.parser.model.Permissions;
import ralleza.office.parser.model.Security;
import ralleza.office.parser.model.Signature;
import ralleza.office.parser.model.Watermark;
import ralleza.office.parser.util.InformHolder;
import ralleza.office.parser.util.WebClient;
import ralleza.security.cert.CertService;
import ralleza.util.Base64;
import ralleza.util.CacheManager;
import ralleza.util.ClassTool;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import ralleza.util.StringTool;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 转换解析器
 */
abstract public class BaseEDFParser extends AbstractParser {

	static Log log = LogFactory.getLog(BaseEDFParser.class);

	/**
	 * A template location with this prefix is loaded from the server by name and cached, instead
	 * of being read from the package.
	 */
	private static final String TEMPLATE_PREFIX = "Template://";
	private static final String TEMPLATE_NAME = "Template";
	private static final String SMB_PREFIX = "smb://";

	/**
	 * Shared by all parser instances and keyed by template name; a miss is filled through a
	 * TemplateLoader in appendData.
	 */
	private static CacheManager templateCache = CacheManager.newMgr(50,
			new BaseEDFParserClosure());

	static {
		// Runs once when the class loads, so templates downloaded by an earlier process are
		// discarded before any new ones are cached.
		cleanTemplateDir();
	}

	/**
	 * Empties the Template folder under the working directory, the same folder TemplateLoader
	 * writes into; an I/O error is ignored and leaves whatever could not be deleted.
	 */
	private static void cleanTemplateDir() {
		File dir = new File(System.getProperty("user.dir"), TEMPLATE_NAME);
		if (dir.exists()) {
			try {
				FileUtils.cleanDirectory(dir);
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * 解析库的生成器工厂
	 */
	public abstract EDFDocumentMaker getMaker();

	/**
	 * The electronic seal found among the securities; kept so that saveSignedPdf can stamp a PDF
	 * output, and cleared after a successful signing.
	 */
	private EleSeal seal;
	protected ZipFile zipFile;
	protected String ticket;

	/**
	 * Holds either a File or an OutputStream, and that type alone decides whether saving writes to
	 * a path or to a stream.
	 */
	protected Object output; // 保存输出文件

	/**
	 * Replaced by checkSaveType only when Main.xml names a known format.
	 */
	protected SaveType saveType = SaveType.ofd; // 默认为OFD

	/**
	 * Created on first use by getWrapper and reused for the rest of the parse.
	 */
	private EDFDocumentWrapper wrapper; // 封装解析库

	/**
	 * Returns the output file on success, which is a new temp file when the caller passed null,
	 * and returns null when saving reports failure.
	 */
	@Override
	public final File parse(String ticket, ZipFile zipFile, File output)
			throws ParseException {
		this.ticket = ticket;
		this.output = output;
		this.zipFile = zipFile;
		return doParse(true) ? (File) this.output : null;
	}

	@Override
	@SneakyThrows
	public final boolean parse(String ticket, ZipFile zipFile,
			OutputStream outstream) {
		// A null stream is rejected here, before any state is touched, because stream mode has no
		// temp-file fallback.
		if (outstream == null) {
			throw new ParserException(ParserException.Mask.OTHER_CAUSE,
					"Result output stream is NULL!");
		}
		this.ticket = ticket;
		// The wrapper keeps the caller's stream reachable through original(), which checkOutput
		// uses for its null check.
		this.output = new UnclosedOutputStream(outstream);
		this.zipFile = zipFile;
		return doParse(false);
	}

	/**
	 * True only when checkOutput created the output file itself; on failure that file is queued in
	 * tempFiles.
	 */
	private boolean tempOutput; // 是否临时输出文件

	/**
	 * Runs the whole conversion: every step before saving only fills the maker or the wrapper, and
	 * the steps run in Main.xml section order, so the cover is added before the body. Any
	 * exception that is not a ParseException is wrapped with OTHER_CAUSE, and windup runs on every
	 * exit path.
	 */
	protected boolean doParse(boolean isFile) throws ParseException {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Begin Parse, Ticket:" + ticket);
			}
			if (zipFile == null) {
				throw new ParseException(ParseCode.PACKAGE_ERROR,
						new NullPointerException("Source zip file is null!"));
			}
			InputStream mainStream = openEntry(zipFile, "Main.xml");
			if (mainStream == null) {
				throw new ParseException(ParseCode.PACKAGE_ERROR,
						new FileNotFoundException("Not found Main.xml in zip"));
			}
			XMLHelper helper = new XMLHelper(mainStream);
			// Must run before checkOutput, because the temp file's extension comes from the save
			// type.
			checkSaveType(helper);
			checkOutput(isFile);
			// initMaker has to precede every maker call below, since it sets the options and calls
			// prepareWork.
			initMaker();
			EDFDocumentMaker maker = getMaker();
			Outline outline;
			Map infos = processMetadata(zipFile, helper);
			if (infos != null && !infos.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Handle Metadata");
				}
				maker.setDocInfo(infos);
			}
			Cover cover = processCover(zipFile, helper);
			if (cover != null) {
				if (log.isDebugEnabled()) {
					log.debug("Handle Cover");
				}
				appendCover(cover);
			}
			outline = processOutline(zipFile, helper);
			DocBody body = processDocBody(zipFile, helper);
			if (body != null) {
				// Hook for subclasses; it runs before the body is appended so that they can adjust
				// components or the outline.
				prepareDocBody(body, outline);
				if (log.isDebugEnabled()) {
					log.debug("Handle DocBody");
				}
				appendDocBody(body, outline);
			}
			Permissions perm = processPermissions(zipFile, helper);
			if (perm != null) {
				if (log.isDebugEnabled()) {
					log.debug("Handle Permissions");
				}
				appendPermissions(getWrapper(), perm);
			}
			List<Security> securities = processSecurities(zipFile, helper);
			if (securities != null && !securities.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Handle Security");
				}
				for (Security security : securities) {
					// The seal is remembered for every save type, but applySecurity runs only for
					// OFD; for PDF the seal is applied later in saveSignedPdf.
					if (security.getItem() instanceof EleSeal) {
						seal = (EleSeal) security.getItem();
					}
					if (saveType == SaveType.ofd) {
						applySecurity(security);
					}
				}
			}
			List<Attach> attaches = processAttachs(zipFile, helper);
			if (attaches != null && !attaches.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Handle Attaches");
				}
				for (Attach attach : attaches) {
					String fileLoc = attach.getFileLoc();
					String title = attach.getTitle();
					if (log.isDebugEnabled()) {
						log.debug("  Attach " + title + ", FileLoc = "
								+ fileLoc);
					}
					// When there is no title, the last path segment is used, so
					// "docs/a/report.pdf" becomes "report.pdf".
					if (title == null) {
						title = fileLoc.substring(fileLoc.lastIndexOf("/") + 1);
					}
					// smb locations are copied to a local file first; if that fetch returns null,
					// the original location is passed to the maker unchanged.
					if (fileLoc != null && fileLoc.startsWith(SMB_PREFIX)) {
						String newFileLoc = fetchFile(fileLoc, null, true);
						if (newFileLoc != null) {
							fileLoc = newFileLoc;
						}
					}
					maker.attachFile(title, attach.getType(), fileLoc);
				}
			}
			Operate operate = processOperate(helper);
			if (operate != null) {
				Operate.MergeGU mergeGU = operate.mergeGU;
				if (mergeGU != null) {
					maker.megreGU(mergeGU.type.toString(), mergeGU.posX,
							mergeGU.posY, mergeGU.count);
				}
			}
			// The page count is published before saving, so that anything reading InformHolder
			// sees the final count.
			InformHolder.setPages(maker.getEDFDocument().getCount());
			Envelope envolope = processEnvelop(zipFile, helper);
			/**
			 * 保存转换结果
			 */
			boolean saveResult = saveResult(envolope);
			// The maker is finished only after the result has been saved, whether that save went
			// through the envelope path or the normal path.
			finishMaker();
			if (saveResult) {
				if (log.isDebugEnabled()) {
					if (output instanceof File) {
						log.debug("End Parse, success >> " + output);
					} else {
						log.debug("End Parse, success >> Stream");
					}
				}
			} else {
				log.warn("End Parse, save result failed!");
			}
			return saveResult;
		} catch (Throwable e) {
			// A temp output created for this parse is queued for deletion so that a half-written
			// file is not kept.
			if (tempOutput) {
				tempFiles.add((File) output);
			}
			if (e instanceof ParseException) {
				throw (ParseException) e;
			} else {
				throw new ParserException(ParserException.Mask.OTHER_CAUSE, e);
			}
		} finally {
			windup();
		}
	}

	/**
	 * Reads the Target attribute of Main.xml; the value has to match a SaveType constant name
	 * exactly, for example "pdf". A missing attribute or an unknown value leaves the current type
	 * unchanged.
	 */
	protected void checkSaveType(XMLHelper helper) {
		String target = helper.attr("Target");
		if (target == null) {
			return;
		}
		SaveType type;
		try {
			type = SaveType.valueOf(target);
		} catch (IllegalArgumentException e) {
			type = null;
		}
		if (type != null) {
			if (log.isDebugEnabled()) {
				log.debug("Dest file format : " + type);
			}
			this.saveType = type;
		} else {
			log.warn("Dest file format is not support!");
		}
	}

	/**
	 * In file mode, a missing output becomes a temp file named after the save type, for example
	 * "pdf" when Target is pdf. In stream mode it only checks that the caller's real stream is
	 * present.
	 */
	protected void checkOutput(boolean isFile) {
		if (isFile) {
			if (output == null) {
				String type = SaveType.ofd.toString();
				if (saveType != null) {
					type = saveType.toString();
				}
				output = newTempFile("output", type, false);
				if (log.isDebugEnabled()) {
					log.debug("Result is not set, create a temp file: "
							+ output);
				}
				tempOutput = true;
			}
		} else {
			OutputStream out = (OutputStream) output;
			if (output instanceof UnclosedOutputStream) {
				out = ((UnclosedOutputStream) output).original();
			}
			if (out == null) {
				throw new NullPointerException("Result output stream is NULL!");
			}
		}
	}

	/**
	 * Registers the jcifs smb URL handler by reflection; it is synchronized so that concurrent
	 * parsers do not register it at the same time.
	 */
	protected synchronized void loadCifsHandler() {
		ClassTool.invokeStaticMethod("jcifs.Config", "registerSmbURLHandler",
				null, null);
	}

	protected void finishMaker() {
		getMaker().finishWork();
		if (log.isDebugEnabled()) {
			log.debug("Maker work finished");
		}
	}

	protected void prepareDocBody(DocBody body, Outline outline) {
	}

	/**
	 * Signatures and seals whose provider is "External" are skipped here; a null provider still
	 * goes through, because the comparison is made on the literal.
	 */
	private void applySecurity(Security security) {
		if (security == null) {
			return;
		}
		EDFDocumentWrapper wrapper = getWrapper();
		Security.Item item = security.getItem();
		if (item instanceof Signature) {
			Signature signature = (Signature) item;
			if (!"External".equals(signature.getProvider())) {
				addSignature(wrapper, signature);
			}
		} else if (item instanceof EleSeal) {
			EleSeal eleSeal = (EleSeal) item;
			Signature signature = eleSeal.getSignature();
			if (!"External".equals(signature.getProvider())) {
				addSeal(wrapper, eleSeal);
			}
		} else if (item instanceof Watermark) {
			addWatermark(wrapper, (Watermark) item);
		}
	}

	private Map providers;

	/**
	 * A p12 path inside the package is extracted to a file first; if extraction returns null, the
	 * original path is passed on. The provider name is upper-cased to match the keys that
	 * getWrapper stores, so getWrapper must have run before this method.
	 */
	protected void addSignature(EDFDocumentWrapper wrapper, Signature signature) {
		String p12Loc = signature.getP12Loc();
		if (p12Loc != null) {
			File file = extractFile(zipFile, p12Loc, "p12");
			if (file != null) {
				p12Loc = file.getAbsolutePath();
			}
		}
		String provider = signature.getProvider();
		if (provider != null) {
			provider = provider.toUpperCase();
		}
		wrapper.addSignature(
				signature.getDigestMethod(),
				signature.getSignaturMethod(),
				(CertService) providers.get(provider), p12Loc,
				signature.getPassword());
	}

	/**
	 * The location array is x, y, width, height; a missing width or height falls back to 35, so a
	 * seal with no size gets {x, y, 35, 35}.
	 */
	protected void addSeal(EDFDocumentWrapper wrapper, EleSeal eleSeal) {
		Signature signature = eleSeal.getSignature();
		String iconPath = eleSeal.getIconPath();
		if (iconPath != null) {
			iconPath = extractFile(zipFile, iconPath, findSuffix(iconPath))
					.getAbsolutePath();
		}
		String p12Loc = signature.getP12Loc();
		if (p12Loc != null) {
			File file = extractFile(zipFile, p12Loc, "p12");
			if (file != null) {
				p12Loc = file.getAbsolutePath();
			}
		}
		float[] location = new float[] {
				eleSeal.getPosX(),
				eleSeal.getPosY(),
				eleSeal.getWidth() == null ? 35.0F : eleSeal
						.getWidth().floatValue(),
				eleSeal.getHeight() == null ? 35.0F : eleSeal
						.getHeight().floatValue() };
		String provider = signature.getProvider();
		if (provider != null) {
			provider = provider.toUpperCase();
		}
		wrapper.addEleSeal(signature.getDigestMethod(),
				signature.getSignaturMethod(),
				(CertService) providers.get(provider), p12Loc,
				signature.getPassword(), eleSeal.getType().val(), iconPath,
				location);
	}

	/**
	 * Applies the image part and the text part independently, so one watermark can add both. For
	 * the image, size and position are used only when both of their values are set. The code
	 * passes 5 to the wrapper when no position is given and 0 otherwise. For the text, the colour
	 * is parsed as an ARGB hex string and mode 2 is passed.
	 */
	protected void addWatermark(EDFDocumentWrapper wrapper, Watermark watermark) {
		Watermark.Image image = watermark.getImage();
		if (image != null) {
			String fileLoc = image.getFileLoc();
			if (fileLoc != null) {
				File file = extractFile(zipFile, fileLoc, findSuffix(fileLoc));
				if (file != null) {
					float[] size = null;
					if (image.getWidth() != null && image.getHeight() != null) {
						size = new float[] { image.getWidth(),
								image.getHeight() };
					}
					float[] pos = null;
					if (image.getPosX() != null && image.getPosY() != null) {
						pos = new float[] { image.getPosX(), image.getPosY() };
					}
					wrapper.addImageWatermark(file.getAbsolutePath(), size, 0,
							pos == null ? 5 : 0, pos);
				}
			}
		}
		Watermark.Text text = watermark.getText();
		if (text != null) {
			String content = text.getText();
			if (content != null) {
				int mode = 2;
				String color = text.getColor();
				SpreadsheetColor bgColor = null;
				if (color != null) {
					bgColor = SpreadsheetColor.parseArgbHex(color);
				}
				wrapper.addWatermark(content, text.getFontName(),
						text.getFontSize(), 1,
						bgColor, mode, null);
			}
		}
	}

	protected void appendCover(Cover cover) {
		appendCBase(cover.getBase(), true);
	}

	/**
	 * Reads the "failed.skip" configuration switch; when it is off, which is the default, a failed
	 * component aborts the whole parse.
	 */
	protected boolean isSkipFailed() {
		return isON("failed.skip", false);
	}

	/**
	 * A running component number published to InformHolder; it starts at 1 and grows by one for
	 * each file or data component, cover included, even when the component is skipped.
	 */
	private int index = 1;

	protected void initMaker() {
		EDFDocumentMaker maker = getMaker();
		if (log.isDebugEnabled()) {
			log.debug("Init instance " + maker.getClass().getSimpleName());
		}
		maker.setKeepResUnique(isKeepResUnique());
		maker.setCacheTemplate(isTempletCache());
		maker.setMidFormat(getMidFormat());
		maker.prepareWork();
	}

	/**
	 * Output that is not an OutputStream is treated as a File.
	 */
	protected boolean saveResult() {
		if (log.isInfoEnabled()) {
			log.info("Normal save");
		}
		return (output instanceof OutputStream) ? saveToStream()
				: saveToOutputFile();
	}

	@SneakyThrows
	private boolean saveToOutputFile() {
		File saveFile = (File) output;
		// Missing parent folders are created first, so that an output path under a new folder can
		// still be written.
		File dir = saveFile.getAbsoluteFile().getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = saveFile.getAbsolutePath();
		switch (saveType) {
		case pdf:
			// The stream is closed in finally whether signing succeeds or throws.
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					saveFile));
			try {
				return saveSignedPdf(out);
			} finally {
				IOUtils.closeQuietly(out);
			}
		case xps:
			return getMaker().saveAsXPS(fileName);
		default:
			return getWrapper().saveAsOFD(fileName);
		}
	}

	private boolean saveToStream() {
		OutputStream out = (OutputStream) output;
		switch (saveType) {
		case pdf:
			return saveSignedPdf(out);
		case xps:
			return getMaker().saveAsXPS(out);
		default:
			return getWrapper().saveAsOFD(out);
		}
	}

	/**
	 * 转pdf时，电子签章
	 */
	@SneakyThrows
	private boolean saveSignedPdf(OutputStream out) {
		// Without a seal, the PDF is written straight to the output.
		if (seal == null) {
			boolean result = getMaker().saveAsPDF(out);
			if (log.isInfoEnabled()) {
				log.info("Save to pdf finish");
			}
			return result;
		}
		long start = System.currentTimeMillis();
		// With a seal, the unsigned PDF is first buffered here, then the convertor pool's
		// "signature" action reads it back and writes the signed result to out. The seal's
		// position and size are passed as whole-number strings.
		WisdomOutputStream wo = new WisdomOutputStream(10485760L,
				true);
		boolean result = getMaker().saveAsPDF(wo);
		if (result) {
			if (log.isDebugEnabled()) {
				log.debug("Sign on pdf file");
			}
			Map<String, String> args = new HashMap<String, String>();
			args.put("x", formatNumber(seal.getPosX()));
			args.put("y", formatNumber(seal.getPosY()));
			args.put("width", formatNumber(seal.getWidth()));
			args.put("height", formatNumber(seal.getHeight()));
			args.put("picname", seal.getPicName());
			if (log.isDebugEnabled()) {
				log.debug("Sign with argument: " + args);
			}
			try {
				try {
					result = ConvertorPoolHolder.convert("pdf",
							ConvertAction.signature, wo.toInputStream(), out,
							args);
				} catch (PoolNotFoundException e) {
					throw new ParserException(
							ParserException.Mask.CONVERT_POOL_NULL, e);
				} catch (NoConvertorException e) {
					throw new ParserException(
							ParserException.Mask.CONVERTOR_NOT_GET, e);
				}
				// A pool that answers false is turned into PDF_SIGN_FAILED instead of being
				// returned, so a sealed PDF save either succeeds or throws.
				if (!result) {
					throw new ParserException(
							ParserException.Mask.PDF_SIGN_FAILED);
				}
				if (log.isDebugEnabled()) {
					log.debug("PDFSign excute success");
				}
			} finally {
				IOUtils.closeQuietly(wo);
			}
		} else {
			// Only the first, unsigned save can return false from this method.
			log.warn("PDF sign failed when save original file");
			return result;
		}
		if (log.isDebugEnabled()) {
			log.debug("Sign pdf use " + (System.currentTimeMillis() - start)
					+ " ms");
		}
		seal = null;
		return true;
	}

	/**
	 * Rounds to a whole number with no decimals, so 35.6 becomes "36"; null stays null so that the
	 * argument map keeps the key with no value.
	 */
	private String formatNumber(Number number) {
		if (number == null) {
			return null;
		}
		return new DecimalFormat("0").format(number);
	}

	/**
	 * Without an envelope this falls back to the normal save. With one, the document is saved
	 * encrypted through the wrapper, using optional start and end dates parsed from strings.
	 */
	protected boolean saveResult(Envelope envelope) {
		if (envelope == null) {
			return saveResult();
		}
		if (log.isInfoEnabled()) {
			log.info("Encrypte save");
		}
		boolean result = false;
		EDFDocumentWrapper wrapper = getWrapper();
		Encrypt encrypt = envelope.getEncrypt();
		Date startDate = encrypt.getStartDate() == null ? null : StringTool
				.getDateFromString(encrypt.getStartDate());
		Date endDate = encrypt.getEndDate() == null ? null : StringTool
				.getDateFromString(encrypt.getEndDate());
		if (encrypt instanceof Password) {
			Password pwdEncrypt = (Password) encrypt;
			// Maps the password check type: MacAddress to 1, IPAddress to 2, MachineCode to 3, and
			// any other value to 0.
			int checkType = 0;
			if ("MacAddress".equals(pwdEncrypt.getType())) {
				checkType = 1;
			} else if ("IPAddress".equals(pwdEncrypt.getType())) {
				checkType = 2;
			} else if ("MachineCode".equals(pwdEncrypt.getType())) {
				checkType = 3;
			}
			result = (output instanceof OutputStream) ? wrapper
					.saveAsEnvelop((OutputStream) output, checkType,
							pwdEncrypt.getVal(), startDate, endDate, null)
					: wrapper.saveAsEnvelop(((File) output).getAbsolutePath(),
							checkType, pwdEncrypt.getVal(), startDate,
							endDate, null);
		} else if (encrypt instanceof Asymmetric) {
			Asymmetric asyEncrypt = (Asymmetric) encrypt;
			File source;
			String keyLoc = asyEncrypt.getKeyLoc();
			// A key that starts with "b!", ends with "=" or has no dot is taken as inline Base64
			// text, with the "b!" prefix removed, and written to a temp .cer file. Anything else,
			// such as "keys/pub.cer", is extracted from the package.
			if (keyLoc.startsWith("b!") || keyLoc.endsWith("=")
					|| !keyLoc.contains(".")) {
				String key = keyLoc;
				if (key.startsWith("b!")) {
					key = key.substring(2);
				}
				byte[] bytes = Base64.decodeFast(key);
				source = newTempFile("x509", "cer");
				saveToFile(new ByteArrayInputStream(bytes), source);
			} else {
				source = extractFromZip(zipFile, asyEncrypt.getKeyLoc(), "key");
			}
			result = (output instanceof OutputStream) ? wrapper
					.saveAsEnvelop((OutputStream) output, 8,
							source.getAbsolutePath(), startDate, endDate,
							asyEncrypt.getProvider()) : wrapper.saveAsEnvelop(
					((File) output).getAbsolutePath(), 8,
					source.getAbsolutePath(), startDate, endDate,
					asyEncrypt.getProvider());
		}
		// Encrypted saves finish the wrapper here, after the save call, whatever the result.
		wrapper.finishWork();
		if (log.isDebugEnabled()) {
			log.debug("Wrapper work finished ");
		}
		return result;
	}

	/**
	 * Without an outline, components are appended in body order and each title becomes a top-level
	 * outline entry. With an outline, the outline tree decides the order. Components it does not
	 * reference follow in body order, and components without an id are dropped. For example, with
	 * body A(id1), B(id2), C(no id) and outline node id2, the result is B, then A.
	 */
	protected void appendDocBody(DocBody body, Outline outline) {
		if (outline == null) {
			if (body == null) {
				log.warn("DocBody has no data!");
				return;
			}
			List<CBase> bases = body.getComponents();
			if (bases == null || bases.isEmpty()) {
				return;
			}
			for (CBase base : bases) {
				if (base.getTitle() != null) {
					getMaker().addOutline(base.getTitle());
				}
				appendCBase(base, false);
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug("Handle Outline");
			}
			List<CNode> nodes = outline.getNodes();
			if (nodes == null || nodes.isEmpty()) {
				log.warn("Outline has no data!");
				return;
			}
			Map<String, CBase> bases = new LinkedHashMap<String, CBase>();
			if (body != null) {
				for (CBase base : body.getComponents()) {
					if (base == null) {
						continue;
					}
					String id = base.getId();
					if (id == null) {
						continue;
					}
					// A repeated id replaces the earlier component in the map, so only the last
					// component with that id can be appended.
					bases.put(id, base);
				}
			}
			Set<CBase> added = new HashSet<CBase>();
			for (CNode node : nodes) {
				appendOutlineNode(bases, added, null, node);
			}
			for (CBase base : bases.values()) {
				if (added.contains(base)) {
					continue;
				}
				appendCBase(base, false);
			}
		}
	}

	/**
	 * Walks the outline depth first. Each titled node is added under its parent's title, and the
	 * component with the node's id is appended right after its outline entry; the node is recorded
	 * in added so that it is not appended again as a leftover.
	 */
	private void appendOutlineNode(Map<String, CBase> bases, Set<CBase> added,
			CNode parent, CNode node) {
		if (node == null) {
			return;
		}
		String title = node.getTitle();
		if (title != null) {
			String aims = null;
			if (parent != null) {
				aims = parent.getTitle();
			}
			getMaker().addOutline(aims, title);
		}
		String id = node.getId();
		if (id != null && bases.containsKey(id)) {
			CBase base = bases.get(id);
			added.add(base);
			appendCBase(base, false);
		}
		for (CNode child : node.getChildren()) {
			appendOutlineNode(bases, added, node, child);
		}
	}

	/**
	 * Publishes the page count, index and title before each append, so that the maker side can
	 * read progress. A file in a format that cannot be accepted is only logged and never counts as
	 * a failure; a failed append throws unless failed.skip is on.
	 */
	@SneakyThrows
	protected final void appendCBase(CBase base, boolean isCover) {
		InformHolder.setPages(getMaker().getEDFDocument().getCount());
		InformHolder.setIndex(index);
		InformHolder.setTitle(base.getTitle());
		if (base instanceof CFile) {
			CFile file = (CFile) base;
			if (file.canAccept()) {
				if (!appendFile(file, isCover)) {
					log.warn("Append File failed!");
					if (!isSkipFailed()) {
						throw new ParserException(
								ParserException.Mask.APPEND_FILE_FAILED);
					}
					if (log.isDebugEnabled()) {
						log.debug("Config command to skip");
					}
				}
			} else {
				log.warn("Can't accept format:" + file.getFormat());
			}
			index++;
		} else if (base instanceof CData) {
			if (!appendData((CData) base, isCover)) {
				log.warn("Append Data failed!");
				if (!isSkipFailed()) {
					throw new ParserException(
							ParserException.Mask.APPEND_DATA_FAILED);
				}
				if (log.isDebugEnabled()) {
					log.debug("Config command to skip");
				}
			}
			index++;
		}
	}

	/**
	 * 查询url的类型
	 */
	private URLType resolveUrlType(String fileLoc) {
		try {
			// 判断是否为smb类型，检查smb的相应jar包是否加载
			if (fileLoc.startsWith(SMB_PREFIX)) {
				String handlerList = System
						.getProperty("java.protocol.handler.pkgs");
				if (handlerList == null || !handlerList.contains("jcifs")) {
					loadCifsHandler();
				}
			}
			URL url = new URL(fileLoc);
			String protocol = url.getProtocol();
			if (protocol != null) {
				protocol = protocol.toLowerCase();
				if (protocol.startsWith("http")) {
					return URLType.HTML;
				} else if (protocol.startsWith("file")) {
					return URLType.FILE;
				} else {
					return URLType.OTHER;
				}
			}
		} catch (MalformedURLException e) {
			if (log.isDebugEnabled()) {
				log.debug("Find url's type error: " + e.getMessage());
			}
		}
		return URLType.ILLEGAL;
	}

	/**
	 * Returns a local path for a location, or null when it cannot be fetched. When asStream is
	 * false, HTML and FILE locations are returned unchanged. ILLEGAL locations are treated as
	 * entries inside the package.
	 */
	protected String fetchFile(String fileLoc, String suffix, boolean asStream) {
		if (fileLoc == null) {
			log.warn("FileLoc is null!");
			return null;
		}
		File file;
		URLType type = resolveUrlType(fileLoc);
		switch (type) {
		case HTML:
			if (!asStream) {
				return fileLoc;
			}
			file = extractFile(zipFile, fileLoc, suffix);
			return (file == null ? null : file.getAbsolutePath());
		case FILE:
			if (!asStream) {
				return fileLoc;
			}
			String obj = fileLoc;
			// FILE results are cached by location, so repeated references download only once.
			if (cache.containsKey(obj)) {
				file = (File) cache.get(obj);
				return (file == null ? null : file.getAbsolutePath());
			}
			file = null;
			// When the server responds, the file is downloaded from it; otherwise the URL is read
			// locally.
			if (WebClient.heartbeat()) {
				file = newTempFile("server_file_", suffix);
				if (log.isTraceEnabled()) {
					log.trace("Down server file " + obj + "......");
				}
				file = WebClient.fileOnServer(obj, file);
			} else {
				log.trace("Can't link to server, attemp for local file");
				file = extractFromURL(obj, suffix);
			}
			if (file == null) {
				log.warn("Can't fetch file:" + fileLoc);
				return null;
			}
			cache.put(obj, file);
			return file.getAbsolutePath();
		case OTHER:
			file = extractFromURL(fileLoc, suffix);
			return (file == null ? null : file.getAbsolutePath());
		default:
			file = extractFile(zipFile, fileLoc, suffix);
			return (file == null ? null : file.getAbsolutePath());
		}
	}

	protected abstract boolean appendFile(CFile file, boolean isCover);

	@SneakyThrows
	protected boolean appendData(CData data, boolean isCover) {
		String template = data.getTemplate();
		String fileLoc = data.getFileLoc();
		if (template == null || fileLoc == null) {
			log.warn("Template or FileLoc is  null!");
			return false;
		}
		File templateFile;
		if (template.startsWith(TEMPLATE_PREFIX)) {
			String name = template.substring(TEMPLATE_PREFIX.length());
			if (log.isDebugEnabled()) {
				log.debug("Use remote template : " + template);
			}
			templateFile = (File) templateCache
					.get(name, new TemplateLoader(name));
			if (templateFile == null || !templateFile.exists()) {
				log.warn("Template " + name + " not found from server!");
			}
		} else {
			templateFile = extractFile(zipFile, template, "tpl");
		}
		if (templateFile == null) {
			throw new ParseException(ParseCode.TEMPLATE_ERROR,
					new NullPointerException("Not fetch template " + template));
		}
		Map<String, String> data1 = processSourceData(zipFile, fileLoc);
		if (log.isDebugEnabled()) {
			log.debug("Append Data. Template = " + templateFile.getAbsolutePath());
		}
		boolean isOfd = false;
		if (data.getTplType() != null
				&& SaveType.ofd.toString().equalsIgnoreCase(data.getTplType())) {
			isOfd = true;
		}
		EDFDocumentMaker maker = getMaker();
		// OFD templates take the values as they are. For other templates each value is escaped for
		// XML, with & first so that the entities added for < and > are not escaped again.
		// Backslash-n line markers are then replaced with markup that closes the text run, inserts
		// a line break and opens a new run.
		if (isOfd) {
			maker.setTemplateType(1);
		} else {
			for (Map.Entry<String, String> entry : data1.entrySet()) {
				data1.put(entry.getKey(), entry.getValue().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replace("\\r\\n", "\\n").replace("\\n\\r", "\\n").replace("\\r", "\\n").replace("\\n", "</字:文本串><字:换行符 uof:locID=\"t0124\"/><字:文本串 uof:locID=\"t0109\" uof:attrList=\"标识符\">"));
			}
		}
		try {
			return isCover ? maker.appendDataAsCover(
					templateFile.getAbsolutePath(), data1) : maker.appendData(
					templateFile.getAbsolutePath(), data1);
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			throw new ParserException(
					ParserException.Mask.APPEND_DATA_FAILED, e);
		}
	}

	/**
	 * On first call, wraps the maker's document, so it must be called after initMaker. It also
	 * builds the provider table from configuration keys "provider.<name>", stored under the
	 * upper-cased name. Classes that do not implement CertService are logged and left out.
	 */
	protected EDFDocumentWrapper getWrapper() {
		if (wrapper == null) {
			wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			wrapper.openOFD(getMaker().getEDFDocument());
			providers = new HashMap();
			for (Object okey : config.keySet()) {
				String key = (String) okey;
				if (key.startsWith("provider.")) {
					String provider = key.substring(key.indexOf(".") + 1);
					String className = (String) config.get(key);
					Object providerObj = ClassTool.newInstance(
							ClassTool.getClass(className), new Object[0]);
					if (providerObj instanceof CertService) {
						providers.put(provider.toUpperCase(), providerObj);
					} else {
						log.warn("Unkown provider " + className);
					}
				}
			}
		}
		return wrapper;
	}

	protected void appendPermissions(EDFDocumentWrapper wrapper,
			Permissions perm) {
		setPermission(wrapper, "Printable", perm.getPrint());
		setPermission(wrapper, "Annot", perm.getAnnot());
		setPermission(wrapper, "Copy", perm.getCopy());
		setPermission(wrapper, "SaveAs", perm.getSaveAs());
		setPermission(wrapper, "Export", perm.getExport());
		setPermission(wrapper, "ValidStart",
				perm.getStartDate());
		setPermission(wrapper, "ValidEnd", perm.getEndDate());
		setPermission(wrapper, "Assem", perm.getAssem());
	}

	/**
	 * Null values are skipped, so only permissions set in the package reach the wrapper; every
	 * other value is passed as its String.valueOf text.
	 */
	private void setPermission(EDFDocumentWrapper wrapper, String key,
			Object value) {
		if (value == null) {
			return;
		}
		wrapper.setPermissionInfo(key, String.valueOf(value));
	}

	/**
	 * 地址的类型：非法、HTML、文件或其他
	 */
	public static enum URLType { 
		/**
		 * ILLEGAL, HTML, FILE and OTHER are the address kinds; OTHER is for anything not matched by
		 * the first three.
		 */
		ILLEGAL, HTML, FILE, OTHER
	}

	/**
	 * 模板缓存加载  
	 */
	public final class TemplateLoader implements CacheManager.ItemLoader {
		/**
		 * Downloads one named template into the Template folder. load uses the name captured at
		 * construction, not its argument, and deletes the temp file and returns null when the
		 * download fails.
		 */
		final BaseEDFParser parser;
		private final String url;
	
		TemplateLoader(String url) {
			this.parser = BaseEDFParser.this;
			this.url = url;
		}

		/**
		 * 下载模板
		 * @return 模板内容的File对象，下载失败时为null
		 */	
		@Override
		public File load(String url) {
			// Templates are stored under a "Template" folder in the working directory.
			File folder = new File(System.getProperty("user.dir"), "Template");
			File temp = parser.newTempFile(this.url, "tpl", folder, false);
			File file = WebClient.template(this.url, temp);

			if (BaseEDFParser.log.isDebugEnabled()) 
				BaseEDFParser.log.debug("Download template " + this.url + " " + (file != null));
		
			if (file == null) 
				Cleaner.delete(temp);
		
			return file;
		}		
	}
}
