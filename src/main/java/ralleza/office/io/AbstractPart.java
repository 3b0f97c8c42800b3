/*
 * Base for package parts that load themselves by SAX-parsing an entry from a DataSource and save
 * themselves or raw streams into a PackageOutput. rootDir holds the folder of the part's own
 * entry. readPart resolves a child's path against it with normalizePath and gives the child the
 * folder of the resolved path, so nested relative references keep resolving. writePart and
 * writeStream prefix output paths with it, and writePart hands the store on to the child. Most
 * setters near the end only forward to resolvePrefix, escapeXml or setElementName.
 */
package ralleza.office.io;

import office.util.XmlUtil;
import ralleza.util.FileTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.xml.sax.SAXException;

public abstract class AbstractPart extends XmlNodeHandler {


	public static final String PATH_SEPARATOR = "/";

	/**
	 * 数据的来源
	 */
	private DataSource dataSource = null;
	
	/**
	 * 输出的容器
	 */
	private PackageOutput packageStore = null;
	

	/**
	 * 部件的路径
	 */
	private String partPath = "";


	/**
	 * 用于指定根目录的名称
	 */
	private String rootDir = "";  //初始化为零长度的字符串
	public String getRootDir() {
		return this.rootDir;
	}
	
	/**
	 * Sets rootDir; setBaseDir, setRootPrefix and setRootDir all forward here.
	 */
	public void resolvePrefix(String rootDir){
		this.rootDir = rootDir;
	}
	

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public PackageOutput getPackageStore() {
		return packageStore;
	}

	public void setPackageStore(PackageOutput packageStore) {
		this.packageStore = packageStore;
	}


	public String getPartPath() {
		return partPath;
	}

