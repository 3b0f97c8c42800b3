/*
 * Registers as a CacheManager item rejecter, so each rejected cached File is removed from disk
 * through Cleaner.delete.
 */
package ralleza.office.parser.impl;

import ralleza.office.parser.util.Cleaner;
import ralleza.util.CacheManager;

import java.io.File;

final class BaseEDFParserClosure implements CacheManager.ItemRejecter<File> {
	/**
	 * 删除模板缓存的临时文件
	 */
	@Override
	public void reject(File file) {		
		Cleaner.delete(file);
	}
}
