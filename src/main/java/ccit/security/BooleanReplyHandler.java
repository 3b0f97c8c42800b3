/*
 * When an element closes, turns its collected text into the reader's config flag through setFlag.
 */
package ccit.security;

import java.io.CharArrayWriter;

class BooleanReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    BooleanReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
    	boolean flag = false;
    	String _value = ch.toString();
    	// The match is exact and case-sensitive: only TRUE gives true, so true, empty text or TRUE
    	// with surrounding spaces give false.
    	if(_value.equals("TRUE")){
    		flag = true;
    	}
        this.reader.config.setFlag(flag);
    }
}
