/*
 * A node in the handler tree that XmlConfigReader walks. Each node maps child element names to
 * handlers, and subclasses override the empty onStart, onDescend and onEnd hooks to act on an
 * element.
 */
package ccit.security;

import java.io.CharArrayWriter;
import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;

public class XmlElementHandler {

    private Hashtable children = new Hashtable();
    /**
     * Holds no state, so one static instance serves every unknown element in every reader.
     */
    private static IgnoreHandler ignoredHandler = new IgnoreHandler();

    public XmlElementHandler() {
    }

    public void addChild(String name, XmlElementHandler eHandler) {
        // Example /CA/KEY_LENGTH: the leading slash is stripped by recursion, CA is fetched or
        // created as a plain node, and KEY_LENGTH is put under it. If the same leaf name is
        // registered twice, the later handler is kept.
        int pos = name.indexOf("/");
        if (pos < 0) {
            this.children.put(name, eHandler);
        } else if (pos == 0) {
            this.addChild(name.substring(1), eHandler);
        } else {
            String sname = name.substring(0, pos);
            name = name.substring(pos + 1);
            XmlElementHandler nextHandler = (XmlElementHandler)this.children.get(sname);
            if (nextHandler == null) {
                nextHandler = new XmlElementHandler();
                this.children.put(sname, nextHandler);
            }

            nextHandler.addChild(name, eHandler);
        }

    }

    public void startChild(String uri, String localName, String qName, Attributes attributes, Stack procQueue) {
        XmlElementHandler eHandler = (XmlElementHandler)this.children.get(localName);
        if (eHandler == null) {
            eHandler = ignoredHandler;
            procQueue.push(eHandler);
        } else {
            // onDescend runs on the parent, then onStart on the child, before the child is pushed.
            this.onDescend();
            eHandler.onStart(uri, localName, qName, attributes);
            procQueue.push(eHandler);
        }

    }

    public void endChild(String uri, String localName, String qName, CharArrayWriter textBuffer, Stack procQueue) {
        // onEnd gets the shared buffer, which the next start tag resets, so a handler must copy
        // the text here.
        this.onEnd(uri, localName, qName, textBuffer);
        procQueue.pop();
        XmlElementHandler eHandler = (XmlElementHandler)procQueue.peek();
        if (eHandler != null) {
        }

    }

    public void onStart(String uri, String localName, String qName, Attributes attributes) {
    }

    public void onDescend() {
    }

    public void onEnd(String uri, String localName, String qName, CharArrayWriter textBuffer) {
    }

    public void onFinish() {
    }
}
