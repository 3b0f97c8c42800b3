/*
 * Holds an attachment's file location, title, logic type and a conversion flag as plain mutable
 * properties. Unset values read back as null, except the flag.
 */
package ralleza.office.parser.jaxb;

public class CTAttachType {

    protected String fileLoc;
    protected String attachTitle;
    protected Boolean convert;
    protected String logicType;

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String value) {
        this.fileLoc = value;
    }

    public String getAttachTitle() {
        return attachTitle;
    }

    public void setAttachTitle(String value) {
        this.attachTitle = value;
    }

    /**
     * An unset (null) flag reads as false, so callers get a primitive without a null check;
     * setConvert(null) restores that default.
     */
    public boolean isConvert() {
        if (convert == null) {
            return false;
        } else {
            return convert;
        }
    }

    public void setConvert(Boolean value) {
        this.convert = value;
    }

    public String getLogicType() {
        return logicType;
    }

    public void setLogicType(String value) {
        this.logicType = value;
    }
}
