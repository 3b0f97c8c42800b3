/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue13.
 */
package ccit.security;

import java.io.CharArrayWriter;

class TetradenaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    TetradenaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue13(ch.toString());
    }
}