	/**
	 * Stores partPath with each backslash turned into '/', e.g. 'Doc_0\Document.xml' becomes
	 * 'Doc_0/Document.xml'; partPath must not be null. setPartPath forwards here.
	 */
	public void escapeXml(String partPath) {
		this.partPath = partPath.replace("\\", "/");
	}


	
    protected void readPart(String path, AbstractPart part){
        try {
            String absPath = normalizePath(rootDir, path);
            
            int pos = absPath.lastIndexOf(AbstractPart.PATH_SEPARATOR);
            // pos > 0 skips names with no folder, leaving the child's rootDir unchanged;
            // 'Doc_0/Document.xml' gives the child 'Doc_0'.
            if(pos > 0){
                String prefix = absPath.substring(0, pos); //返回父目录
                part.resolvePrefix(prefix);
            }

            InputStream ins = openStream(absPath);
            // The SAXException is caught just below and rethrown unchecked, like any parse
            // failure.
            if(ins == null){
                throw new SAXException(new FileNotFoundException("无法从数据源中获取流:" + absPath));
                
            }else{
                OfdSaxHandler handler = new OfdSaxHandler(part);
                // The child's handler shares the root node of this part's context when there is
                // one.
                if(this.getContext() != null){
                    handler.setRootNode(getContext().getRootNode());
                }
                XmlUtil.parseSax(ins, handler);
                return;
            }

        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }
    

    
	/**
	 * 将部件对象输出到包中的指定路径
	 * 
	 * @param path
	 *            表示部件的路径
	 * @param part
	 *            表示要输出的部件对象
	 */
    protected void writePart(String path, AbstractPart part) {
        try {
            
            // A root of zero or one character is not prepended; root 'Doc_0' with 'Document.xml'
            // writes 'Doc_0/Document.xml'.
            if(getRootDir().length() > 1){
                path = getRootDir() + "/" + path;
            }
            
            PackageOutput store = getPackageStore();
            java.io.Writer w = store.openWriter(path);
            
            // The child writes into the same store, so its own writePart calls land in this
            // package.
            part.setPackageStore(store);
            part.write(w, 0);
            w.flush();
           
        } catch (Exception e) {
            // Exceptions are printed and dropped, so a failed child write does not reach the
            // caller.
            e.printStackTrace();
        }
    }

	/**
	 * 输出流信息
	 * @param path  流输出的路径
	 * @param is 输入流
	 */
	protected void writeStream(String path, InputStream is) throws IOException{
		
		if(getRootDir().length() > 1){
			path = getRootDir() + AbstractPart.PATH_SEPARATOR + path;
		}
		PackageOutput store = getPackageStore();
		
		// An existing path returns before the input stream is read.
		if(store.contains(path)){   //检查是否已经写了，如果是，则直接返回
		    return;
		}
		
        OutputStream os = store.openOutputStream(path);
        
        int length = -1;
        byte[] load = new byte[4048];
        // Copies in 4048-byte chunks until read returns -1 or 0; the store's stream is flushed
        // here.
        while((length = is.read(load)) > 0){
            os.write(load, 0, length);
        }
        
        is.close();
        os.flush();
		
	}
	
	protected void writeFile(String path, File file){
		
        // A missing file whose extension holds '~$', such as 'a.png~$1', is retried as 'a.png',
        // and the package path loses the same tail.
        if(!file.exists()){ //文件不存在时，尝试去掉文件名结尾追加的~$
            String name = file.getAbsolutePath();
            String suffix = name.substring(name.lastIndexOf("."));
            if(suffix.indexOf("~$") > 0){
                name = name.substring(0, name.lastIndexOf("~$"));
                path = path.substring(0, path.lastIndexOf("~$"));
                file = new File(name);
            }
      }

		// Open and write errors are printed and dropped.
		try {
			writeStream(path, new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void writeFileByPath(String path, String absPath){
	    File f = new File(absPath);
	    writeFile(path, f);
	}
	
	
	protected String resolveFromRoot(String path){
	    	
	    return normalizePath(getRootDir(), path);

	}
	
    /**
     * A path starting with '/' ignores basePath; any other path is joined to it. Empty and '.'
     * segments are dropped, and '..' or any longer run of dots moves the write index back one,
     * never below 0, so the next segment overwrites the earlier one. Example: base
     * 'Doc_0/Pages/Page_1' with '../../Res/1.png' fills Doc_0, Pages, Page_1, steps back to index
     * 1, then writes Res and 1.png at 1 and 2, giving 'Doc_0/Res/1.png'. A null or empty path
     * returns null; basePath must not be null.
     */
    protected String normalizePath(String basePath, String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        String base = basePath.replace("\\", AbstractPart.PATH_SEPARATOR);
        path = path.replace("\\", AbstractPart.PATH_SEPARATOR);

        char firstChar = path.charAt(0);
        String pathNew = null;
        if (firstChar == '/') {
            pathNew = path.substring(1);
        } else if (firstChar == '.') {
            pathNew = base + AbstractPart.PATH_SEPARATOR + path;
        }
        if (pathNew == null) {
            pathNew = base + AbstractPart.PATH_SEPARATOR + path;
        }

        String[] ar = pathNew.split(AbstractPart.PATH_SEPARATOR);
        String[] arr = new String[ar.length];

        int index = 0;
        for (String item : ar) {
            if (item == null || item.length() == 0 || item.matches("\\.")) {
                continue;
            } else if (item.matches("\\.+")) {
                arr[index--] = null;
                index = Math.max(0, index);
            } else {
                arr[index++] = item;
            }
        }
        StringBuilder sb = new StringBuilder();

        for (String item : arr) {
            if (item != null) {
                sb.append(item).append(AbstractPart.PATH_SEPARATOR);
            }
        }
        // Drops the separator appended after the last segment; a path of only dots and slashes
        // yields an empty string.
        if (sb.length() > 0) {
           sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
	
	/**
	 * AbstractDataSource.open rethrows IOException unchecked, so it still reaches this catch,
	 * where it is printed and turned into null; other exceptions propagate.
	 */
	protected InputStream openStream(String path){
		
		if(getDataSource() == null || path == null){
			return null;
		}
		
		try {
			return getDataSource().open(path);
		} catch (Exception e) {
			if (e instanceof IOException) {
				e.printStackTrace();
				return null;
			}
			throw sneakyThrow(e);
		}
		
	}


	/**
	 * 输出某个部件到一个目录下面
	 * @param dir  工作用目录
	 * @param pzName  部件在OFD包内的路径
	 * @return 输出文件的绝对路径
	 */
	public String exportPart(String dir, String pzName){

		InputStream is = getDataSource().open(pzName);
		File dir1 = new File(dir);

		if(!dir1.exists()){
			dir1.mkdirs();
		}

		String fileName = pzName.substring(pzName.lastIndexOf(AbstractPart.PATH_SEPARATOR) +1);
		File cacheFile = new File(dir1, fileName);
		if(!cacheFile.exists()){
		    FileTool.saveTo(is, cacheFile.getAbsolutePath());	
		}

		return cacheFile.getAbsolutePath();

	}
	
	/** 是否报告读写进度(所有部件共用) */
	private static boolean reportEnabled = true;

	/**
	 * reportEnabled is static, so this switches reporting for every part at once.
	 */
	public static void setReportEnabled(boolean enabled) {
		reportEnabled = enabled;
	}

	public static boolean isReportEnabled() {
		return reportEnabled;
	}

	/** 写出时使用的包：之后写出的部件都放入其中 */
	public void writePackage(PackageOutput store) {
		setPackageStore(store);
	}

	/** 元素名(setElementName的其他写法) */
	public void setLocId(String elementName) {
		setElementName(elementName);
	}

	/** 根目录(resolvePrefix的其他写法) */
	public void setBaseDir(String rootDir) {
		resolvePrefix(rootDir);
	}

	/** 根目录前缀（resolvePrefix的其他写法） */
	public void setRootPrefix(String rootDir) {
		resolvePrefix(rootDir);
	}

	/** 设置根目录（resolvePrefix的其他写法） */
	public void setRootDir(String rootDir) {
		resolvePrefix(rootDir);
	}

	/** 部件的路径（getPartPath的其他写法） */
	public String getPartName() {
		return getPartPath();
	}

	public void setPartPath(String partPath) {
		escapeXml(partPath);
	}

	protected String resolvePath(String path) {
		return resolveFromRoot(path);
	}

	/**
	 * 以非受检的方式抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


	/** 部件是否已解析完毕 */
	private boolean finished = false;

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/** 解析时交给子部件的资源与设置 */
	private Object resources;
	private Object settings;

	public Object getResources() {
		return resources;
	}

	public void setResources(Object resources) {
		this.resources = resources;
	}

	public Object getSettings() {
		return settings;
	}

	public void setSettings(Object settings) {
		this.settings = settings;
	}
}
