package ralleza.paper;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	@SuppressWarnings("rawtypes")
	private Hashtable extensions = null;
	private String description = null;
	private String fullDescription = null;
	private boolean extensionsListed = true;	
	private static String UNKNOWN_TYPE_DESCRIPTION = "Type Unknown";
	private static String HIDDEN_FILE_DESCRIPTION = "Hidden File";	
	@SuppressWarnings("rawtypes")
	private static Map filterCache=new HashMap();

	/**
	 * Creates a file filter with no extensions.
	 *
	 */
	public ExtensionFileFilter() {
		this.extensions = new Hashtable(1);
	}


	/**
	 * Creates a file filter that accepts files with the given extension.
	 *
	 */
	public ExtensionFileFilter(String extension)
	{
		this(extension,null);
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new ExtensionFileFilter("jpg","JPEG Image");
	 *
	 */
	public ExtensionFileFilter(String extension, String description)
	{
		this();
		if(extension!=null) addExtension(extension);
	if(description!=null) setDescription(description);	
	}

	/**
	 * Creates a file filter from the given string array and description.
	 * Example: new ExtensionFileFilter(String {"gif", "jpg"}, "Gif and JPG Images");
	 */
	public ExtensionFileFilter(String[] filters, String description) {
		this();
		for (int i = 0; i < filters.length; i++) {			
			addExtension(filters[i]);
		}
		if(description!=null) 
			setDescription(description);
	}

	/**
	 * Return true if this file should be shown in the directory pane, 
	 * false if it shouldn't.
	 *
	 * Files that begin with "." are ignored.
	 *
	 * @see #getExtension
	 */
	@Override
	public boolean accept(File f) {
		if(f != null) {
			if(f.isDirectory()) {
				return true;
			}
			String extension = getExtension(f);
			// Keys are stored lower-cased and getExtension lower-cases its result, so the match
			// ignores case.
			if(extension != null && extensions.get(extension) != null)
			{
				return true;
			};
		}
		return false;
	}

	/**
	 * Return the extension portion of the file's name .
	 *
	 * @see FileFilter#accept
	 */
	public static String getExtension(File f) {
		if(f != null) {
			String filename = f.getName();
			int i = filename.lastIndexOf('.');
			// Requires a dot that is neither first nor last. "a.JPG" gives "jpg", while ".profile"
			// and "name." give null, so hidden files and trailing dots are never accepted.
			if(i>0 && i<filename.length()-1) {
				return filename.substring(i+1).toLowerCase();
			};
		}
		return null;
	}

	/**
	 * Adds a filetype "dot" extension to filter against.
	 * The extension is stored in lower case.
	 */
	private void addExtension(String extension) {
		if(extensions == null) {
			extensions = new Hashtable(5);
		}
		// The value is unused; only key presence matters. Clearing fullDescription forces
		// getDescription to rebuild its cached text.
		extensions.put(extension.toLowerCase(), this);
		fullDescription = null;
	}

	/**
	 * Returns the human readable description of this filter. For
	 * example: "JPEG and GIF Image Files (*.jpg, *.gif)"
	 *
	 * @see #setDescription
	 * @see #setExtensionsListed
	 * @see #getExtensionsListed
	 * @see FileFilter#getDescription
	 */
	@Override
	public String getDescription() {
		if(fullDescription == null) {
			// The list is appended when there is no description or listing is on. Hashtable key
			// order is unspecified, so "(*.jpg, *.jpeg)" may come out in either order.
			if(this.description == null || getExtensionsListed()) {
				// With no description and no extensions the result is just "()".
				fullDescription = (this.description==null)? "(":this.description + " (";
					// build the description from the extension list
					Enumeration extensionsList = extensions.keys();
					if(extensionsList != null && extensionsList.hasMoreElements()) {
						fullDescription += "*." + (String) extensionsList.nextElement();
						while (extensionsList.hasMoreElements()) {
							fullDescription += ", *." +  (String) extensionsList.nextElement();
						}							
					}
					fullDescription += ")";				
			}			
			else {
				fullDescription = this.description;
			}
		}
		return fullDescription;
	}		

	/**
	 * Sets the human readable description of this filter. For
	 * example: setDescription("Gif and JPG Images");
	 *
	 * @see #getDescription
	 * @see #setExtensionsListed
	 * @see #getExtensionsListed
	 */
	private void setDescription(String description) {
		this.description = description;
		fullDescription = null;
	}
	

	/**
	 * Determines whether the extension list (.jpg, .gif, etc) should
	 * show up in the human readable description.
	 *
	 * Only relevent if a description was provided in the constructor.
	 *
	 * @see #getDescription
	 * @see #setDescription
	 * @see #getExtensionsListed
	 */
	public void setExtensionsListed(boolean b) {
		extensionsListed = b;
		fullDescription = null;
	}

	/**
	 * Returns whether the extension list (.jpg, .gif, etc) should
	 * show up in the human readable description.
	 *
	 * Only relevent if a description was provided in the constructor.
	 *
	 * @see #getDescription
	 * @see #setDescription
	 * @see #setExtensionsListed
	 */
	public boolean getExtensionsListed() {
		return extensionsListed;
	}


	// returns the description
	@Override
	public String toString() {
		return this.getDescription();
	}

	/**
	 * Returns the extension key under which the given filter is cached,
	 * or "all" if it is not cached.
	 * @param filter FileFilter
	 * @return String
	 */
	public static String getExtensionOf(FileFilter filter){
		final String defauletExt = "all";
		// Linear search by equals over the cache; the first matching key is returned. Two keys can
		// share one filter value only if they were cached separately.
		for(String key:(Set<String>)filterCache.keySet()){
			if(filter.equals(filterCache.get(key))){
				return key;
			}
		}
		return defauletExt;
	}

	/**
	 * Returns a file filter of a certain format.
	 * @param type String
	 * @return FileFilter
	 */
	public static FileFilter forExtension(String type){
		// The cache key is the raw type string, so "JPG" and "jpg" get separate entries holding
		// separate filter instances. The static map is shared by all callers.
		if(filterCache.containsKey(type)){
			return (FileFilter)filterCache.get(type);
		}
		ExtensionFileFilter result = null;
		if("jpg".equalsIgnoreCase(type)||"jpeg".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter(new String[]{"jpg","jpeg"},"JPEG图像");
		}	
		else if("tif".equalsIgnoreCase(type)||"tiff".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter(new String[]{"tif","tiff"},"TIFF图像");
		}
		else if("png".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter(new String[]{"png"},"PNG图像");
	
		}
		else if("bmp".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter(new String[]{"bmp"},"位图图像");			
		}
		else if("doc".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("doc", "WORD97-2003格式");
		}
		else if("docx".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("docx","WORD2007格式");
		}
		else if("rtf".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("rtf", "富文本格式");
		}
		else if("txt".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("txt", "无格式文本");
		}
		else if("uof".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uof","中文办公软件文档格式");
		}
		else if("uot".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uot","中文办公软件文档格式2.0");
		}
		else if("uos".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uos","中文办公软件文档格式2.0");
		}
		else if("uoa".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uoa","中文办公软件文档格式2.0扩展");
		}
		else if("uom".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uom","中文办公软件文档格式2.0扩展");
		}
		else if("uop".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("uop","中文办公软件文档格式2.0");
		}else if("xml".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("xml","中联部流式文件");
		}	
		else if("edf".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("edf","中联部版式文档");
		}
		else if("dia".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("dia","版联08格式");
		}
		else if("ofd".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("ofd","国家版式文档标准格式");
		}
		else if("pdf".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("pdf","Adobe便携式文档");
		}	
		else if("html".equalsIgnoreCase(type)){
			result = new ExtensionFileFilter("html","HTML网页文件");
		}	
		// Unknown types are cached as null, so a later call with the same key returns null from
		// the cache without rechecking.
		filterCache.put(type, result);
		return result;
	}
}
