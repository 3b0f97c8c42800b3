/*
 * Carries an edit notification from a source object to EditListener callbacks: an optional target
 * document, a name, an arbitrary payload and three flags. All of this is plain mutable state set
 * through setters after construction, so a flag one listener changes is seen by anyone holding the
 * same event object.
 */
package ralleza.office.ctrl;

import java.util.EventObject;

import ralleza.office.dom.document.AbstractUofDocument;

public class EditEvent extends EventObject
{

	private static final long serialVersionUID = 1L;
	private AbstractUofDocument target = null;
	private Object payload;
	private String name = null;
	/**
	 * The three flags start true; only an explicit setter call clears them.
	 */
	private boolean allowed = true;
	private boolean visible = true;
	private boolean enabled = true;
	public boolean getAllowed() {
		return this.allowed;
	}
    	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}
    	public boolean getVisible() {
		return this.visible;
	}
    	public void setVisible(boolean visible) {
		this.visible = visible;
	}
    	public boolean getEnabled() {
		return this.enabled;
	}
    	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    	public EditEvent(Object source){ super(source);	}
    	
	public EditEvent(Object source, AbstractUofDocument target)
	{
		super(source);
		this.setTarget(target);
	}
	/**
	 * @return the target
	 */
	public AbstractUofDocument getTarget()
	{
		return target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(AbstractUofDocument target)
	{
		this.target = target;
	}
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @return the payload
	 */
	public Object getPayload()
	{
		return payload;
	}
	/**
	 * @param payload the payload to set
	 */
	public void setPayload(Object payload)
	{
		this.payload = payload;
	}	
	
}
