/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue3.
 */
package ccit.security;

import java.io.CharArrayWriter;

class TertiaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    TertiaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String qName, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue3(ch.toString());
    }
}
