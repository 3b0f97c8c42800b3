package app.formula.core;

import app.formula.EvalContext;
import app.formula.FunctionException;

/**
 * 
 * 提供一个公式函数的操作类型
 */
public interface Function {

    /**
     * 函数参数分隔符
     */
    char ARG_SEPARATOR = 30;

    /**
     * 返回此函数的公式名
     * 
     * @return String
     */
    public String getName();

    /**
     * 返回此函数的语法用法
     * 
     * @return String
     */
    public String getSyntax();

    /**
     * 返回此函数的语法描述
     * 
     * @return String
     */
    public String getDescription();

    /**
     * 返回此函数的参考用例
     * 
     * @return String
     */
    public String getExample();

    /**
     * 解析并求值公式，<code>args</code>中包含的引号，空格，分虚值都应由此方法自行处理
     * 
     * @param context 公式求值的上下文环境
     * @param args 参数串
     * @return 求值结果
     * @throws FunctionException
     *             解析函数或求函数值过程中出错则抛出此异常
     */
    public FunctionResult evaluate(EvalContext context, String args) throws FunctionException;
}
