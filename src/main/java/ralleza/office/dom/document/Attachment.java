/*
 * Holds an attachment's metadata (id, path, MIME type, encoding, size, key) and its content as
 * Base64 text. saveToFile turns that text back into bytes on disk. getType reports 19, the same
 * value AbstractElement returns.
 */
package ralleza.office.dom.document;

import ralleza.util.FileTool;

/**
 * 附件。
 *
 */

public class Attachment extends AbstractSealObject {
    /**
     * 附件标识。
     */
    private String id;
    /**
     * 附件路径。
     */
    private String path;
    /**
     * 文件内容类型。
     */
    private String mimeType;
    /**
     * 文件内容编码方式。
     */
    private String encoding = null;
    /**
     * 文件内容大小。
     */
    private float size = 0.0f;
    /**
     * 附件内容key。
     * */
    private String key;
    /**
     * 附件内容。
     * */
    private String content;

    /**
     * 返回附件内容。
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置附件内容。
     */
    public void setContent(String v) {
        this.content = v;
    }

    /**
     * 返回附件内容类型。*/
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 设置附件内容类型。*/
    public void setMimeType(String v) {
        this.mimeType = v;
    }

    /**
     * 返回附件标识。
     */
    public String getId() {
        return id;
    }

    /**
     * 设置附件标识。
     */
    public void setId(String v) {
        this.id = v;
    }

    /**
     * 设置附件大小。
     */
    public void setSize(float v) {
        size = v;
    }

    /**
     * 返回附件大小。
     */
    public float getSize() {
        return size;
    }

    /**
     * 设置附件内容编码方式。
     */
    public void setEncoding(String v) {
        encoding = v;
    }

    /**
     * 返回附件内容编码方式。
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * 设置附件内容key。
     */
    public void setKey(String v) {
        key = v;
    }

    /**
     * 返回附件内容key。
     */
    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String v) {
        this.path = v;
    }

    @Override
    public int getType() {
        return 19;
    }

    /**
     * 将附件内容写入文件。
     */
    public void saveToFile(String filename) {
        FileTool.saveTo(java.util.Base64.getMimeDecoder().decode(content), filename);
    }
}
