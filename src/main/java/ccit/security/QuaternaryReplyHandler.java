/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue4.
 */
package ccit.security;

import java.io.CharArrayWriter;

class QuaternaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    QuaternaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue4(ch.toString());
    }
}
