/*
 * Base for formula functions: it fills syntax, description and example with the placeholder "N/A"
 * and makes toString give the function name, so a subclass only has to supply getName and
 * evaluate.
 */
package app.formula.core;

import app.formula.EvalContext;
import app.formula.FunctionException;

/**
 * 为函数接口<code>Function</code>提供一些基本的支持<br>
 */
public abstract class AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        // Subclasses that do not override this, such as HourFunction and TodayFunction, report
        // "N/A" as their syntax.
        return "N/A";
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "N/A";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "N/A";
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return this.getName();
    }

    /**
     * {@inheritDoc}
     */
    public abstract String getName();

    /**
     * {@inheritDoc}
     */
    public abstract FunctionResult evaluate(EvalContext context, String arguments)
            throws FunctionException;
}
