/*
 * Groups an identifier with an optional file part and an optional data part; either may stay null,
 * and nothing here checks that one or both are set.
 */
package ralleza.office.parser.jaxb;

public class CTComponentType {

    protected CTFileType file;
    protected CTDataType data;
    protected String id;

    public CTFileType getFile() {
        return file;
    }

    public void setFile(CTFileType value) {
        this.file = value;
    }

    public CTDataType getData() {
        return data;
    }

    public void setData(CTDataType value) {
        this.data = value;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }
}
