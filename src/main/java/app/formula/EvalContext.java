/*
 * Parses and evaluates a formula in one recursive-descent pass, with no syntax tree. Parser reads
 * operands, resolves references through rangeResolver for the bound cellNode, applies operators
 * from the operators map, and calls functions with their evaluated arguments joined by
 * Function.ARG_SEPARATOR. evaluate turns each failure into ErrorCode text. Contexts made by
 * newContext share the operator and function maps but take their own cellNode. A reference can
 * resolve only after setRangeResolver and setCellNode; otherwise it gives REF.
 */
package app.formula;

import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.core.ResultType;
import app.formula.error.FormulaException;
import app.formula.util.eval.DivideByZeroException;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;
import app.formula.util.eval.NoDuplicateValueException;

import spreadsheet.formula.core.operator.Operator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公式求值的上下文：保存运算符、函数和单元格引用的解析器，并计算一个公式。
 * <p>
 * 运算符按优先级结合（比较 &lt; 连接 &lt; 加减 &lt; 乘除 &lt; 乘方 &lt; 负号），同级从左到右；函数参数先求值，
 * 再以 U+001E 连接后交给函数。单元格引用和区间引用由 {@link ReferenceExpander}（即 RangeResolver）展开。
 */
public class EvalContext {

    /**
     * 一个单元格引用或区间引用：A1、$A$1、Sheet1!A1、'My sheet'!A1:B3、A:C、1:5
     */
    private static final String SHEET = "(?:'[^']+'|[\\p{L}_][\\p{L}0-9_]*)!";
    /**
     * A cell is one to three letters then digits, each part optionally preceded by $.
     */
    private static final String CELL = "\\$?[A-Za-z]{1,3}\\$?[0-9]+";
    /**
     * Covers three forms: a cell or cell range, a column range and a row range. The lookahead
     * rejects a match followed by a letter, digit, '_', '(', '!' or '.', so "LOG10(" is not read
     * as cell LOG10 and is left for NAME.
     */
    private static final Pattern REFERENCE = Pattern.compile("(?:" + SHEET + ")?(?:" + CELL + "(?:\\s*:\\s*(?:"
            + SHEET + ")?" + CELL + ")?|\\$?[A-Za-z]{1,3}\\s*:\\s*\\$?[A-Za-z]{1,3}|\\$?[0-9]+\\s*:\\s*\\$?[0-9]+)"
            + "(?![A-Za-z0-9_(!.])");
    /**
     * The number carries no sign, because unary minus is parsed separately. ".5" is accepted,
     * while "1." matches only "1" and leaves "." behind as a syntax error.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9]*\\.?[0-9]+(?:[eE][+-]?[0-9]+)?");
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

    /**
     * 运算符，以小写的写法为键
     */
    private final Map operators;
    /**
     * 函数，以小写的函数名为键；后注册的同名函数覆盖先注册的
     */
    private final Map functions;
    /**
     * Lowercase names from addFunction and addFunctionName, kept in insertion order. This includes
     * names added without a Function object.
     */
    private final Set functionNames;
    private ReferenceExpander rangeResolver;
    /**
     * The cell whose formula is evaluated (a CellNode); it is handed to the resolver with each reference.
     */
    private Object cellNode;

    /**
     * A null list gives no operators at all. When two operators have the same lowercase name, the
     * later one replaces the earlier.
     */
    public EvalContext(List operators) {
        this.operators = new HashMap();
        this.functions = new HashMap();
        this.functionNames = new LinkedHashSet();
        if (operators != null) {
            for (Iterator it = operators.iterator(); it.hasNext();) {
                Operator op = (Operator) it.next();
                this.operators.put(op.getName().toLowerCase(), op);
            }
        }
    }

    /**
     * The maps are shared by reference, so a function added through either context is visible in
     * both. rangeResolver is copied as it is at this moment, and cellNode is not copied.
     */
    private EvalContext(EvalContext shared) {
        this.operators = shared.operators;
        this.functions = shared.functions;
        this.functionNames = shared.functionNames;
        this.rangeResolver = shared.rangeResolver;
    }

    /**
     * @return 共用本上下文的运算符、函数和解析器的新上下文，未绑定单元格
     */
    public EvalContext newContext() {
        return new EvalContext(this);
    }

    public void setCellNode(Object cellNode) {
        this.cellNode = cellNode;
    }

    public void setRangeResolver(ReferenceExpander rangeResolver) {
        this.rangeResolver = rangeResolver;
    }

