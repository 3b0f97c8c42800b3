/*
 * Media property record holding an enabled flag, a category, a description, a source name and an
 * arbitrary payload object. Through the Property interface the category serves as the key and the
 * source as the value, so getKey, setKey, getValue and setValue read and write those two fields.
 */
package ralleza.office.dom.document;

import app.office.Property;

public class AudioAttribute extends AbstractSealObject implements Property {
   
    private boolean enabled = true;
    /**
     * Starts as "Audio", which getKey therefore returns until setKey or setCategory replaces it.
     */
    private String category = "Audio"; 
    private String description;
    private String source = null;
    private Object payload = null;

    public Object getPayload() {
		return payload;
	}
    
	public void setPayload(Object payload) {
		this.payload = payload;
	}

	@Override
	public int getType() {
        return 13;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean bEnable) {
        this.enabled = bEnable;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSource(String name) {
        this.source = name;
    }
    
    public String getSource() {
        return source;
    }

    @Override
    public String getKey() {
        return getCategory();
    }

    @Override
    public void setKey(String key) {
        setCategory(key);
    }

    @Override
    public String getValue() {
        return getSource();
    }

    @Override
    public void setValue(String value) {
        // A null value is ignored and the old source is kept; only setSource(null) clears it.
        if (value != null)
            setSource(value);
    }

	/**
	 * The text of this property is its value.
	 */
	@Override
	public String getText() {
		return getValue();
	}
}
