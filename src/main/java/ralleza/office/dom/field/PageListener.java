/*
 * EventListener with one callback per edit kind (create, remove, change, move, resize), each given
 * an EditEvent.
 */
package ralleza.office.dom.field;

import java.util.EventListener;

public interface PageListener extends EventListener {

	void onCreate(EditEvent event);

	void onRemove(EditEvent event);

	void onChange(EditEvent event);
	
	void onMove(EditEvent event);
	
	void onResize(EditEvent event);

}
