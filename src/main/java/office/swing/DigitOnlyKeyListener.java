/*
 * Blocks any typed character that is not a digit, backspace or delete by consuming the key event,
 * and shows a warning dialog for each rejected keystroke.
 */
package office.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

/**
 *只能输入数值
 */
class DigitOnlyKeyListener extends KeyAdapter 
{
    final MetadataDialog owner;
        
	DigitOnlyKeyListener( MetadataDialog _owner )
	{
		owner = _owner;
	}
        
	public void keyTyped(KeyEvent e) 
        {
            char inputChar = e.getKeyChar();
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so those
            // still get through.
            if (!Character.isDigit(inputChar) && (inputChar != KeyEvent.VK_BACK_SPACE) && (inputChar != KeyEvent.VK_DELETE))
            {
                e.consume();
                JOptionPane.showMessageDialog(null, "只能输入数值", "提示", JOptionPane.WARNING_MESSAGE);
            }

        }
                
}
