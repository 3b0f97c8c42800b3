/*
 * A single instance, created on the first getInstance call, wraps the default Toolkit's system
 * clipboard and registers itself as owner whenever it writes. readContents copies each flavor now
 * on the system clipboard into a cached ClipTransferable. That cache is created on first use and
 * then reused, so flavors read later overwrite earlier entries of the same flavor but do not
 * remove other entries.
 */
package ralleza.office.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClipboardManager implements ClipboardOwner {

    private Clipboard clipboard;

    /**
     * Only stored and returned through setMode and getMode.
     */
    int mode = 0;

    private ClipTransferable cachedData = null;

    /**
     * Listeners registered through addListener.
     */
    private List listeners = new ArrayList();

    private static ClipboardManager instance = null;

    public static ClipboardManager getInstance() {
        if (instance == null) {
            instance = new ClipboardManager();
        }

        return instance;
    }

    private ClipboardManager() {
        Object initial = null;
        // Toolkit.getSystemClipboard throws HeadlessException in a headless environment, so
        // getInstance fails there.
        clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {

    }
    
    public void setContents(Transferable transferable) {
        // Passing this as owner means lostOwnership is called when another owner replaces the
        // contents; that callback is empty.
        clipboard.setContents(transferable, this);
    }

    public void pasteText(ClipTransferable clipTransferable) {
        String str = "";
        try {

            Transferable content = clipboard.getContents(this);
            // Any failure, such as empty contents or no string flavor, is caught and printed.
            str = (String) content.getTransferData(DataFlavor.stringFlavor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Clipboard getClipboard() {
        return this.clipboard;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    // copies every flavor of the system clipboard into the cached transferable
    public void readContents() {
        Transferable trans = clipboard.getContents(this);
        if (trans == null) {
            return;
        }
        DataFlavor[] flavors = trans.getTransferDataFlavors();
        if (cachedData == null) {
            this.cachedData = new ClipTransferable();
        }
        // Each flavor is fetched on its own, so an unsupported or unreadable flavor is printed and
        // the loop moves on to the next one.
        for (int i = 0; i < flavors.length; i++) {
            try {
                cachedData.setData(flavors[i], trans.getTransferData(flavors[i]));
            } catch (UnsupportedFlavorException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener list holds ClipTransferable objects.
     */
    public void addListener(ClipTransferable listener) {
        listeners.add(listener);
    }

}
