/*
 * Describes a data entry by schema, file location and title, plus an optional nested template
 * holding a value and a type. Fields are independent mutable properties with no validation; only
 * the template's type has a fallback value.
 */
package ralleza.office.parser.jaxb;

public class CTDataType {

    protected CTDataType.Template template;
    protected String fileSchema;
    protected String fileLoc;
    protected String title;

    public CTDataType.Template getTemplate() {
        return template;
    }

    public void setTemplate(CTDataType.Template value) {
        this.template = value;
    }

    public String getFileSchema() {
        return fileSchema;
    }

    public void setFileSchema(String value) {
        this.fileSchema = value;
    }

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String value) {
        this.fileLoc = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

	public static class Template {

	    protected String value;
	    protected String type;

	    public String getValue() {
	        return value;
	    }

	    public void setValue(String value) {
	        this.value = value;
	    }

	    public String getType() {
	        // A missing type falls back to "uof", so getType never returns null, even when setType
	        // was never called or was given null.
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
}
