/*
 * Base class for the element handlers. It adds to AbstractPart a part name, an integer state and
 * shared helpers: a digest of a part's bytes, export of a package entry to a temporary local file,
 * and XML entity unescaping. It also offers aliases that forward to AbstractPart's data source,
 * package store, context and root directory.
 */
package office.io.edf.ofd;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.edf.EDFOFDReader;
import cert.security.JceSigner;
import ralleza.security.cert.CertService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * OFD 元素处理器基类
 */
public abstract class BaseOfdHandler extends AbstractPart implements OfdConstants {
	protected SealInfoBase document;
	protected String partName;
	/**
	 * Plain integer set through setState; getState and getDocIndex both return this same field.
	 */
	private int state = 0;
	public void setDocument(SealInfoBase doc){
		document = doc;
	}
	protected boolean isBodyState(){
		// True when the EDFOFDReader on the context is at level 3, in which case matchesElement
		// rejects every element. The cast throws ClassCastException if the context holds a
		// different reader type.
		return isInState(3);
	}
	protected int getState(){
		return state;
	}
	public void setState(int state){
		this.state = state;
	}
	// 比较读取器当前层级
	private boolean isInState(int level){
		EDFOFDReader edfRd = (EDFOFDReader) getContext().getReader();
		return edfRd.getLevel()==level;
	}
	public boolean matchesElement(String uri,String qName){
		if (isBodyState()) return false;
		return isElement(uri,qName);
	}
	public String digestText(String text){
		return digestPart(new JceSigner(null,null),text
				,"http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
	}
	/**
	 * Reads the whole part named by partName from the data source and hands its bytes, with text,
	 * to the service's readSealImage, returning the result as Base64. The stream is closed even
	 * when reading fails, and checked exceptions are rethrown unchecked.
	 */
	@lombok.SneakyThrows
	public String digestPart(CertService certService,String text,String algorithm){
		InputStream in = getDataSource().open(partName);
		try{
			return digestBytes(certService,text, org.apache.commons.io.IOUtils.toByteArray(in));
		} finally {
			org.apache.commons.io.IOUtils.closeQuietly(in);
		}
	}
	protected String digestBytes(CertService certService,String text,byte[] content){
		return ralleza.util.StringTool.bytesToBase64Str(certService.readSealImage(new ByteArrayInputStream(content),text));
	}
	public void setPartName(String partName){
		this.partName = partName;
	}

	/**
	 * 部件名：读取时为元素中记录的文本(如DocRoot里的路径)，否则为setPartName给的名字。
	 */
	@Override
	public String getPartName(){
		// Surrounding whitespace is trimmed, and blank text falls back to partName.
		String text = getText();
		if(text != null && text.trim().length() > 0){
			return text.trim();
		}
		return partName;
	}

	/** 根元素上的名字空间声明；没有登记名字空间时为空串 */
	public String getRawText(){
		return buildNamespaceDeclarations();
	}

	public String getExtraAttributes(){
		return buildNamespaceDeclarations();
	}

	/** 签章信息所在的文档 */
	public SealInfoBase getDocumentSource(){
		return document;
	}

	/** 读取部件的数据源；本部件没有设置时取父处理器的(子部件随父部件从同一个包读取) */
	@Override
	public ralleza.office.io.DataSource getDataSource(){
		// If the parent is also a BaseOfdHandler, its own getDataSource does the same lookup, so
		// the search climbs until some ancestor has a source.
		ralleza.office.io.DataSource source = super.getDataSource();
		if(source == null && getParent() instanceof AbstractPart)
			source = ((AbstractPart) getParent()).getDataSource();
		return source;
	}

	/** 读取部件的数据源 */
	public void setContentSource(ralleza.office.io.DataSource source){
		setDataSource(source);
	}

	public ralleza.office.io.DataSource getContentSource(){
		return getDataSource();
	}

	/** 写出部件的包 */
	public void setArchive(ralleza.office.io.PackageOutput archive){
		setPackageStore(archive);
	}

	public ralleza.office.io.PackageOutput getArchive(){
		return getPackageStore();
	}

	public void setWriteContext(ralleza.office.io.PackageOutput archive){
		setPackageStore(archive);
	}

	public ralleza.office.io.PackageOutput getWriteContext(){
		return getPackageStore();
	}

	/** 多文档写出时的文档序号(0为第一个) */
	public int getDocIndex(){
		return state;
	}

	/** 解析上下文：加入的处理器接收其后的SAX事件 */
	public ralleza.office.io.OfdSaxHandler getContainer(){
		return getContext();
	}

	/** 部件的基础目录(相对路径从这里解析) */
	public String getBaseLocation(){
		return getRootDir();
	}

	public void setBaseLocation(String location){
		resolvePrefix(location);
	}

	private String currentPath;

	public String getCurrentPath(){
		return currentPath;
	}

	public void setCurrentPath(String path){
		this.currentPath = path;
	}

	/** 把文件或数据作为条目写入包 */
	public void addEntry(String path, java.io.File file){
		writeFile(path, file);
	}

	public void addEntry(String path, byte[] data){
		try{
			// IOException is rethrown as UncheckedIOException, so callers need not declare it.
			writeStream(path, new ByteArrayInputStream(data));
		}catch(java.io.IOException e){
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** 标记其文本要读取的子元素：开始记录文本 */
	public void setSkipElement(boolean skip){
		setRecording(skip);
	}

	/** 读入一个资源部件(路径相对于本部件的目录) */
	protected void addResource(String path, AbstractPart handler){
		// as the other parts, the resource part reads through its parent's data source
		handler.setParent(this);
		readPart(path, handler);
	}

	/** 每个数据源(一次读入)解出文件的目录，各自新建，不取前一次读入留下的同名文件 */
	private static final java.util.Map<Object, String> partDirs = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

	/**
	 * 把包内的文件位置(相对于本部件的目录)解出为本地文件，返回其绝对路径；附件和内嵌字体按这个路径读取。
	 */
	@lombok.SneakyThrows
	public String decodeValue(String location){
		// Each data source gets its own temporary directory, created on first use and reused for
		// later entries of that source. The location is resolved against the root directory before
		// exportPart writes the file.
		String dir = partDirs.get(getDataSource());
		if (dir == null) {
			dir = java.nio.file.Files.createTempDirectory("ofd_parts").toString();
			partDirs.put(getDataSource(), dir);
		}
		return exportPart(dir, normalizePath(getRootDir(), location));
	}

	/** 内嵌字体文件的位置解出为本地文件 */
	public String decodeEmbedFile(String location){
		return decodeValue(location);
	}

	/** 还原文本中的XML实体(&lt; &gt; &quot; &apos; &amp;)，写出时原样输出 */
	public String unescapeText(String text){
		if(text == null) return null;
		// &amp; is replaced last, so &amp;lt; becomes &lt; and not <.
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