    /**
     * Keys are lowercased, and parsePrimary lowercases names before the lookup, so function names
     * match in any case.
     */
    public void addFunction(Function function) {
        this.functions.put(function.getName().toLowerCase(), function);
        this.functionNames.add(function.getName().toLowerCase());
    }

    public void addFunctionName(String name) {
        this.functionNames.add(name.toLowerCase());
    }

    /**
     * 计算公式（可带前导 "="）
     *
     * @return 结果的文本；出错时为 {@link ErrorCode} 的显示文本
     */
    public String evaluate(String expression) {
        // A RuntimeException from anywhere in the pass becomes VALUE. Examples are a cast failure
        // or a function result that Double.valueOf cannot parse.
        try {
            Parser parser = new Parser(expression);
            return Operator.toText(value(parser.parseFormula()));
        } catch (FunctionException e) {
            return errorCode(e).toString();
        } catch (RuntimeException e) {
            return ErrorCode.VALUE.toString();
        }
    }

    /**
     * 异常对应的错误值
     */
    private static ErrorCode errorCode(FunctionException e) {
        // A message that equals an error's display text wins first. This is how the VALUE thrown
        // by value() keeps its code.
        for (ErrorCode code : ErrorCode.values()) {
            if (code.toString().equals(e.getMessage())) {
                return code;
            }
        }
        if (e instanceof UnknownNameException) {
            return ErrorCode.NAME;
        }
        // DivideByZeroException must be tested before MathException, its superclass, or it would
        // come out as NUM. NumericValueException falls to the MathException test and gives NUM.
        if (e instanceof DivideByZeroException) {
            return ErrorCode.DIV_ZERO;
        }
        if (e instanceof NoDuplicateValueException) {
            return ErrorCode.NA;
        }
        if (e instanceof MathException) {
            return ErrorCode.NUM;
        }
        if (e instanceof FormulaException) {
            return ErrorCode.REF;
        }
        return ErrorCode.VALUE;
    }

    /**
     * 引用展开后的结果
     */
    private static final class Reference {
        /**
         * The resolver's output: the wrapped value of each cell, separated by ARG_SEPARATOR.
         */
        private final String expanded;
        /**
         * True when the reference text held a ':', such as "A1:B2" or "1:5".
         */
        private final boolean range;

        Reference(String expanded, boolean range) {
            this.expanded = expanded;
            this.range = range;
        }
    }

    private Reference resolve(String ref) throws FormulaException {
        // Without a resolver or a bound cell, this throws a FormulaException, which errorCode maps
        // to REF.
        if (this.rangeResolver == null || this.cellNode == null) {
            throw new FormulaException("没有可引用的单元格:" + ref);
        }
        return new Reference(this.rangeResolver.expandReference(this.cellNode, ref), ref.indexOf(':') >= 0);
    }

    /**
     * 运算数的值：引用取所引用单元格的值（区间不能作为一个值）
     */
    private static Object value(Object v) throws EvaluationException {
        if (v instanceof Reference) {
            Reference ref = (Reference) v;
            // The test counts values, not the range flag. "A1:A1" expands to one value and is
            // accepted, while "A1:B1" gives VALUE.
            if (ref.expanded.indexOf(Function.ARG_SEPARATOR) >= 0) {
                throw new EvaluationException(ErrorCode.VALUE.toString());
            }
            return FormulaUtils.evaluateExpression(ref.expanded);
        }
        return v;
    }

    /**
     * 传给函数的参数文本：区间为展开的各个值，单个引用为单元格的值（空单元格为空值标记）
     */
    private static String argument(Object v) throws EvaluationException {
        if (v instanceof Reference) {
            Reference ref = (Reference) v;
            // A range is passed still wrapped and separated, so the function splits it itself. A
            // single reference is unwrapped to its value.
            return ref.range ? ref.expanded : FormulaUtils.evaluateExpression(ref.expanded);
        }
        if (v instanceof String) {
            return (String) v;
        }
        if (v instanceof Double) {
            // full precision, so that a result passed on to another function is not rounded
            double d = ((Double) v).doubleValue();
            Operator.format(d);
            // Double.toString then stripTrailingZeros keeps every digit of the double. 2.5 gives
            // "2.5", and 100.0 becomes 1E+2, printed plain as "100" because it is under 1e15. 1e20
            // stays "1E+20".
            BigDecimal b = new BigDecimal(Double.toString(d)).stripTrailingZeros();
            return b.scale() > 0 || Math.abs(d) < 1e15 ? b.toPlainString() : b.toString();
        }
        // Booleans and other values take Operator.toText.
        return Operator.toText(v);
    }

    private static final class UnknownNameException extends EvaluationException {
        private static final long serialVersionUID = -5004125316466581373L;

