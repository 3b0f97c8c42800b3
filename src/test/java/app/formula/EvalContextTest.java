package app.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.formula.core.FunctionCategory;
import app.formula.core.date.DateFunctionGroup;
import c.a.a.b.statistics.StatisticsCategory;
import spreadsheet.formula.core.Tokens;
import spreadsheet.formula.core.function.text.TextFunctions;
import spreadsheet.formula.core.operator.*;
import spreadsheet.function.logical.LogicalFunctions;
import spreadsheet.function.math.MathFunctionGroup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The engine as FunctionRegistry assembles it (operators, the function groups, a reference resolver), evaluated
 * through EvalContext. The workbook is a map of cell values behind a ReferenceExpander.
 */
class EvalContextTest {

    private final Map<String, String> cells = new HashMap<>();
    private EvalContext ctx;

    @BeforeEach
    void setUp() {
        EvalContext registry = new EvalContext(Arrays.asList(new AddOperator(), new SubtractOperator(),
                new MultiplyOperator(), new DivideOperator(), new SqrtOperator(), new AbsOperator(), new PowerOperator(),
                new ModOperator(), new EqualOperator(), new NotEqualOperator(), new GreaterThanOperator(),
                new GreaterOrEqualOperator(), new LessThanOperator(), new LessOrEqualOperator(), new ConcatOperator(),
                new NotOperator()));
        for (FunctionCategory c : new FunctionCategory[] { new MathFunctionGroup(), new TextFunctions(),
                new LogicalFunctions(), new StatisticsCategory(), new DateFunctionGroup() }) {
            c.registerFunctions(registry);
        }
        registry.setRangeResolver(new ReferenceExpander<Object>() {
            public String expandReference(Object node, String ref) {
                Matcher m = Pattern.compile("(?:(\\w+)!)?([A-Z])(\\d+)(?::([A-Z])(\\d+))?").matcher(ref);
                m.matches();
                String sheet = m.group(1) == null ? "Sheet1" : m.group(1);
                char c2 = m.group(4) == null ? m.group(2).charAt(0) : m.group(4).charAt(0);
                int r2 = Integer.parseInt(m.group(5) == null ? m.group(3) : m.group(5));
                StringBuilder sb = new StringBuilder();
                for (int r = Integer.parseInt(m.group(3)); r <= r2; r++) {
                    for (char c = m.group(2).charAt(0); c <= c2; c++) {
                        String v = cells.get(sheet + "!" + c + r);
                        sb.append(sb.length() > 0 ? "\u001e" : "").append(Tokens.VALUE_PREFIX)
                                .append(v == null ? "_\u001a_" : v).append(Tokens.VALUE_SUFFIX);
                    }
                }
                return sb.toString();
            }
        });
        ctx = registry.newContext();
        ctx.setCellNode(new Object());
    }

    private String eval(String formula) {
        return ctx.evaluate(formula);
    }

    @Test
    void arithmeticFollowsPrecedenceAndParentheses() {
        assertEquals("7", eval("=1+2*3"));
        assertEquals("9", eval("(1+2)*3"));
        assertEquals("64", eval("2^3^2"));
        assertEquals("4", eval("-2^2"));
        assertEquals("3", eval("10-4-3"));
        assertEquals("0.3", eval("0.1+0.2"));
        assertEquals("TRUE", eval("1+2=3"));
        assertEquals("a2", eval("\"a\"&1+1"));
        assertEquals("1", eval("7 mod 3"));
        assertEquals("4", eval("sqrt(16)"));
    }

    @Test
    void dateAndTimeFunctionsUseExcelSerialDates() {
        assertEquals("45322", eval("DATE(2024,1,31)"));
        assertEquals("45351", eval("EDATE(DATE(2024,1,31),1)"));
        assertEquals("45351", eval("EOMONTH(DATE(2024,1,15),1)"));
        assertEquals("45351", eval("EDATE(DATE(2024,1,31)+0.5,1)"));
        assertEquals("45322", eval("EOMONTH(DATE(2024,1,15)+0.75,0)"));
        assertEquals("2", eval("WEEKDAY(DATE(2024,1,1))"));
        assertEquals("2024", eval("YEAR(45322)"));
        assertEquals("1", eval("MONTH(45322)"));
        assertEquals("31", eval("DAY(45322)"));
        assertEquals("0.5", eval("TIME(12,0,0)"));
        assertEquals("0.0416666666666667", eval("TIME(0,1500,0)"));
        assertEquals("0", eval("TIME(23,59,60)"));
        assertEquals("18", eval("HOUR(0.75)"));
        assertEquals("30", eval("MINUTE(TIME(1,30,15))"));
        assertEquals("15", eval("SECOND(TIME(1,30,15))"));
        assertEquals("7", eval("MINUTE(TIME(13,7,0))"));
        assertEquals("11", eval("SECOND(TIME(0,0,11))"));
        assertEquals("TRUE", eval("NOW()>=TODAY()"));
    }

    @Test
    void mathAndTrigFunctions() {
        assertEquals("6", eval("SUM(1,2,3)"));
        assertEquals("1024", eval("POWER(2,10)"));
        assertEquals("1", eval("MOD(-5,3)"));
        assertEquals("6", eval("GCD(12,18)"));
        assertEquals("120", eval("FACT(5)"));
        assertEquals("-3", eval("INT(-2.5)"));
        assertEquals("3", eval("ABS(-3)"));
        assertEquals("1", eval("SIN(PI()/2)"));
        assertEquals("57.2957795130823", eval("DEGREES(1)"));
        assertEquals("3", eval("LOG10(1000)"));
        assertEquals("24", eval("PRODUCT(2,3,4)"));
        assertEquals("0", eval("PRODUCT(5,FALSE)"));
        assertEquals("25", eval("SUMSQ(3,4)"));
        assertEquals("4", eval("CEILING(3.2,1)"));
        assertEquals("3", eval("ODD(2)"));
        Set<String> drawn = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            drawn.add(eval("RANDBETWEEN(1,2)"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), drawn);
    }

