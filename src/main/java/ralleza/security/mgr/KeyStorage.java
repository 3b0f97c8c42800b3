/*
 * Contract for loading and saving a raw list of key records, with four kind constants numbered 0
 * to 3.
 */
package ralleza.security.mgr;

import java.util.List;

/**
 * 对Key档案的存取
 * 
 */
public interface KeyStorage {

	static final int KIND_FIRST = 0;
	static final int KIND_SECOND = 1;
	static final int KIND_THIRD = 2;
	static final int KIND_FOURTH = 3;

	public abstract List loadKeys();

	public abstract void saveKeys(List keyArchives);
}
