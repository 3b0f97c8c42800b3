package ccit.security.key;

public class KeyData implements KeyInfo {
	
    //密钥类型
    private int keyType;
    //密钥数据
    private byte[] data;


	
	
	/**
	 * 获得密钥类型
	 *
	 */ 
	public int getKeyType() {
		return keyType;
	}
	
	/**
	 * 设置密钥类型
	 * @param keyType
	 */
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	
	
	/**
	 * 得到秘钥
	 * @return
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 设置秘钥
	 * @param data
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

}
