/*
 * Pairs a file queued by Cleaner with its count of failed delete attempts.
 */
package ralleza.office.parser.util;

import java.io.File;

/**
 * 待删除的文件及其删除失败次数
 */
class PendingFile {

	File file;

	int failCount;

	public PendingFile(File file) {
		this.file = file;
	}

}
