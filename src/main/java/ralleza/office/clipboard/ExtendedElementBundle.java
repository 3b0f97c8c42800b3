/*
 * Has the same fields and accessors as ElementBundle, plus preview and extra accessors: setPreview
 * discards its argument, and getPreview and getExtra return null. It uses the same
 * serialVersionUID value as ElementBundle but is a separate class with no inheritance between
 * them.
 */
package ralleza.office.clipboard;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape.ControlBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtendedElementBundle implements Serializable{
	private static final long serialVersionUID = 3098609594480214662L;
	private Document2 leadElement;
	private Page body;
	private Layer stamp;
	/**
	 * getItems returns this live list, so callers can change the bundle's items directly.
	 */
	private List items = new ArrayList();
	public Document2 getLeadElement() {
		return leadElement;
	}
	public void setLeadElement(Document2 leadElement) {
		this.leadElement = leadElement;
	}
	public Page getBody() {
		return body;
	}
	public void setBody(Page body) {
		this.body = body;
	}
	public Layer getStamp() {
		return stamp;
	}
	public void setStamp(Layer stamp) {
		this.stamp = stamp;
	}
	public List getItems() {
		return items;
	}
	public void addItem(ShapeElement item){
		items.add(item);
	}
	public void setPreview(ControlBase cb){
		
	}
	public Object getExtra(){
		return null;
	}
	public ControlBase getPreview(){
		return null;
	}
}
