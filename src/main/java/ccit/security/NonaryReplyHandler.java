/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue9.
 */
package ccit.security;

import java.io.CharArrayWriter;

class NonaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    NonaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue9(ch.toString());
    }
}
