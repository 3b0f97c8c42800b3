package app.formula.core;

/**
 * 公式结果类型
 * 
 */
public class ResultType {
    /**
     * 表示此公式结果是数值数据
     */
    public static final int RESULT_NUMBER = 0;
    /**
     * 表示此公式结果是逻辑数据
     */
    public static final int RESULT_LOGICAL = 1;

}
