/*
 * Signals a function call with the wrong number of arguments, and builds its message from the
 * expected and actual counts.
 */
package app.formula.error;

import app.formula.util.FormulaBaseException;

/**
 * 提供公式执行异常的操作类型
 * 
 */
public class ArgumentCountException extends FormulaBaseException {

    private static final long serialVersionUID = -3019964770058224910L;

    /**
     * 新建此异常，错误信息按照参数给出的参数个数自动产生
     * 
     * @param expected
     *            预期参数个数
     * @param actual
     *            实际参数个数
     */
    public ArgumentCountException(int expected, int actual) {
        super(ArgumentCountException.buildMessage(expected, actual));
    }

    private static String buildMessage(int expected, int actual) {
        // Expected above actual makes the message say too few, and anything else says too many, so
        // 3 expected with 2 given says too few.
        return "你为此函数输入 " + (expected > actual ? "太少" : "太多") + " 参数";
    }

}
