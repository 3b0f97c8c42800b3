/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue12.
 */
package ccit.security;

import java.io.CharArrayWriter;

class TridenaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    TridenaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue12(ch.toString());
    }
}
