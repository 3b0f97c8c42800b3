/*
 * Listens for flavor changes on a CesClipboard and, on each change, queries that clipboard's
 * available data flavors and discards the result.
 */
package test.dom;

import ralleza.office.clipboard.CesClipboard;

import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;

final class OfficeClipboardListener implements FlavorListener {
    
    final CesClipboard owner;
    OfficeClipboardListener(CesClipboard owner) {
        this.owner = owner;
    }

    @Override
    public void flavorsChanged(FlavorEvent e) {
        owner.getAvailableDataFlavors();
    }
}
