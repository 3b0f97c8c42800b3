package office.swing;

import org.jb2011.lnf.beautyeye.ch3_button.BEButtonUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Base button UI that paints only the normal background through the library call; subclasses paint
 * the content themselves.
 */
public class CustomButtonUI extends BEButtonUI {

    @Override
    public void paint(Graphics g, JComponent c) {
        paintXPButtonBackground(BEButtonUI.NormalColor.normal, g, c);
    }

    /**
     * Colour of the dotted line between the button and its arrow: the focus colour of the look.
     */
    protected Color getSeparatorColor() {
        return getFocusColor();
    }

}
