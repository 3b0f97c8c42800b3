/*
 * Names keyboard shortcuts as lowercase strings, with each part joined by a plus sign and any ctrl
 * modifier placed before alt or shift. The interface holds only string constants and no binding
 * logic.
 */
package office.pdf.control;

/**
 * <p>
 * Title: 快捷键常量
 * </p>
 */
public interface KeyBindings {
	public static final String F3 = "f3";
	public static final String F11 = "f11";
	public static final String DELETE = "delete";

	/**
	 * Escape is abbreviated as esc, unlike delete, which is spelled in full.
	 */
	public static final String ESCAPE = "esc";

	public static final String CTRL_1 = "ctrl+1";
	public static final String CTRL_2 = "ctrl+2";
	public static final String CTRL_3 = "ctrl+3";

	public static final String CTRL_ALT_1 = "ctrl+alt+1";
	public static final String CTRL_ALT_2 = "ctrl+alt+2";
	public static final String CTRL_ALT_3 = "ctrl+alt+3";
	public static final String CTRL_ALT_4 = "ctrl+alt+4";

	public static final String CTRL_SHIFT_A = "ctrl+shift+a";

	public static final String CTRL_C = "ctrl+c";
	public static final String CTRL_F = "ctrl+f";
	public static final String CTRL_SHIFT_F = "ctrl+shift+f";
	public static final String CTRL_K = "ctrl+k";
	public static final String CTRL_M = "ctrl+m";
	public static final String CTRL_O = "ctrl+o";
	public static final String CTRL_P = "ctrl+p";
	public static final String CTRL_Q = "ctrl+q";
	public static final String CTRL_W = "ctrl+w";
	public static final String CTRL_S = "ctrl+s";
	public static final String CTRL_X = "ctrl+x";
	public static final String CTRL_Y = "ctrl+y";
	public static final String CTRL_Z = "ctrl+z";
	public static final String CTRL_V = "ctrl+v";

	/**
	 * The plus and minus keys are spelled out, since a bare + would read as a separator between
	 * parts.
	 */
	public static final String CTRL_PLUS = "ctrl+plus";
	public static final String CTRL_MINUS = "ctrl+minus";
	public static final String CTRL_HOME = "ctrl+home";
	public static final String CTRL_END = "ctrl+end";
	public static final String CTRL_LEFT = "ctrl+left";
	public static final String CTRL_RIGHT = "ctrl+right";

	public static final String ALT_2 = "alt+2";

	public static final String ALT_3 = "alt+3";

	public static final String ALT_4 = "alt+4";

	public static final String ALT_5 = "alt+5";

	public static final String ALT_6 = "alt+6";

	public static final String ALT_7 = "alt+7";

	/**
	 * Arrow keys appear as left and right, combined with ctrl or alt.
	 */
	public static final String ALT_LEFT = "alt+left";
	public static final String ALT_RIGHT = "alt+right";

	/**
	 * Shift combinations reuse the spelled-out plus and minus names.
	 */
	public static final String SHIFT_PLUS = "shift+plus";
	public static final String SHIFT_MINUS = "shift+minus";
	public static final String CTRL_SHIFT_N = "ctrl+shift+n";

	public static final String CTRL_SHIFT_S = "ctrl+shift+s";

}
