package ccit.security.crypto3;

/**
 * <p>Title: KeyIndex</p>
 * 密钥索引.
 */
public class KeyIndex implements KeyItem{
    
	/**
	 * 密钥索引值
	 */
	private int index = -1;
	
	/**
	 * 构造函数
	 */
	public KeyIndex(){
		;
	}

	/**
	 * 获取密钥索引值
	 * @return index int
	 */
	public int getIndex() {
		// Returns -1 until setIndex is called, so -1 marks an index that was never set.
		return index;
	}

	/**
	 * 设置密钥索引值
	 * @param index int
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
