/*
 * Keeps a CaConfigReader reference but overrides no callback, so behaves exactly as
 * XmlElementHandler.
 */
package ccit.security;

class DenaryReplyHandler extends XmlElementHandler {
    final CaConfigReader reader;

    DenaryReplyHandler(CaConfigReader reader) {
        super();
        this.reader = reader;
    }
}
