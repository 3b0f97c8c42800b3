package ccit.security.crypto3;

/**
 * <p>Title: KeyName</p>
 * 密钥名.
 */
public class KeyName implements KeyItem{
    
	/**
	 * 密钥名
	 */
	private String name;
	
	/**
	 * 构造函数
	 */
	public KeyName(){
		;
	}

	/**
	 * 获取密钥名
	 * @return name String
	 */
	public String getName() {
		// Null until setName is called; no default name is given.
		return name;
	}

	/**
	 * 设置密钥名
	 * @param name String
	 */
	public void setName(String name) {
		this.name = name;
	}
}
