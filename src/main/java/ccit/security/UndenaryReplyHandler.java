/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue10.
 */
package ccit.security;

import java.io.CharArrayWriter;

class UndenaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    UndenaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue10(ch.toString());
    }
}
