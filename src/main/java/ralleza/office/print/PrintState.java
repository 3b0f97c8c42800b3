/*
 * A ConfigNode with status 1 that carries an integer mode, 0 until set, and a boolean flag that
 * starts false; this class neither checks nor uses either value.
 */
package ralleza.office.print;

import ralleza.paper.ConfigNode;

public class PrintState extends ConfigNode {
    private int mode;
    private boolean flag;

    public PrintState() {
        flag = false;
        setStatus(1);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * @param flag
     *            boolean
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
