/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue1.
 */
package ccit.security;

import java.io.CharArrayWriter;

class PrimaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    PrimaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String qName_Ignored, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue1(ch.toString());
    }
}
