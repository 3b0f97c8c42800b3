/*
 * Groups a set of formula functions under a name and hands them to an evaluation context.
 * registerFunctions adds each function object, and registerNames adds only each function's name.
 * Both read getFunctions afresh on each call, and do nothing when it returns null or an empty
 * list.
 */
package app.formula.core;

import app.formula.EvalContext;

import java.util.Iterator;
import java.util.List;

/**
 * 提供一个公式函数分类组的操作类型
 */
public abstract class FunctionCategory {

    /**
     * 
     * @return 分类说明
     */
    public abstract String getGroupName();

    /**
     * 
     * @return 此组的所有函数
     */
    public abstract List getFunctions();

    /**
     * 将所有处理函数注册到给定的上下文环境中
     * 
     * @param ctx 注册上下文
     */
    public void registerFunctions(EvalContext ctx) {
        List functions = this.getFunctions();
        if (functions != null && !functions.isEmpty()) {
            for (Iterator it = functions.iterator(); it.hasNext();) {
                // Every element must be a Function, or this cast throws ClassCastException.
                Function fn = (Function) it.next();
                ctx.addFunction(fn);
            }
        }
    }

    /**
     * 将所有函数名注册到给定的上下文环境中
     * 
     * @param ctx 注册上下文
     */
    public void registerNames(EvalContext ctx) {
        List functions = this.getFunctions();
        if (functions != null && !functions.isEmpty()) {
            for (Iterator it = functions.iterator(); it.hasNext();) {
                Function fn = (Function) it.next();
                ctx.addFunctionName(fn.getName());
            }
        }
    }

    /**
     * 函数分类的描述
     */
    public String toString() {
        return this.getGroupName();
    }
}
