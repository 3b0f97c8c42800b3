package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the JDK's Windows look and feel, which only the Windows builds of the JDK have. BeautyEye's
 * BeautyEyeLNFHelper links its Windows variant (BeautyEyeLookAndFeelWin) against this class, so without it the
 * helper cannot load on other systems, where it then picks its cross-platform look and feel. Here it is Metal.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;
}