        UnknownNameException(String name) {
            // errorCode maps this to NAME.
            super("未知的名称:" + name);
        }
    }

    /**
     * 递归下降的公式解析与求值
     */
    private final class Parser {
        private final String text;
        /**
         * The read cursor shared by every parse method. Each method leaves it just past what it
         * consumed.
         */
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        Object parseFormula() throws FunctionException {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '=') {
                pos++;
            }
            // A trailing remainder such as the "2" in "1 2" makes the formula a syntax error.
            Object v = parseBinary(1);
            skipSpaces();
            if (pos < text.length()) {
                throw new EvaluationException("公式语法错误:" + text.substring(pos));
            }
            return v;
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean at(char c) {
            // Also skips spaces, so a caller may use pos straight after a true result.
            skipSpaces();
            return pos < text.length() && text.charAt(pos) == c;
        }

        private void expect(char c) throws EvaluationException {
            if (!at(c)) {
                throw new EvaluationException("公式语法错误：缺少 " + c);
            }
            pos++;
        }

        private Matcher match(Pattern p) {
            Matcher m = p.matcher(text);
            // region and lookingAt anchor the match at the cursor. pos is not moved here; callers
            // set it to m.end().
            m.region(pos, text.length());
            return m.lookingAt() ? m : null;
        }

        /**
         * 二元运算，只结合优先级不低于 minPrecedence 的运算符
         */
        private Object parseBinary(int minPrecedence) throws FunctionException {
            // Uses precedence climbing and evaluates as it goes. Because the right side is parsed
            // at precedence+1, equal operators group from the left. For "8-3-2", the right side of
            // the first "-" stops at 3, giving 5, and the loop then gives 3. "2^3^2" likewise
            // gives 64.
            Object left = parseUnary();
            while (true) {
                skipSpaces();
                int start = pos;
                Operator op = nextBinaryOperator();
                if (op == null || op.getPrecedence() < minPrecedence) {
                    // Restoring pos lets an outer level read the same operator again.
                    pos = start;
                    return left;
                }
                Object right = parseBinary(op.getPrecedence() + 1);
                left = op.evaluate(value(left), value(right));
            }
        }

        /**
         * 读出下一个二元运算符（符号或 mod 这样的单词）
         */
        private Operator nextBinaryOperator() {
            if (pos >= text.length()) {
                return null;
            }
            // The two-character symbol is tried first, so "<=" is not read as "<" then "=".
            // Symbols starting with a letter are skipped here.
            for (int len = 2; len >= 1; len--) {
                if (pos + len <= text.length()) {
                    Operator op = (Operator) operators.get(text.substring(pos, pos + len));
                    if (op != null && !op.isUnary() && !Character.isLetter(text.charAt(pos))) {
                        pos += len;
                        return op;
                    }
                }
            }
            // Word operators such as mod must match a whole NAME, so "modx" is not mod.
            Matcher m = match(NAME);
            if (m != null) {
                Operator op = (Operator) operators.get(m.group().toLowerCase());
                if (op != null && !op.isUnary()) {
                    pos = m.end();
                    return op;
                }
            }
            return null;
        }

        private Object parseUnary() throws FunctionException {
            // Unary minus is computed as 0 minus the operand with the registered binary "-", which
            // must exist. It recurses into parseUnary, not parseBinary, so it binds tighter than
            // any binary operator: "-2^2" gives 4.
            if (at('-')) {
                pos++;
                Object v = parseUnary();
                return ((Operator) operators.get("-")).evaluate(Double.valueOf(0), value(v));
            }
            if (at('+')) {
                pos++;
                return parseUnary();
            }
            return parsePrimary();
        }

        /**
         * Alternatives are tried in this order: group, string, reference, number, name. Trying
         * references before numbers makes "1:5" a row range, and trying them before names makes
         * "A1" a cell.
         */
        private Object parsePrimary() throws FunctionException {
            skipSpaces();
            if (pos >= text.length()) {
                throw new EvaluationException("公式不完整");
            }
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                Object v = parseBinary(1);
                expect(')');
                return v;
            }
            if (c == '"') {
                return parseString();
            }
            Matcher m = match(REFERENCE);
            if (m != null) {
                pos = m.end();
                return resolve(m.group());
            }
            m = match(NUMBER);
            if (m != null) {
                pos = m.end();
                return Double.valueOf(m.group());
            }
            m = match(NAME);
            if (m == null) {
                throw new EvaluationException("公式语法错误:" + text.substring(pos));
            }
            pos = m.end();
            String name = m.group().toLowerCase();
            Function function = (Function) functions.get(name);
            Operator op = (Operator) operators.get(name);
            // A function name counts as a call only when '(' follows, spaces allowed. Otherwise
            // the name falls through to a unary word operator, then to true/false, and then fails
            // as an unknown name.
            if (at('(') && function != null) {
                pos++;
                return call(function);
            }
            if (op != null && op.isUnary()) {
                // A unary word operator takes the next unary operand, with null as the left
                // argument.
                return op.evaluate(null, value(parseUnary()));
            }
            if (name.equals("true") || name.equals("false")) {
                return Boolean.valueOf(name);
            }
            throw new UnknownNameException(m.group());
        }

