/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue7.
 */
package ccit.security;

import java.io.CharArrayWriter;

class SeptenaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    SeptenaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String uris, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue7(ch.toString());
    }
}
