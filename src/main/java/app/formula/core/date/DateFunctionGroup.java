/*
 * Builds the date-and-time category by creating one instance of each of its thirteen date
 * functions in the constructor. getFunctions returns that same list, which FunctionCategory walks
 * to register the functions or their names.
 */
package app.formula.core.date;

import app.formula.core.FunctionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期系列函数组
 */
public class DateFunctionGroup extends FunctionCategory {

    /**
     * Handed out as is by getFunctions, so any change a caller makes to it changes what this group
     * registers.
     */
    private ArrayList functions = new ArrayList();

    /**
     * <p>
     * 构造函数
     * </p>
     */
    public DateFunctionGroup() {
        functions.add(new DateFunction());
        functions.add(new DayFunction());
        functions.add(new EdateFunction());
        functions.add(new EomonthFunction());
        functions.add(new HourFunction());
        functions.add(new MinuteFunction());
        functions.add(new MonthFunction());
        functions.add(new NowFunction());
        functions.add(new SecondFunction());
        functions.add(new TimeFunction());
        functions.add(new TodayFunction());
        functions.add(new WeekdayFunction());
        functions.add(new YearFunction());
    }

    /**
     * {@inheritDoc}
     */
    public String getGroupName() {
        return "日期和时间";
    }

    /**
     * {@inheritDoc}
     */
    public List getFunctions() {
        return functions;
    }

}
