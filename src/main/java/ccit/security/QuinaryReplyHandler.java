/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue5.
 */
package ccit.security;

import java.io.CharArrayWriter;

class QuinaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    QuinaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue5(ch.toString());
    }
}
