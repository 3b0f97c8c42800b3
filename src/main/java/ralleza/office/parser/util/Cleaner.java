/*
 * Defers deletion of files that could not be removed at once. delete tries immediately and queues
 * failures, willDelete only queues, and clear drains the shared concurrent queue, retrying each
 * entry. A file still present after a failed attempt has its fail count raised and is re-queued
 * for the next clear call, until the retry limit hands it to deleteOnExit.
 */
package ralleza.office.parser.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 延迟清理
 */
public class Cleaner {
	private static Log log = LogFactory.getLog(Cleaner.class);
	
	private final static int MAX_RETRIES = 3;

	/**
	 * Shared by all threads; holds PendingFile entries added by willDelete and delete, and is
	 * drained only by clear.
	 */
	private static Queue pending = new ConcurrentLinkedQueue();

	/**
	 * 清理
	 */
	public static void clear() {
		if (pending.isEmpty()) {
			if (log.isTraceEnabled()){
				log.trace("Has nothing to clean");
			}
			return;
		}
		
		// Retries are gathered here and re-added after the loop, so poll does not hand the same
		// failing file back within one call and the loop can end.
		List again = new ArrayList();
		PendingFile one = null;
		while ((one = (PendingFile)pending.poll()) != null){
			File temp = one.file;
			// Files that vanished since queuing are dropped without counting a failure.
			if (!temp.exists()){
				continue;
			}
			
			boolean success = FileUtils.deleteQuietly(temp);
			if (log.isDebugEnabled()){
				log.debug("Delete file " + success + ". >> " + temp.getAbsolutePath());
			}
			if (!success && temp.exists()){
				one.failCount++;
				// A file is re-queued after its first three failures and given up on the fourth,
				// when failCount becomes 4.
				if (one.failCount > MAX_RETRIES){
					if (log.isWarnEnabled()){
						log.warn("Fail " + MAX_RETRIES + " times, will give up. >> " + temp.getAbsolutePath());
					}
					temp.deleteOnExit();
				} else {
					if (log.isWarnEnabled()){
						log.warn("Delete fail, will attemp again. >> " + temp.getAbsolutePath());
					}
					again.add(one);
				}
			}
		}

		if (!again.isEmpty()){
			pending.addAll(again);
		}
	}



	/**
	 * 标记一个待删除的文件(文件不实际删除)
	 */
	public static void willDelete(File file) {
		// Null or missing files are ignored, so the queue only gets files that existed when
		// marked.
		if (file != null && file.exists()) pending.add(new PendingFile(file));
	}
	
	/**
	 * 标记多个待删除的文件(文件不实际删除)
	 */
	public static void willDelete(Collection files){
		if (files == null) return;
		for (Iterator it = files.iterator(); it.hasNext(); ){
			willDelete((File)it.next());
		}
	}
	
	
	/**
	 * 标记+清理
	 */
	public static void delete(Collection files) {
		if (files == null) return;
		Iterator it = files.iterator();
		while (it.hasNext()){
			File one = (File)it.next();
			delete(one);
		}
	}

	/**
	 * 标记+清理
	 */
	public static void delete(File file) {
		if (file != null && file.exists()){
			if (!FileUtils.deleteQuietly(file)){
				if (log.isWarnEnabled()) {
					log.warn("Delete failed，add to clear task! >> " + file.getAbsolutePath());
				}
				pending.add(new PendingFile(file));
			}
		}
	}

}
