package ralleza.office.pdf.tool;

import ralleza.office.ctrl.CommandNames;

/**
 * 标尺命令键值.
 *
 */
public class RulerKeys extends CommandNames {

    /**
     * 初始化标尺.
     */
    public static final String FRESH_RULER = "freshRuler";

    /**
     * 垂直标尺.
     */
    public static final String V_RULER = "vruler";
}
