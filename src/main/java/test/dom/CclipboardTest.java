/*
 * Fills a ClipTransferable with an image and a string, and registers flavor listeners on the
 * CesClipboard singleton and the system clipboard. It then stores the same transferable under
 * modes 2, 1 and 0, changing its text and image before the second store. Afterwards main sleeps
 * forever, so the JVM stays up and listener callbacks can still arrive.
 */
package test.dom;

import ralleza.office.clipboard.CesClipboard;
import ralleza.office.clipboard.ClipTransferable;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;

public class CclipboardTest {
    
    
    public static void main(String[] args) {
    	
        BufferedImage image1 = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        image1.getGraphics().drawString("edf", 30, 30);
        ClipTransferable data = new ClipTransferable();
        data.setData(ClipTransferable.IMAGE_FLAVOR, image1);
        data.setData(ClipTransferable.STRING_FLAVOR, "11111111");
        
        CesClipboard clipboard = CesClipboard.getInstance();
        clipboard.addFlavorListener(new OfficeClipboardListener(clipboard));
        Clipboard sclipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        sclipboard.addFlavorListener(new SystemClipboardListener(sclipboard));
        
        System.out.println("向acme board 中拷贝 mode = 2");
        clipboard.setMode(2);
        clipboard.setContents(data, null);
        
        
        // The same BufferedImage is drawn on again, so the later stores carry both "edf" and
        // "edfedf" on one image.
        image1.getGraphics().drawString("edfedf", 50, 50);
        data.setData(ClipTransferable.IMAGE_FLAVOR, image1);
        data.setData(ClipTransferable.STRING_FLAVOR, "22222222");
        System.out.println("向acme board 中拷贝 mode = 1");
        clipboard.setMode(1);
        clipboard.setContents(data, null);
        
        System.out.println("向acme board 中拷贝 mode = 0");
        clipboard.setMode(0);
        clipboard.setContents(data, null);
        
        // This loop never exits. An interrupt is printed and sleeping resumes.
        while (true) {
        	try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    }
}