    @Test
    void logicalFunctions() {
        assertEquals("b", eval("IF(1>2,\"a\",\"b\")"));
        assertEquals("3", eval("IF(TRUE,1,2)+2"));
        assertEquals("TRUE", eval("AND(TRUE,1>0)"));
        assertEquals("FALSE", eval("OR(FALSE,0)"));
        assertEquals("TRUE", eval("NOT(FALSE)"));
        assertEquals("FALSE", eval("AND(TRUE(),FALSE())"));
    }

    @Test
    void textFunctions() {
        assertEquals("he", eval("LEFT(\"hello\",2)"));
        assertEquals("lo", eval("RIGHT(\"hello\",2)"));
        assertEquals("ell", eval("MID(\"hello\",2,3)"));
        assertEquals("5", eval("LEN(\"hello\")"));
        assertEquals("abc", eval("LOWER(\"AbC\")"));
        assertEquals("Hello World", eval("PROPER(\"hello world\")"));
        assertEquals("ab", eval("CONCATENATE(\"a\",\"b\")"));
        assertEquals("John Smith", eval("CONCATENATE(\"John\",\" \",\"Smith\")"));
        assertEquals("4", eval("LEN(\" ab \")"));
        assertEquals("FALSE", eval("EXACT(\"a\",\"A\")"));
        assertEquals("3", eval("FIND(\"l\",\"hello\")"));
        assertEquals("2", eval("SEARCH(\"H?L*\",\"ahello\")"));
        assertEquals("2", eval("SEARCH(\"~*\",\"a*b\")"));
        assertEquals("4", eval("SEARCH(\"a?c\",\"acxabc\")"));
        assertEquals("aXef", eval("REPLACE(\"abcdef\",2,3,\"X\")"));
        assertEquals("ababab", eval("REPT(\"ab\",3)"));
        assertEquals("A", eval("CHAR(65)"));
        assertEquals("65", eval("CODE(\"A\")"));
        assertEquals("ab", eval("CLEAN(\"a\u0007b\")"));
        assertEquals("1,234.6", eval("FIXED(1234.567,1)"));
        assertEquals("-1230", eval("FIXED(-1234.567,-1,TRUE)"));
        assertEquals("1,234.50", eval("FIXED(1234.5,2)"));
        assertEquals("1.2346", eval("FIXED(1.23456,4)"));
        assertEquals("1234.50", eval("FIXED(1234.5,2,TRUE)"));
        assertEquals("-3", eval("FIXED(-2.5,0)"));
        assertEquals("-1.3", eval("FIXED(-1.25,1)"));
        assertEquals("AB1", eval("ASC(\"\uff21\uff22\uff11\")"));
        assertEquals("100\uff71", eval("ASC(\"\uff11\uff10\uff10\uff71\")"));
    }

    @Test
    void statisticsFunctions() {
        assertEquals("2.5", eval("AVERAGE(1,2,3,4)"));
        assertEquals("3", eval("MEDIAN(5,1,3)"));
        assertEquals("2", eval("MODE(1,2,2,3)"));
        assertEquals("9", eval("MAX(4,9,2)"));
        assertEquals("2", eval("MIN(4,9,2)"));
        assertEquals("3", eval("COUNT(1,2,3)"));
        assertEquals("1", eval("AVERAGEA(1,TRUE,1)"));
    }

    @Test
    void referencesAndRangesAcrossCellsAndSheets() {
        cells.put("Sheet1!A1", "1");
        cells.put("Sheet1!A2", "2");
        cells.put("Sheet1!B1", "text");
        cells.put("Sheet1!B3", "4");
        cells.put("Sheet2!A1", "10");
        assertEquals("3", eval("A1+A2"));
        assertEquals("7", eval("SUM(A1:B3)"));
        assertEquals("2.33333333333333", eval("AVERAGE(A1:B3)"));
        assertEquals("13", eval("Sheet2!A1+SUM(A1:A3)"));
        assertEquals("text!", eval("B1&\"!\""));
        assertEquals("4", eval("LEN(B1)"));
    }

    @Test
    void errorsGiveTheErrorCodeText() {
        assertEquals(ErrorCode.DIV_ZERO.toString(), eval("1/0"));
        assertEquals(ErrorCode.DIV_ZERO.toString(), eval("MOD(5,0)"));
        assertEquals(ErrorCode.VALUE.toString(), eval("ABS(1,2)"));
        assertEquals(ErrorCode.VALUE.toString(), eval("LEFT()"));
        assertEquals(ErrorCode.NAME.toString(), eval("NOSUCH(1)"));
        assertEquals(ErrorCode.NUM.toString(), eval("FACT(-1)"));
        assertEquals(ErrorCode.NA.toString(), eval("MODE(1,2,3)"));
        assertEquals(ErrorCode.DIV_ZERO.toString(), eval("SUM(1,1/0)"));
        assertEquals("1", eval("IF(TRUE,1,1/0)"));
        assertEquals(ErrorCode.VALUE.toString(), eval("1+\"x\""));
    }
}
