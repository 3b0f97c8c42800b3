/*
 * Gives a JSpinner a BeautyEye-based look, building its up and down glyph buttons reflectively and
 * wiring the spinner, its editor and the buttons to shared handlers. installUI sets the layout,
 * colors and border first, then registers listeners, adds the next button, previous button and
 * editor under the names "Next", "Previous" and "Editor", and finally copies the spinner's enabled
 * state to every descendant. One lazily created SpinnerHandler per UI instance serves as layout
 * manager, spinner property listener and editor property listener. The two ArrowHandler instances
 * are static and shared by every spinner and by the key bindings from installKeys.
 */
package office.swing;

import org.jb2011.lnf.beautyeye.ch18_spinner.BESpinnerUI;
import lombok.SneakyThrows;
import java.lang.reflect.Constructor;
import org.jb2011.lnf.beautyeye.utils.BEUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;

public  class JSpinnerUnitUI extends BESpinnerUI{
	 /**
     * The JSpinner that we handle.
     */
    protected JSpinner spinner; 

    /**
     * Created on first use by getHandler and set to null in uninstallListeners, so a later install
     * gets a fresh instance.
     */
    private SpinnerHandler handler;

	/**
	 * Because this is static, one increment handler is shared by every spinner using this UI. It
	 * is attached to next buttons, to editor text field focus events and to the "increment" key
	 * binding.
	 */
	static final ArrowHandler incrementAction =
    new ArrowHandler("increment", true);
	
	static final ArrowHandler decrementAction =
    new ArrowHandler("decrement", false);
 
	
    
    private  PropertyChangeListener propertyListener;

    static final Dimension emptySize = new Dimension(0, 0);
    
	
    /**
     * Constructs a new instance of
     * <code>JSpinnerUnitUI</code>.
     * @param c the component the UI will be created for
     * @return a new JSpinnerUnitUI object
     */
    public static ComponentUI createUI(JComponent c) {
        return new JSpinnerUnitUI();
    }



	/**
     * Adds the part to the spinner under the given name,
     * unless the part is null.
     *
     * @param part a <code>Component</code> object
     * @param name the layout name of the part
     */
    private void addPart(Component part, String name) {
        // A create method may return null, and that slot is then left empty instead of being
        // passed to Container.add.
        if (part != null) {
            spinner.add(part, name);
        }
    }
	/**
     * Configures this object to meet the needs of the spinner.
     *
     * @param c a <code>JComponent</code> object
     * @see #uninstallUI
     */
	public void installUI(JComponent c) {
        spinner = (JSpinner)(c);
        // The layout must be set before the parts are added, because Container.add hands each
        // part's name to the layout manager only at add time. updateEnabled runs last so it
        // reaches the buttons and the editor.
        installDefaults();
        installListeners();
        addPart(createNextButton(), "Next");
        addPart(createPreviousButton(), "Previous");
        addPart(createEditor(), "Editor");
        updateEnabled();
    }

	/**
     * Deconfigures this object.
     *
     * @param c a <code>JComponent</code> object
     * @see #installUI
     */

    public void uninstallUI(JComponent c) {
        // Both uninstall steps still use spinner, so it is cleared only after them.
        // uninstallListeners reaches the same handler through getHandler before setting it to
        // null.
        uninstallDefaults();
        uninstallListeners();
        spinner = null;
        c.removeAll();
    }

	 /**
     * Registers the property change listener on the <code>JSpinner</code>
     * and the arrow handlers as focus listeners on its editor's text field.
     *
     */

