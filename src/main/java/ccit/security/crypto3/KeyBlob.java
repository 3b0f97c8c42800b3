package ccit.security.crypto3;

/**
 * <p>Title: KeyBlob</p>
 * 密钥BLOB
 */
public class KeyBlob implements KeyItem{
	
    /**
     * Blob的类型
     */
    private int blobType;
    /**
     * Blob数据
     */
    private byte[] blobData;

    /**
     * 构造函数
     */
    public KeyBlob() {
        ;
    }

    /**
     * 获取密钥blob的类型
     * @return blob的类型
     */
    public int getBlobType() {
        // The type value is kept as given and never checked.
        return blobType;
    }

    /**
     * 设置密钥blob的类型
     * @param keyType int
     */
    public void setBlobType(int keyType) {
        // Stores the value into blobType even though the parameter is named keyType.
        blobType = keyType;
    }

    /**
     * 获取密钥blob内的数据
     * @return blob的数据
     */
    public byte[] getBlobData() {
        return blobData;
    }

    /**
     * 设置密钥Blob内的数据
     * @param keyData blob的数据
     */
    public void setBlobData(byte[] keyData) {
        blobData = keyData;
    }
}
