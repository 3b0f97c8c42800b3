package ralleza.office.parser.jaxb;

public class CTDataType$Template {

    protected String value;
    protected String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        // An unset type reads as "uof", so callers always get a non-null type even when none was
        // set.
        if (type == null) {
            return "uof";
        } else {
            return type;
        }
    }

    public void setType(String value) {
        this.type = value;
    }
}
