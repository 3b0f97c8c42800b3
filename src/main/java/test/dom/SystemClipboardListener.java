/*
 * Listens for flavor changes on an AWT Clipboard and, on each change, queries that clipboard's
 * available data flavors and discards the result.
 */
package test.dom;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;

final class SystemClipboardListener implements FlavorListener {

    final Clipboard clipboard;

    SystemClipboardListener(Clipboard clipboard) {
        this.clipboard = clipboard;
    }

    @Override
    public void flavorsChanged(FlavorEvent e) {
        clipboard.getAvailableDataFlavors();
    }
}
