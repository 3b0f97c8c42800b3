/*
 * An empty Serializable class whose only member is a fixed serialVersionUID, so its instances
 * carry no state.
 */
package ralleza.office.clipboard;

import java.io.Serializable;

public class SerialMarker implements Serializable {

	private static final long serialVersionUID = 668356183797790929L;
	

}
