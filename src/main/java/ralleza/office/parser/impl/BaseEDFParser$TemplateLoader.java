package ralleza.office.parser.impl;

import ralleza.office.parser.util.Cleaner;
import ralleza.office.parser.util.WebClient;
import ralleza.util.CacheManager;

import java.io.File;

/**
 * 模板缓存加载  
 */
final class BaseEDFParser$TemplateLoader implements CacheManager.ItemLoader {
	final BaseEDFParser parser;
	private final String url;
	
	BaseEDFParser$TemplateLoader(final BaseEDFParser parser, String url) {
		this.parser = parser;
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
