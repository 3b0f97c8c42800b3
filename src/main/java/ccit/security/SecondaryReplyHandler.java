/*
 * When its element ends, stores the collected character data as a String in the reader's config
 * through setValue2.
 */
package ccit.security;

import java.io.CharArrayWriter;

class SecondaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    SecondaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onEnd(String qName_Ignored, String LocalName, String tagName, CharArrayWriter ch) {
        this.reader.config.setValue2(ch.toString());
    }
}