        private String parseString() throws EvaluationException {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    // A doubled quote inside a string stands for one quote, so "a""b" reads as
                    // a"b.
                    if (pos < text.length() && text.charAt(pos) == '"') {
                        sb.append('"');
                        pos++;
                    } else {
                        return sb.toString();
                    }
                } else {
                    sb.append(c);
                }
            }
            throw new EvaluationException("字符串缺少结束的引号");
        }

        /**
         * 求出各参数后调用函数；某个参数出错时以其错误值作为参数，函数因此失败则结果为该错误
         */
        private Object call(Function function) throws FunctionException {
            // pos is just past '('. On return it is just past the matching ')'.
            List arguments = splitArguments();
            StringBuilder args = new StringBuilder();
            FunctionException argumentError = null;
            // "f()" and "f(  )" pass an empty argument string with no separators. In "f(1,,2)" the
            // middle slot stays empty between two separators.
            if (arguments.size() > 1 || ((String) arguments.get(0)).trim().length() > 0) {
                for (int i = 0; i < arguments.size(); i++) {
                    if (i > 0) {
                        args.append(Function.ARG_SEPARATOR);
                    }
                    String argument = (String) arguments.get(i);
                    if (argument.trim().length() == 0) {
                        continue;
                    }
                    try {
                        // Each argument is parsed by its own Parser over the same context, so
                        // nested calls and references inside an argument work.
                        Parser parser = new Parser(argument);
                        Object v = parser.parseBinary(1);
                        parser.skipSpaces();
                        if (parser.pos < argument.length()) {
                            throw new EvaluationException("公式语法错误:" + argument.substring(parser.pos));
                        }
                        args.append(argument(v));
                    } catch (FunctionException e) {
                        if (argumentError == null) {
                            argumentError = e;
                        }
                        // The failed argument's error text takes its slot, so a function that
                        // accepts error values can still return a result. Only the first failure
                        // is kept.
                        args.append(errorCode(e));
                    }
                }
            }
            FunctionResult result;
            try {
                result = function.evaluate(EvalContext.this, args.toString());
            } catch (FunctionException e) {
                // When the function fails after an argument failed, the first argument error is
                // thrown in place of the function's own. A RuntimeException is wrapped with its
                // message, so a message equal to an error text keeps that code in errorCode.
                throw argumentError != null ? argumentError : e;
            } catch (RuntimeException e) {
                if (argumentError != null) {
                    throw argumentError;
                }
                throw new EvaluationException(String.valueOf(e.getMessage()), e);
            }
            if (result.getType() == ResultType.RESULT_NUMBER) {
                return Double.valueOf(result.getValue());
            }
            // Only "TRUE" and "FALSE" in exact uppercase become Booleans.
            if ("TRUE".equals(result.getValue()) || "FALSE".equals(result.getValue())) {
                return Boolean.valueOf(result.getValue());
            }
            return result.getValue();
        }

        /**
         * 读出 '(' 之后到配对的 ')' 为止、以本层 ',' 分开的各参数文本
         */
        private List splitArguments() throws EvaluationException {
            // Commas split arguments only at depth 0 and outside quotes. For "f(g(1,2),"a,b")" the
            // result is ["g(1,2)", "\"a,b\""]. A doubled quote toggles twice, so quoting stays in
            // step.
            List arguments = new ArrayList();
            int depth = 0;
            boolean quoted = false;
            int start = pos;
            for (; pos < text.length(); pos++) {
                char c = text.charAt(pos);
                if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && c == '(') {
                    depth++;
                } else if (!quoted && c == ')') {
                    if (depth == 0) {
                        arguments.add(text.substring(start, pos++));
                        return arguments;
                    }
                    depth--;
                } else if (!quoted && c == ',' && depth == 0) {
                    arguments.add(text.substring(start, pos));
                    start = pos + 1;
                }
            }
            throw new EvaluationException("公式语法错误：缺少 )");
        }
    }
}
