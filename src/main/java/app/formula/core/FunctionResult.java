package app.formula.core;

import app.formula.FunctionException;

/**
 * 求值后的函数返回值
 */
public class FunctionResult {

    private String value;

    private int type;

    /**
     * 构建一个包含计算后数据数据值的对象
     * 
     * @param v
     *            计算后的值
     */
    public FunctionResult(double v) {
        // int arguments widen to this constructor, so a day of 23 is stored as "23.0".
        this.value = String.valueOf(v);
        this.type = ResultType.RESULT_NUMBER;
    }

    /**
     * 构建一个包含计算后逻辑值的对象
     * 
     * @param v
     *            计算后的值
     */
    public FunctionResult(boolean v) {
        this.value = v ? "TRUE" : "FALSE";
        this.type = ResultType.RESULT_LOGICAL;
    }

    /**
     * 构建一个由数据值，数据类型构成的返回对象
     * 
     * @param value
     *            计算后数据值
     * @param type
     *            类型，是<code>ResultType</code>中定义的数据类型之一
     * @see ResultType
     * @exception FunctionException
     *                类型无效时抛出
     */
    public FunctionResult(String value, int type) throws FunctionException {
        // Valid types are taken as the contiguous range 0 to RESULT_LOGICAL; a new type above it
        // needs this check raised.
        if (type < 0 || type > ResultType.RESULT_LOGICAL) {
            throw new FunctionException("Invalid function result type.");
        }
        this.value = value;
        this.type = type;
    }

    /**
     * @return 函数返回值
     */
    public String getValue() {
        return value;
    }

    /**
     * @return 函数返回值的类型
     */
    public int getType() {
        return type;
    }

}
