/*
 * Builds one shared evaluation template holding the operators and function categories, and gives
 * each formula cell its own context derived from it. The private constructor runs initialize,
 * which first fills a name-keyed operator map, then a group-keyed category map. It then creates
 * the EvalContext from the operators and lets each category add its functions, in insertion order,
 * before attaching the range resolver. Both maps are wrapped unmodifiable once filled.
 * createEvaluator is the entry point for cell nodes: it asks the template for a new context and
 * binds the node to it.
 */
package app.formula;

import app.formula.core.FunctionCategory;
import app.formula.core.date.DateFunctionGroup;
import spreadsheet.function.logical.LogicalFunctions;
import spreadsheet.formula.core.function.lookup.LookupFunctions;
import spreadsheet.function.math.MathFunctionGroup;
import c.a.a.b.statistics.StatisticsCategory;
import spreadsheet.formula.core.function.text.TextFunctions;
import spreadsheet.formula.core.operator.AbsOperator;
import spreadsheet.formula.core.operator.AddOperator;
import spreadsheet.formula.core.operator.ConcatOperator;
import spreadsheet.formula.core.operator.DivideOperator;
import spreadsheet.formula.core.operator.EqualOperator;
import spreadsheet.formula.core.operator.GreaterOrEqualOperator;
import spreadsheet.formula.core.operator.GreaterThanOperator;
import spreadsheet.formula.core.operator.LessOrEqualOperator;
import spreadsheet.formula.core.operator.LessThanOperator;
import spreadsheet.formula.core.operator.ModOperator;
import spreadsheet.formula.core.operator.MultiplyOperator;
import spreadsheet.formula.core.operator.NotEqualOperator;
import spreadsheet.formula.core.operator.NotOperator;
import spreadsheet.formula.core.operator.Operator;
import spreadsheet.formula.core.operator.PowerOperator;
import spreadsheet.formula.core.operator.SqrtOperator;
import spreadsheet.formula.core.operator.SubtractOperator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Function registry for evaluation engine. 函数和处理器注册
 */
public final class FunctionRegistry {
    private static final Log LOG = LogFactory.getLog(FunctionRegistry.class);
    /**
     * Created eagerly when the class initializes, so the full registration has finished before
     * getInstance first returns.
     */
    private static final FunctionRegistry INSTANCE = new FunctionRegistry();
    private Map functions;
    private Map processors;
    private EvalContext registry;
    private RangeResolver resolver = new RangeResolver();

    private FunctionRegistry() {
        super();
        initialize();
    }

    /**
     * 初始化运算符和处理器
     */
    private void initialize() {
        // 先注册函数
        registerFunctions();
        // 注册处理器
        registerProcessors();
        // 把函数和处理器放到注册库中
        EvalContext registry = new EvalContext(new ArrayList(this.functions.values()));
        // 遍历处理器，把处理器中的函数加入到注册库中
        for (FunctionCategory nextProcessor : (Collection<FunctionCategory>) this.processors.values()) {
            // Categories are visited in the order registerProcessors put them, because that map is
            // a LinkedHashMap: MathFunctionGroup, TextFunctions, LogicalFunctions,
            // LookupFunctions, StatisticsCategory, then DateFunctionGroup.
            nextProcessor.registerFunctions(registry);
        }
        // 把外部传进来的值（单元格引用）加入到registry
        registry.setRangeResolver(resolver);
        // 把运算符和处理器放到registry中
        this.registry = registry;
    }

    /**
     * 注册运算符
     */
    private void registerFunctions() {
        // Keyed by each operator's getName; being a HashMap, the order of the values later handed
        // to EvalContext need not match the order of the register calls.
        Map functionMap = new HashMap();
        // 加法
        register(functionMap, new AddOperator());
        // 减法
        register(functionMap, new SubtractOperator());
        // 乘法
        register(functionMap, new MultiplyOperator());
        // 除法
        register(functionMap, new DivideOperator());
        // 开方
        register(functionMap, new SqrtOperator());
        // 绝对值
        register(functionMap, new AbsOperator());
        // 乘方
        register(functionMap, new PowerOperator());
        // 取余或者取模
        register(functionMap, new ModOperator());
        // 相等
        register(functionMap, new EqualOperator());
        // 不相等
        register(functionMap, new NotEqualOperator());
        // 大于
        register(functionMap, new GreaterThanOperator());
        // 大于等于
        register(functionMap, new GreaterOrEqualOperator());
        // 小于
        register(functionMap, new LessThanOperator());
        // 小于等于
        register(functionMap, new LessOrEqualOperator());
        // 连接
        register(functionMap, new ConcatOperator());
        // 最终会产生“否”
        register(functionMap, new NotOperator());
        // 把要公式改称不可改变的运算
        this.functions = Collections.unmodifiableMap(functionMap);
    }

    /**
     * 注册运算符，如果运算符已经存在于Map中，则重写
     */
    private void register(Map functionMap, Operator nextFunction) {
        // 参数检查
        if (functionMap == null || nextFunction == null) {
            // A null map or operator is ignored without any message.
            return;
        }
        // 获取函数的名称
        String functionName = nextFunction.getName();

        // 如是函数已经存在于Map中，则重写
        if (functionMap.containsKey(functionName)) {
            // A second operator with the same name replaces the first, and the replacement is only
            // logged at info level.
            LOG.info("覆盖已经存在运算符:" + functionName);
        }

        // 把运算符放入到Map中去
        functionMap.put(functionName, nextFunction);
    }

    /**
     * 注册运算符处理器
     */
    private void registerProcessors() {
        // 创建存储运算符处理器的Map
        Map processorMap = new LinkedHashMap();
        // 注册加法
        FunctionCategory functionProcessor = new MathFunctionGroup();
        // Keyed by getGroupName; a later category with the same group name would replace an
        // earlier one, which would then never register its functions.
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 注册文本
        functionProcessor = new TextFunctions();
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 注册逻辑类
        functionProcessor = new LogicalFunctions();
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 注册搜索
        functionProcessor = new LookupFunctions();
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 注册统计
        functionProcessor = new StatisticsCategory();
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 注册日期和时间
        functionProcessor = new DateFunctionGroup();
        processorMap.put(functionProcessor.getGroupName(),
                functionProcessor);
        // 不可改变
        this.processors = Collections.unmodifiableMap(processorMap);
    }

    /**
     * 返回处理器的Map
     */
    public Map getProcessors() {
        // Unmodifiable view, so callers can read the categories but not add or remove them.
        return this.processors;
    }


    public final static FunctionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 创建一个运算引擎
     */
    public EvalContext createEvaluator(CellNode node) {
        if (node == null) {
            // A null node is rejected before any context is made.
            throw new NullPointerException();
        }
        // 为本次计算初始化上下文
        EvalContext evalContext = this.registry.newContext();
        // Each call yields a separate context bound to the given node; CellNode keeps the one it
        // gets, so this runs once per node.
        evalContext.setCellNode(node);
        return evalContext;
    }
}