	protected void installListeners() {
        propertyListener = createPropertyChangeListener();
        spinner.addPropertyChangeListener(propertyListener);
        JComponent editor = spinner.getEditor();
        if ((editor != null) && (editor instanceof JSpinner.DefaultEditor)) {
            JTextField tf = ((JSpinner.DefaultEditor)editor).getTextField();
            if (tf != null) {
                tf.addFocusListener(incrementAction);
                tf.addFocusListener(decrementAction);
            }
        }
    }
	/**
     * Unregisters the listeners on the <code>JSpinner</code>
     * and its editor.
     *
     */
    protected void uninstallListeners() {
        spinner.removePropertyChangeListener(propertyListener);
        JComponent editor = spinner.getEditor();
        uninstallEditorListener(editor);
        if (editor instanceof JSpinner.DefaultEditor) {
            JTextField tf = ((JSpinner.DefaultEditor)editor).getTextField();
            if (tf != null) {
                tf.removeFocusListener(incrementAction);
                tf.removeFocusListener(decrementAction);
            }
        }
        propertyListener = null;
        handler = null;
    }

	protected void installDefaults() {
        // The EmptyBorder insets are top 1, left 5, bottom 2, right 5. installColorsAndFont
        // replaces only null or UIResource values, and installProperty leaves opaque alone if the
        // application already set it.
        spinner.setLayout(createLayout());
        spinner.setBorder(new EmptyBorder(1, 5, 2, 5));
        LookAndFeel.installColorsAndFont(spinner,
                                         "Spinner.background",
                                         "Spinner.foreground",
                                         "Spinner.font");
        LookAndFeel.installProperty(spinner, "opaque", Boolean.TRUE);
    }

	protected void uninstallDefaults() {
        spinner.setLayout(null);
    }

    private SpinnerHandler getHandler() {
        if (handler == null) {
            handler = new SpinnerHandler();
        }
        return handler;
    }
    
 
	static void installKeys(KeyBindings kb) {
		// The same static handlers used by the arrow buttons are bound to the "increment" and
		// "decrement" keys.
		kb.put("increment", incrementAction);
        kb.put("decrement", decrementAction);
	}
	
	 /**
     * Registers the spinner next button listeners.
     *
     * @param next  a <code>Component</code> object
     */
    protected void installNextButtonListeners(Component next) {
        addButtonListener(next, incrementAction);
    }


	protected void installPreviousButtonListeners(Component next) {
        addButtonListener(next, decrementAction);
    }
    
   
	 
	 private void addButtonListener(Component c, ArrowHandler handler) {
        // Only a JButton gets the action listener, but every component gets the mouse listener, so
        // c must be non-null.
        if (c instanceof JButton) {
            JButton button = (JButton)(c);
            button.addActionListener(handler);
        }
        c.addMouseListener(handler);
    }
	 
	 protected LayoutManager createLayout() {
			return getHandler();
	 }
	    
    protected PropertyChangeListener createPropertyChangeListener() {
        return getHandler();
    }
    
    protected Component createPreviousButton() {
		JButton b = createArrowButton(spinner,BasicArrowButton.SOUTH);
		// If the UIManager has no Spinner.arrowButtonSize, getDimension returns null and
		// setPreferredSize(null) falls back to the computed size. Turning off request-focus keeps
		// mouse clicks from moving focus away from the editor.
		b.setPreferredSize(UIManager.getDimension("Spinner.arrowButtonSize"));
		b.setRequestFocusEnabled(false);
		installPreviousButtonListeners(b);
		return b;
	}
	protected Component createNextButton() {
		JButton b = createArrowButton(spinner,BasicArrowButton.NORTH);
		b.setPreferredSize(UIManager.getDimension("Spinner.arrowButtonSize"));
		b.setRequestFocusEnabled(false);
		installNextButtonListeners(b);
		return b;
	}
    

	 private JButton createArrowButton(JSpinner spinner, int direction) {
		new BasicArrowButton(direction);
		
		
		
		JButton b1 = null;
		// direction is a SwingConstants value, and 5 is SOUTH, so createPreviousButton gets the
		// "down" glyph. Any other direction, including NORTH from createNextButton, gets "up".
		if(direction==5)
		   b1 = newGlyphButton(spinner, "down");
		else
			b1 = newGlyphButton(spinner, "up");
		  
		  
		 return b1;
	 }

