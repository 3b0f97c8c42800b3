/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue8.
 */
package ccit.security;

import java.io.CharArrayWriter;

class OctonaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    OctonaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue8(ch.toString());
    }
}
