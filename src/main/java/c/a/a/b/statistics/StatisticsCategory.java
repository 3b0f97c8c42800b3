/*
 * Groups the statistics functions under one category: the constructor fills a list with one
 * instance of each, and getFunctions hands back that same list.
 */
package c.a.a.b.statistics;

import app.formula.core.FunctionCategory;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCategory extends FunctionCategory
{
	private ArrayList functions = new ArrayList();
	public StatisticsCategory() 
	{
		functions.add(new AverageFunction());
		functions.add(new AverageAFunction());
		functions.add(new CountFunction());
		functions.add(new MaxFunction());
		functions.add(new MedianFunction());
		functions.add(new MinFunction());
		functions.add(new ModeFunction());
	}

	@Override
	public String getGroupName() {
		
		return "统计";
	}

	@Override
	public List getFunctions() {
		
		return functions;
	}

}