	 /**
	  * BESpinnerUI.GlyphButton is package-private in BeautyEye 3.7, so it is created reflectively.
	  */
	 @SneakyThrows
	 @SuppressWarnings({ "unchecked", "rawtypes" })
	 private static JButton newGlyphButton(Component parent, String type) {
		Class<?> cls = Class.forName("org.jb2011.lnf.beautyeye.ch18_spinner.BESpinnerUI$GlyphButton");
		Class typeCls = Class.forName(cls.getName() + "$Type");
		// getConstructor finds only a public (Component, Type) constructor. setAccessible is still
		// needed because the declaring class itself is not public.
		Constructor<?> c = cls.getConstructor(Component.class, typeCls);
		c.setAccessible(true);
		// Enum.valueOf throws IllegalArgumentException for a name that is not a constant.
		// @SneakyThrows lets the checked reflection exceptions escape without a throws clause.
		return (JButton) c.newInstance(parent, Enum.valueOf(typeCls, type));
	 }
	 protected JComponent createEditor() {
	        JComponent editor = spinner.getEditor();
	        clearEditorBorder(editor);
	        installEditorListener(editor);

	        BEUtils.componentsOpaque(new Component[]{editor},false);
	        
	        return editor;
	     
	    }

	 
	  protected void replaceEditor(JComponent oldEditor, JComponent newEditor) {
	        spinner.remove(oldEditor);
	        clearEditorBorder(newEditor);
	        installEditorListener(newEditor);
	        spinner.add(newEditor, "Editor");
	    }
	  
	  
	   private void clearEditorBorder(JComponent editor) {
	        // Nothing happens when Spinner.editorBorderPainted is true; a missing key reads as
	        // false. For a JPanel editor with no border of its own and at least one child, the
	        // first child is the component whose border is examined.
	        if (!UIManager.getBoolean("Spinner.editorBorderPainted")) {
	            if (editor instanceof JPanel) {
	                if (editor.getBorder() == null &&
	                    editor.getComponentCount() > 0) {
	                    editor = (JComponent)editor.getComponent(0);
	                }
	            }
	            if (editor != null) {
	                Border b = editor.getBorder();
	                // Only a border supplied by the look and feel (a UIResource) is removed, so
	                // one set by the application stays.
	                if (b instanceof UIResource) {
	                    editor.setBorder(null);
	                }
	            }
	        }
	    }
	   private void installEditorListener(JComponent editor) {
	        if (!UIManager.getBoolean("Spinner.editorBorderPainted")) {
	            if (editor instanceof JPanel) {
	                if (editor.getBorder() == null &&
	                    editor.getComponentCount() > 0) {
	                    editor = (JComponent)editor.getComponent(0);
	                }
	            }
	            if (editor != null) {
	                Border b = editor.getBorder();
	                if ((b == null) || (b instanceof UIResource)) {
	                    editor.addPropertyChangeListener(getHandler());
	                }
	            }
	        }
	    }
	   
	   private void uninstallEditorListener(JComponent editor) {
	        if (!UIManager.getBoolean("Spinner.editorBorderPainted")) {
	            if (editor instanceof JPanel &&
	                    editor.getComponentCount() > 0) {
	                editor = (JComponent)editor.getComponent(0);
	            }
	            if (editor != null) {
	                // lets just assume that its our listener, ok!
	                editor.removePropertyChangeListener(getHandler());
	            }
	        }
	    }
	   
	   final void updateEnabled() {
	        boolean enabled = spinner.isEnabled();
	        setEnabledRecursive(spinner, enabled);
	    }
	   
	   private void setEnabledRecursive(Container c, boolean enabled) {
	        // Walks children from last to first and recurses into each one, so every descendant
	        // takes the spinner's state. An empty container ends the loop at once.
	        for (int counter = c.getComponentCount() - 1; counter >= 0;
	             counter--) {
	            Component child = c.getComponent(counter);
	            child.setEnabled(enabled);
	            if (child instanceof Container) {
	                setEnabledRecursive((Container)child, enabled);
	            }
	        }
	    }
	   
}
