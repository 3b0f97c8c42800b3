/*
 * Turns the sections of a zip-packaged document, described by a root XML with a FileRoot element,
 * into model objects, and manages the temporary files pulled out of the zip or from URLs. A
 * subclass passes the open ZipFile and an XMLHelper over the root to the process methods. Each of
 * those first checks its "node.<Name>" switch through isAppend, then reads its own section.
 * Extracted files are cached in cache and, when tracked, listed in tempFiles, so windup should run
 * once parsing ends to clear both. Settings come from a string Map given to setConfig; a null map
 * means every switch keeps its default.
 */
package ralleza.office.parser;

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
import ralleza.office.parser.util.Cleaner;
import office.util.ImageUtils;
import ralleza.util.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import ralleza.util.StreamUtils;
import ralleza.util.StringTool;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public abstract class AbstractParser implements Parser{

	private static Log log = LogFactory.getLog(AbstractParser.class);
	
	/**
	 * 无后缀时的默认临时文件后缀
	 */
	protected static final String DEFAULT_SUFFIX = "dat";
	
	/**
	 * 图片后缀
	 */
	private static String imageSuffixes = ".jpg.jpeg.png.bmp.tif.tiff";
	
	
	/**
	 * 当前创建的临时文件
	 */
	protected final List tempFiles = new ArrayList();
	/**
	 * 缓存当前存在的文件
	 */
	protected final Map cache = new HashMap();
	/**
	 * 配置
	 */
	protected Map config;

	
	@Override
	public final void setConfig(Map config) {
		this.config = config;
	}
	
	/**
	 * Returns the default when there is no config or the key is absent; a present value counts as
	 * on only for "on" or "true" in any case, so "yes" or "1" turns it off.
	 */
	protected boolean isON(String config, boolean on){
		if(this.config == null) return on;
		if(this.config.containsKey(config)){
			String res = (String) this.config.get(config);
			return "on".equalsIgnoreCase(res) || "true".equalsIgnoreCase(res);
		}else{
			return on;
		}
	}
	
	/**
	 * 是否唯一的资源文件
	 * @return
	 */
	protected boolean isKeepResUnique(){
		// Off unless "res.unique" is set to on or true.
		return isON("res.unique", false);
	}
	
	protected boolean isAppend(String config){
		// Key is "node." plus the section name and defaults to on, so a config of {"node.Cover":
		// "off"} makes processCover return null and logs the skipped node.
		boolean on = isON("node." + config, true);
		if(!on && log.isInfoEnabled()){
			log.info("忽略节点:" + config);
		}
		return on;
	}
	
	protected boolean isTempletCache(){
		return isON("templet.cache", false);
	}
	
	protected String getMidFormat(){
		// Raw "mid.format" string, or null when the key is absent.
		return (String) config.get("mid.format");
	}
	
	/**
	 * 获得临时目录<br>
	 * null值代表临时文件夹
	 * @return
	 */
	protected File tempDirectory(){
		// A null directory makes File.createTempFile use the system temp folder; subclasses may
		// override this to redirect every temp file.
		return null;
	}
	
	/**
	 * 保存指定输入流到给定文件中
	 * 
	 * @param input
	 * @param file
	 */
	protected void saveToFile(InputStream input, File file) {
		StreamUtils.store(input, file);
	}
	
	/**
	 * 创建临时文件
	 * @param prefix 前缀 (大于3字符)
	 * @param suffix 后缀 默认使用 .dat
	 * @return
	 */
	protected File newTempFile(String prefix, String suffix){
		// Always tracked, so windup deletes it.
		return newTempFile(prefix, suffix, true);
	}
	
	protected File newTempFile(String prefix, String suffix, boolean track) {
		return newTempFile(prefix, suffix, tempDirectory(), track);
	}
	
	/**
	 * 创建临时文件
	 * 
	 * @param prefix
	 * @param suffix
	 * @param directory
	 * @param track 是否记录之后删除该临时文件
	 * @return
	 */
	@SneakyThrows
	public File newTempFile(String prefix, String suffix, File directory, boolean track){
		// Normalizes the suffix: null gives ".dat", "png" gives ".png", and ".png" is kept as is.
		if(suffix == null) suffix = DEFAULT_SUFFIX;
		if(!suffix.startsWith(".")) suffix = "." + suffix;
		// Creates any missing directory tree first, because File.createTempFile fails on a
		// directory that does not exist.
		if (directory != null && !directory.exists()) {
			directory.mkdirs();
		}
		// createTempFile needs a prefix of at least three characters and puts a generated number
		// between prefix and suffix, e.g. "zip_entry_" plus digits plus ".png".
		File f = File.createTempFile(prefix + "_", suffix, directory);
		// An untracked file survives windup, and its caller owns the deletion.
		if(track)
			tempFiles.add(f);
		return f;
	}
	
	/**
	 * Returns an open stream that the caller must close, or null when the entry is null, missing
	 * or unreadable.
	 */
	protected InputStream openEntry(ZipFile zip, String entry) {
		if(entry == null) {
			return null;
		}
		ZipArchiveEntry zae = zip.getEntry(entry);
		// Retries without the leading slash, so "/Doc/a.xml" also finds an entry stored as
		// "Doc/a.xml".
		if(zae == null && entry.startsWith("/")){
			zae = zip.getEntry(entry.substring(1));
		}
		if(zae == null) {
			log.warn("无法得到Zip中的 " + entry);
			return null;
		}
		try {
			return zip.getInputStream(zae);
		} catch (IOException e) {
			return null;
		}
	};
	
	/**
	 * 从ZipFile中获取文件
	 * @param zip
	 * @param entry
	 * @param suffix
	 * @return
	 */
	protected File extractFromZip(ZipFile zip, String entry, String suffix){
		
		// The key joins entry and suffix, e.g. "Doc/a.png__png", so one entry asked for with two
		// suffixes gives two separate temp files.
		String ckey = entry + "__" + suffix;
		
		File file = (File) cache.get(ckey);
		if(file != null) return file;
		
		InputStream input = openEntry(zip, entry);
		if(input != null){
			file = newTempFile("zip_entry", suffix);
			saveToFile(input, file);
			cache.put(ckey, file);
			return file;
		}
		// Null when the entry cannot be opened; extractFile turns this into a
		// FileNotFoundException.
		return null;
	};
	
	/**
	 * 从ZipFile中获取模板
	 * 
	 * @param zip
	 * @param entry
	 * @param isTemplet 是否记录之后删除该临时文件
	 * @return
	 */
	protected File extractTemplate(ZipFile zip, String entry, boolean isTemplet){
		
		// The "__tpl" key keeps templates apart from extractFromZip results for the same entry
		// name.
		String ckey = entry + "__tpl";
		
		File file = (File) cache.get(ckey);
		if(file != null) return file;

		InputStream input = openEntry(zip, entry);
		if(input != null){
			// isTemplet is the track flag: true lets windup delete the file, while false leaves it
			// on disk even after the cache is cleared.
			file = newTempFile("zip_tpl", "tpl", isTemplet);
			saveToFile(input, file);
			cache.put(ckey, file);
			return file;
		}
		return null;
	};
	
	@SneakyThrows
	protected File extractFromURL(String url, String suffix){
		// A plain zip path such as "Doc/cover.xml" has no protocol, so new URL throws
		// MalformedURLException; extractFile relies on this to fall back to the zip, and
		// @SneakyThrows passes it on undeclared.
		URL u = new URL(url);
		// The key is the URL alone without the suffix, so a second call with a different suffix
		// returns the first download.
		String ckey = u.toString();
		if(cache.containsKey(ckey)){
			return (File) cache.get(ckey);
		}
		File file = newTempFile("url_entry_", suffix);
		FileUtils.copyURLToFile(u, file);
		cache.put(ckey, file);
		return file;
	}
	
	/**
	 * 从文件中获取指定的文件
	 * 
	 * @param zip
	 * @param path 可以是文件的地址(Zip内部)也可以是URL
	 * @param suffix 后缀名
	 * @return
	 */
	@SneakyThrows
	protected File extractFile(ZipFile zip, String path, String suffix) {
		File file;
		try {
			// Tries the path as a URL first, so "http:" or "file:" paths never reach the zip
			// lookup.
			file = extractFromURL(path, suffix);
		} catch (Exception e) {
			// extractFromURL 未声明 MalformedURLException，只能在此识别
			if(!(e instanceof MalformedURLException)) throw e;
			file = extractFromZip(zip, path, suffix);
		}
		if(file == null)
			throw new FileNotFoundException("无法得到文件:" + path);
		
		if(log.isDebugEnabled())
			log.debug("Extract File " + path + " --> " + file.getAbsolutePath());
		
		return file;
	}
	
	/**
	 * The text of /FileRoot/Metadata is the zip entry path of a separate metadata XML whose root
	 * is MetaRoot.
	 */
	protected Map processMetadata(ZipFile zip, XMLHelper xmls){
		if(!isAppend("Metadata")) return null;
		
		String ret = xmls.text("/FileRoot/Metadata");
		if(ret == null){
			return null;
		}
		
		InputStream input = openEntry(zip, ret);
		if(input == null) {
			return null;
		}
		
		Map meta = new LinkedHashMap();
		
		XMLHelper mxmls = new XMLHelper(input);
		
		// Each direct child of MetaRoot maps its element name to its text, and a later duplicate
		// name overwrites an earlier one; Keywords and CustomDatas are skipped here because they
		// are gathered below.
		Element[] childs = XMLHelper.children(mxmls.find("/MetaRoot"));
		
		for (Element element : childs) {
			String key = element.getNodeName();
			if("Keywords".equals(key)) continue;
			if("CustomDatas".equals(key)) continue;
			String val = XMLHelper.text(element);
			if(val != null){
				meta.put(key, val);
			}
		}
		
		// Every Keyword element anywhere in the file is joined with commas, e.g. "tax" and "2020"
		// give "tax,2020", stored under Keywords.
		String[] keywords = mxmls.texts("//Keyword");
		
		if(keywords != null){
			String kws = StringTool.join(Arrays.asList(keywords), ",");
			if(kws != null){
				meta.put("Keywords", kws);
			}
		}
		
		// Each CustomData maps its Name attribute to its text, and may overwrite a standard key of
		// the same name.
		Element[] customDatas = mxmls.list("//CustomData");
		
		if(customDatas != null){
			for (Element element : customDatas) {
				meta.put(XMLHelper.attr(element, "Name"), XMLHelper.text(element));
			}
		}
		IOUtils.closeQuietly(input);
		return meta;
	}
	
	/**
	 * Returns a Cover only when the Cover element's first child yields a File or Data entry with a
	 * FileLoc.
	 */
	protected Cover processCover(ZipFile zip, XMLHelper xmls){
		if(!isAppend("Cover")) return null;
		
		Element cover = xmls.find("/FileRoot/Cover");
		
		if(cover == null) return null;
		
		
		
		CBase base = parseCoverBase(cover);
		if(base == null) return null;
		
		Cover c = new Cover();
		
		c.setBase(base);
		
		return c;
	}
	
	/**
	 * Shared by the cover and by every DocBody Component. Only the first child element decides the
	 * type: "File" gives a CFile and "Data" gives a CData, both carrying the ID attribute. Any
	 * other name, or a missing FileLoc, gives null.
	 */
	private CBase parseCoverBase(Element cover){
		
		if(cover == null) return null;
		
		String coverID = XMLHelper.attr(cover, "ID");
		
		Element ele = XMLHelper.child(cover);
		if(ele == null) return null;
		
		String name = ele.getNodeName();
		
		/*
		 * 文件
		 */
		if("File".equals(name)){
			CFile cfile = parseFile(coverID, ele);
			if(cfile != null && cfile.getFileLoc() != null){
				return cfile;
			}
		}else if("Data".equals(name)){
			CData cdata = parseData(coverID, ele);
			if(cdata != null && cdata.getFileLoc() != null){
				return cdata;
			}
		}
		return null;
	}
	
	/**
	 * Components that yield no CBase are dropped, so a DocBody with no usable Component is
	 * returned empty rather than null.
	 */
	protected DocBody processDocBody(ZipFile zip, XMLHelper xmls){
		if(!isAppend("DocBody")) return null;
		
		Element body = xmls.find("/FileRoot/DocBody");
		if(body == null) return null;
		
		DocBody doc = new DocBody();
		
		// Rebinds the helper to the DocBody element so that "Component" is looked up relative to
		// it.
		xmls = new XMLHelper(body);
		Element[] components = xmls.list("Component");
		if(components != null){
			for (Element element : components) {
				CBase base = parseCoverBase(element);
				if(base != null){
					doc.getComponents().add(base);
				}
			}
		}
		return doc;
	}
	
	private CFile parseFile(String coverID, Element file){
		if(file == null) return null;
		
		String format = XMLHelper.attr(file, "Format");
		String title = XMLHelper.attr(file, "Title");
		String imageDPI = XMLHelper.attr(file, "ImageDPI");
		String fileLoc = null;
		Element ele = XMLHelper.element(file, "FileLoc");
		
		if(ele != null) {
			fileLoc = XMLHelper.text(ele);
		}
		
		// Without a Format attribute, the format is taken from the FileLoc extension, e.g.
		// "Doc/p1.png" gives "png"; with neither, format stays null and a warning is logged.
		if(format == null){
			int index = fileLoc == null ? -1 : fileLoc.lastIndexOf(".");
			if(index == -1){
				log.warn("无法获取Format,并且无法从FileLoc中获得,将会引发不可预料的错误");
			}else{
				format = fileLoc.substring(index + 1);
			}
		}else{
			if(format.startsWith(".")){
				// A dotted Format such as ".pdf" is cut after its last dot to give "pdf".
				format = format.substring(format.lastIndexOf(".") + 1);
			}
		}
		
		if(log.isDebugEnabled())
			log.debug("File: Format = " + format + " ,Title = " + title + " ,FileLoc = " + fileLoc);
		
		CFile cfile = new CFile();
		cfile.setId(coverID);
		cfile.setTitle(title);
		cfile.setFileLoc(fileLoc);
		cfile.setFormat(format);
		// A non-numeric ImageDPI such as "300dpi" is logged and leaves the DPI unset.
		if(imageDPI != null) try{
			cfile.setDPI(Integer.valueOf(imageDPI));
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return cfile;
	}
	
	/**
	 * Reads FileLoc, the Template text with its Type attribute, and FileSchema; each absent
	 * element leaves its field null.
	 */
	private CData parseData(String coverID, Element data){
		if(data == null) return null;
		
		String title = XMLHelper.attr(data, "Title");
		
		Element ele = XMLHelper.element(data, "FileLoc");
		String fileLoc = null;
		if(ele != null){
			fileLoc = XMLHelper.text(ele);
		}
		
		ele = XMLHelper.element(data, "Template");
		String template = null;
		String type = null;
		if(ele != null){
			type = XMLHelper.attr(ele, "Type");
			template = XMLHelper.text(ele);
		}
		
		ele = XMLHelper.element(data, "FileSchema");
		String fileSchema = null;
		if(ele != null){
			fileSchema = XMLHelper.text(ele);
		}
		
		if(log.isTraceEnabled())
			log.trace("Data: Title = " + title + " ,Template = " + template 
					+ " ,Type = " + type + " ,FileSchema = " + fileSchema 
					+ " ,FileLoc = " + fileLoc);
		
		CData cdata = new CData();
		cdata.setId(coverID);
		cdata.setTemplate(template);
		cdata.setTitle(title);
		cdata.setFileLoc(fileLoc);
		cdata.setFileSchema(fileSchema);
		cdata.setTplType(type);
		return cdata;
	}
	
	/**
	 * Clears the cache, then deletes the tracked temp files; untracked templates stay on disk.
	 */
	protected void windup(){
		if(log.isTraceEnabled())
			log.trace("Clear " + tempFiles.size() + " temp files");
		if(cache != null) cache.clear();
		if(tempFiles != null) Cleaner.delete(tempFiles);
	}
	
	/**
	 * Each direct child of Outline becomes a top-level node; a child that is not a Node element is
	 * dropped together with its whole subtree, because parseNodes runs only for accepted nodes.
	 */
	protected Outline processOutline(ZipFile zip, XMLHelper xmls) {
		if(!isAppend("Outline")) return null;
		
		Element outlineEle = xmls.find("/FileRoot/Outline");
		if(outlineEle == null) return null;
		Element[] nodesEle = XMLHelper.children(outlineEle);
		if(nodesEle == null || nodesEle.length == 0) return null;
		Outline outline = new Outline();
		for (Element node : nodesEle) {
			CNode cnode = parseNode(node);
			if(cnode != null){
				outline.getNodes().add(cnode);
				parseNodes(cnode, node);
			}
		}
		return outline;
	}
	
	/**
	 * Recurses once per level, so the recursion depth equals the nesting depth of the outline.
	 */
	private void parseNodes(CNode parent, Element node){
		if(node == null) return;
		Element[] nodes = XMLHelper.children(node);
		if(nodes == null || nodes.length <= 0) return;
		for (Element nodex : nodes) {
			CNode cnode = parseNode(nodex);
			if(cnode != null){
				parent.getChildren().add(cnode);
				parseNodes(cnode, nodex);
			}
		}
	}

	private CNode parseNode(Element node) {
		if(node == null) return null;
		if(!"Node".equals(node.getNodeName())) return null;
		String title = XMLHelper.attr(node, "Title");
		// ComponentID is kept as the node id, tying the node to a component's ID.
		String id = XMLHelper.attr(node, "ComponentID");
		CNode cnode = new CNode();
		cnode.setId(id);
		cnode.setTitle(title);
		return cnode;
	}
	
	/**
	 * Both Password and Encrypt are read; when both are present the Encrypt result wins because it
	 * is assigned last.
	 */
	protected Envelope processEnvelop(ZipFile zip, XMLHelper xmls){
		if(!isAppend("Envelope")) return null;
		
		Encrypt encrypt = null;
		
		Element envelopRoot = xmls.find("/FileRoot/Envelope");
		if(envelopRoot == null) return null;
		
		Element password = XMLHelper.element(envelopRoot, "Password");
		if(password != null){
			encrypt = parsePassword(password);
		}
		Element asymmetric = XMLHelper.element(envelopRoot, "Encrypt");
		if(asymmetric != null){
			encrypt = parseAsymmetric(asymmetric);
		}
		
		if(encrypt != null){
			Envelope envelope = new Envelope();
			envelope.setEncrypt(encrypt);
			return envelope;
		}
		
		return null;
	}

	/**
	 * Copies the attributes as plain strings with no parsing or checks.
	 */
	private Password parsePassword(Element node) {
		if(node == null) return null;
		XMLHelper xmls = new XMLHelper(node);
		String val = xmls.attr("Val");
		String alg = xmls.attr("Algorithm");
		String startDate = xmls.attr("StartDate");
		String endDate = xmls.attr("EndDate");
		String type = xmls.attr("Type");
		
		Password p = new Password();
		p.setVal(val);
		p.setAlgorithm(alg);
		p.setStartDate(startDate);
		p.setEndDate(endDate);
		p.setType(type);
		
		return p;
	}

	private Asymmetric parseAsymmetric(Element node) {
		if(node == null) return null;
		XMLHelper xmls = new XMLHelper(node);
		String userName = xmls.attr("UserName");
		String startDate = xmls.attr("StartDate");
		String endDate = xmls.attr("EndDate");
		String provider = xmls.attr("Provider");
		// KeyLoc is the text of a child element, while the other values are attributes.
		String keyLoc = xmls.text("KeyLoc");
		
		Asymmetric a = new Asymmetric();
		a.setUserName(userName);
		a.setStartDate(startDate);
		a.setEndDate(endDate);
		a.setKeyLoc(keyLoc);
		a.setProvider(provider);
		return a;
	}
	
	/**
	 * Print, Annot and Assem take their Value attributes; the Export and ValidPeriod fields are
	 * set only when those elements exist.
	 */
	protected Permissions processPermissions(ZipFile zip, XMLHelper xmls){
		if(!isAppend("Permissions")) return null;
		
		Element permissionsRoot = xmls.find("/FileRoot/Permissions");
		if(permissionsRoot == null) return null;
		Permissions p = new Permissions();
		xmls = new XMLHelper(permissionsRoot);
		String print = XMLHelper.attr(xmls.find("Print"), "Value");
		p.setPrint(print);
		String annot = XMLHelper.attr(xmls.find("Annot"), "Value");
		p.setAnnot(annot);
		String assem = XMLHelper.attr(xmls.find("Assem"), "Value");
		p.setAssem(assem);
		
		Element export = xmls.find("Export");
		if(export != null){
			String copy = XMLHelper.attr(export, "Copy");
			p.setCopy(copy);
			String saveAs = XMLHelper.attr(export, "SaveAs");
			p.setSaveAs(saveAs);
			String export2 = XMLHelper.attr(export, "Export");
			p.setExport(export2);
		}
		
		Element time = xmls.find("ValidPeriod");
		if(time != null){
			String startDate = XMLHelper.attr(time, "StartDate");
			p.setStartDate(startDate);
			String endDate = XMLHelper.attr(time, "EndDate");
			p.setEndDate(endDate);
		}
		
		return p;
	}
	
	/**
	 * Security elements with no recognized item are skipped, so an existing section can still
	 * produce an empty list.
	 */
	protected List processSecurities(ZipFile zip, XMLHelper xmls){
		if(!isAppend("Security")) return null;
		
		Element[] securitysElement = xmls.list("/FileRoot/Security");
		if(securitysElement == null) return null;
		List securitys = new ArrayList();
		for (Element element : securitysElement) {
			Security security = parseSecurity(element);
			if(security != null)
				securitys.add(security);
		}
		return securitys;
	}

	/**
	 * Signature, EleSeal and Watermark are checked in that order and the last one found wins, e.g.
	 * an element holding both Signature and Watermark gives a Watermark item.
	 */
	private Security parseSecurity(Element secEle) {
		if(secEle == null) return null;
		Security security = new Security();
		Security.Item item = null;
		XMLHelper xmls = new XMLHelper(secEle);
		
		Element signature = xmls.find("Signature");
		if(signature != null){
			item = parseSignature(signature);
		}
		
		Element eleSeal = xmls.find("EleSeal");
		if(eleSeal != null){
			item = parseEleSeal(eleSeal);
		}
		
		Element watermark = xmls.find("Watermark");
		if(watermark != null){
			item = parseWatermark(watermark);
		}
		
		if(item == null) return null;
		security.setItem(item);
		return security;
	}

	/**
	 * Reads the digest and signing method attributes, then the Provider name and, under
	 * P12FileLoc, the Password attribute and the file path text.
	 */
	private Signature parseSignature(Element signature) {
		if(signature == null) return null;
		Signature _signature = new Signature();
		XMLHelper xmls = new XMLHelper(signature);
		String digestMethod = xmls.attr("DigestMethod");
		_signature.setDigestMethod(digestMethod);
		String signaturMethod = xmls.attr("SignaturMethod");
		_signature.setSignaturMethod(signaturMethod);
		Element provider = xmls.find("Provider");
		if(provider != null){
			String providerName = XMLHelper.attr(provider, "Name");
			_signature.setProvider(providerName);
			Element p12Ele = XMLHelper.element(provider, "P12FileLoc");
			if(p12Ele != null){
				String password = XMLHelper.attr(p12Ele, "Password");
				_signature.setPassword(password);
				String p12Loc = XMLHelper.text(p12Ele);
				_signature.setP12Loc(p12Loc);
			}
		}
		return _signature;
	}

	private EleSeal parseEleSeal(Element eleSeal) {
		if(eleSeal == null) return null;
		EleSeal seal = new EleSeal();
		// parseSignature runs on the EleSeal element itself, so the method attributes and Provider
		// are read from EleSeal's own attributes and children.
		Signature signature = parseSignature(eleSeal);
		seal.setSignature(signature);
		
		Element sealInfo = new XMLHelper(eleSeal).find("SealInfo");
		if(sealInfo != null){
			String type = XMLHelper.attr(sealInfo, "Type");
			String posX = XMLHelper.attr(sealInfo, "PosX");
			String posY = XMLHelper.attr(sealInfo, "PosY");
			String width = XMLHelper.attr(sealInfo, "SealWidth");
			String height = XMLHelper.attr(sealInfo, "SealHeight");
			// The icon location is the text of SealInfo's first child element.
			String loc = XMLHelper.text(XMLHelper.child(sealInfo));
			
			seal.setIconPath(loc);
			// PosX and PosY default to 0, while width, height and type stay unset when absent; a
			// value like "12px" throws NumberFormatException, and Type must match an enum constant
			// name exactly.
			seal.setPosX(posX == null ? 0 : Float.valueOf(posX));
			seal.setPosY(posY == null ? 0 : Float.valueOf(posY));
			if(width != null)
				seal.setWidth(Float.valueOf(width));
			if(height != null)
				seal.setHeight(Float.valueOf(height));
			if(type != null)
				seal.setType(EleSeal.Type.valueOf(type));
		}
		
		Element iconPathEle = new XMLHelper(sealInfo).find("IconPath");
		if(iconPathEle != null){
			String picName = iconPathEle.getTextContent();
			// Only an IconPath text longer than one character is kept as picName.
			if(picName != null && picName.length() > 1)
				seal.setPicName(picName);
		}
		
		return seal;
	}

	/**
	 * WaterImage and WaterText each fall back to ImageMark and TextMark; both an image and a text
	 * part may be set on one watermark.
	 */
	private Watermark parseWatermark(Element watermark) {
		if(watermark == null) return null;
		Watermark waterMark = new Watermark();
		XMLHelper xmls = new XMLHelper(watermark);
		Element waterImage = xmls.find("WaterImage");
		if(waterImage == null)
			waterImage = xmls.find("ImageMark");
		if(waterImage != null){
			Watermark.Image image = new Watermark.Image();
			waterMark.setImage(image);
			
			String posX = XMLHelper.attr(waterImage, "PosX");
			if(posX != null)
				image.setPosX(Float.valueOf(posX));
			
			String posY = XMLHelper.attr(waterImage, "PosY");
			if(posY != null)
				image.setPosY(Float.valueOf(posY));

			String width = XMLHelper.attr(waterImage, "Width");
			if(width != null)
				image.setWidth(Float.valueOf(width));
			
			String height = XMLHelper.attr(waterImage, "Height");
			if(height != null)
				image.setHeight(Float.valueOf(height));
			
			String pages = XMLHelper.attr(waterImage, "Pages");
			if(pages != null)
				image.setPages(pages);
			
			String fileloc = XMLHelper.text(waterImage);
			image.setFileLoc(fileloc);
		}
		
		Element waterText = xmls.find("WaterText");
		if(waterText == null)
			waterText = xmls.find("TextMark");
		
		if(waterText != null){
			Watermark.Text text = new Watermark.Text();
			waterMark.setText(text);

			String pages = XMLHelper.attr(waterText, "Pages");
			if(pages != null)
				text.setPages(pages);
			
			// Rotate must be an integer, so "45.5" throws NumberFormatException; the two PosType
			// values must match enum constant names.
			String rotate = XMLHelper.attr(waterText, "Rotate");
			if(rotate != null)
				text.setRotate(Integer.valueOf(rotate));
			
			String xPosType = XMLHelper.attr(waterText, "XPosType");
			if(xPosType != null)
				text.setXPosType(Watermark.Text.PosType.valueOf(xPosType));

			String yPosType = XMLHelper.attr(waterText, "YPosType");
			if(yPosType != null)
				text.setYPosType(Watermark.Text.PosType.valueOf(yPosType));
			
			String x = XMLHelper.attr(waterText, "X");
			if(x != null)
				text.setX(Float.valueOf(x));

			String y = XMLHelper.attr(waterText, "Y");
			if(y != null)
				text.setY(Float.valueOf(y));
			
			String width = XMLHelper.attr(waterText, "Width");
			if(width != null)
				text.setWidth(Float.valueOf(width));
			
			String height = XMLHelper.attr(waterText, "Height");
			if(height != null)
				text.setHeight(Float.valueOf(height));
			
			String fontName = XMLHelper.attr(waterText, "FontName");
			if(fontName != null)
				text.setFontName(fontName);
			
			String color = XMLHelper.attr(waterText, "Color");
			if(color != null)
				text.setColor(color);
			
			String fontSize = XMLHelper.attr(waterText, "FontSize");
			if(fontSize != null)
				text.setFontSize(Float.valueOf(fontSize));
			
			// The element's own text becomes the watermark text.
			String txt = XMLHelper.text(waterText);
			
			text.setText(txt);
		}
		return waterMark;
	}
	
	/**
	 * 处理数据文件
	 * @param zip
	 * @param sourceData
	 * @return
	 */
	protected Map processSourceData(ZipFile zip, String sourceData){
		// A null or missing entry gives an immutable empty map, which callers must not add to.
		if(sourceData == null) return Collections.emptyMap();
		InputStream sourceDataStream = openEntry(zip, sourceData);
		if(sourceDataStream == null) return Collections.emptyMap();
		Map data = new LinkedHashMap();
		Map imgs = new LinkedHashMap();
		XMLHelper xmls = new XMLHelper(sourceDataStream);
		try{
			Element[] nodes = xmls.list("/DataRoot/DataInfo");
			if(nodes != null){
				for (Element node : nodes) {
					String key = XMLHelper.attr(node, "Name");
					String value = XMLHelper.attr(node, "Value");
					String type = XMLHelper.attr(node, "Type");
					// A missing Value becomes "", so every DataInfo name is present in the result.
					if(value == null) value = "";
					// ImageFile entries, matched in any case, are noted here and first stored in
					// data with their raw path; the loop below replaces that path with image
					// bytes.
					if("ImageFile".equalsIgnoreCase(type))
						imgs.put(key, value);
					data.put(key, value);
				}
			}
		}finally{
			IOUtils.closeQuietly(sourceDataStream);
		}
		
		if(imgs.isEmpty()) return data;
		
		for (Iterator iterator = imgs.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry img = (Map.Entry) iterator.next();
			String key = (String) img.getKey();
			String value = (String) img.getValue();
			
			// "Empty", "null" or an empty value is replaced by a Base64 blank JPEG; if encoding
			// fails, the raw value stays in place.
			if("Empty".equalsIgnoreCase(value) || "null".equalsIgnoreCase(value) || value.length() < 1){
				try {
					data.put(key, Base64.encodeToString(ImageUtils.encodeImageToBytes(ImageUtils.getBlankImage(), "jpg"), false));
				} catch (Exception e) {}
				continue;
			}
			
			InputStream imgStream = null;
			try{
				// Any other value is read as a zip entry path and its bytes stored as Base64; on
				// failure the path string stays in data and an error is logged.
				imgStream = openEntry(zip, value);
				data.put(key, Base64.encodeToString(IOUtils.toByteArray(imgStream), false));
			}catch (Exception e) {
				log.error("将" + value + "转换为base64字符串时异常");
			}finally{
				IOUtils.closeQuietly(imgStream);
			}
		}
		
		return data;
	}

	
	/**
	 * Returns the text after the last dot, e.g. "Doc/a.png" gives "png"; a null entry or one with
	 * no dot gives "dat".
	 */
	protected String findSuffix(String entry){
		if(entry == null) return DEFAULT_SUFFIX;
		int index = entry.lastIndexOf(".");
		if(index == -1){
			return DEFAULT_SUFFIX;
		}
		return entry.substring(index + 1);
	}

	protected boolean isImage(String suffix){
		if(suffix == null) return false;
		return imageSuffixes.contains(suffix.toLowerCase());
	}
	
	
	/**
	 * Falls back to the alternate section spelling and then the alternate child spelling; if
	 * neither child list is found, the result is null.
	 */
	protected List processAttachs(ZipFile zip, XMLHelper xmls) {
		if(!isAppend("Attachs")) return null;
		
		Element attachsEle = xmls.find("/FileRoot/Attachs");
		if(attachsEle == null){
			attachsEle = xmls.find("/FileRoot/Attatchs");
		}
		
		if(attachsEle == null) return null;
		
		xmls = new XMLHelper(attachsEle);
		Element[] attachsElement = xmls.list("Attach");
		if(attachsElement == null){
			attachsElement = xmls.list("Attatch");
		}
		if(attachsElement == null) return null;
		List attachs = new ArrayList();
		
		for (Element attachEle : attachsElement) {
			String title = XMLHelper.attr(attachEle, "AttachTitle");
			String convert = XMLHelper.attr(attachEle, "Convert");
			String type = XMLHelper.attr(attachEle, "LogicType");
			// The file location is the Attach element's own text or, when that is null, the text
			// of its first child.
			String fileLoc = XMLHelper.text(attachEle);
			if(fileLoc == null){
				fileLoc = XMLHelper.text(XMLHelper.child(attachEle));
			}
			Attach attach = new Attach();
			attach.setTitle(title);
			// Boolean.valueOf gives true only for "true" in any case; any other value sets false,
			// and an absent Convert leaves the default.
			if(convert != null)
				attach.setConvert(Boolean.valueOf(convert));
			attach.setFileLoc(fileLoc);
			attach.setType(type);
			attachs.add(attach);
		}
		
		return attachs;
	}
	
	protected Operate processOperate(XMLHelper xmls) {
		if(!isAppend("Operate")) return null;
		Element operateEle = xmls.find("/FileRoot/Operate");
		if(operateEle == null) return null;
		Operate operate = new Operate();
		
		xmls = new XMLHelper(operateEle);
		
		// MergeGU's Type must match an enum constant; WidthLimit goes to posX, HeightLimit to posY
		// and CountLimit to count, each parsed as a number.
		Element mergeGUEle = xmls.find("MergeGU");
		if(mergeGUEle != null){
			operate.mergeGU = new Operate.MergeGU();
			
			String type = XMLHelper.attr(mergeGUEle, "Type");
			operate.mergeGU.type = Operate.MergeGU.Type.valueOf(type);
			
			String widthLimit = XMLHelper.attr(mergeGUEle, "WidthLimit");
			operate.mergeGU.posX = Float.valueOf(widthLimit);
			
			String heightLimit = XMLHelper.attr(mergeGUEle, "HeightLimit");
			operate.mergeGU.posY = Float.valueOf(heightLimit);

			String countLimit = XMLHelper.attr(mergeGUEle, "CountLimit");
			operate.mergeGU.count = Integer.valueOf(countLimit);
		}
		
		return operate;
	}
}
