/*
 * Gives empty bodies to the six part and range callbacks of ContentListener, so a subclass
 * overrides only the events it needs; each with-node variant also receives the UofDocument node
 * involved.
 */
package ralleza.office.io;

import ralleza.office.dom.document.UofDocument;

public abstract class AbstractEventAdapter implements ContentListener {

	@Override
	public void onPartStart(String tagName) {
	}
	
	@Override
	public void onPartStartWithNode(String tagName,UofDocument node) {
	}
	
	@Override
	public void onRangeStart(int start,int end,String domainName) {
	}
	
	@Override
	public void onRangeStartWithNode(int start,int end,String domainName,UofDocument node) {
	}
	
	@Override
	public void onPartEnd(String tagName) {
	}
	
	@Override
	public void onPartEndWithNode(String tagName,UofDocument node) {
	}
}
