/*
 * Describes a file by location, format, title and image resolution as mutable properties.
 */
package ralleza.office.parser.jaxb;

public class CTFileType {

    protected String fileLoc;
    protected String format;
    protected String title;
    protected Long imageDPI;

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String value) {
        this.fileLoc = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * A null resolution falls back to 96 and a stored Long is unboxed, so callers always get a
     * primitive; e.g. setImageDPI(null) then getImageDPI() gives 96.
     */
    public long getImageDPI() {
        if (imageDPI == null) {
            return 96;
        } else {
            return imageDPI;
        }
    }

    public void setImageDPI(Long value) {
        this.imageDPI = value;
    }
}
