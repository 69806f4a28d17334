/*
 * Parses and evaluates a numeric expression string by recursive descent. The constructor strips
 * whitespace, registers every #name or @name it finds with the engine, and stores the first result
 * in value. On each variable change the whole text is evaluated again, and only a result that
 * differs updates value and reaches the listener. parseSum, parseProduct, parseUnary and
 * parsePrimary share the cursor pos over text. For that reason evaluate resets pos and is
 * synchronized, and calling the parse methods directly bypasses both.
 */
package com.zk.engine.lk_expression;

import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_variable.VariableChangeListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Numeric theme expression: numbers, #var and @var (names may hold dots), unary minus, + - * /,
 * parentheses and ifelse(cond1, value1, ..., default).
 * Unknown variables and unparsable values count as 0; a malformed expression gives the default.
 * The value is kept current: every variable named is watched, and the listener hears of changes.
 */
public class Expression implements VariableChangeListener {

    public interface ExpressionChangeListener {
        void onExpressionChange(String expression, float value);
    }

    /**
     * Here names are only ASCII letters, digits, underscores and dots, and this regex decides
     * which variables get watched.
     */
    public static final Pattern VARIABLE = Pattern.compile("[#@]([A-Za-z0-9_.]+)");

    public EngineContext engine;
    public String expression;
    public float def;
    public ExpressionChangeListener listener;
    public boolean scaled;
    public float value;

    // evaluation state
    public String text;
    public int pos;

    public Expression(EngineContext engine, String name, String expression, float def,
                      ExpressionChangeListener listener, boolean scaled) {
        this.engine = engine;
        this.expression = expression;
        this.def = def;
        this.listener = listener;
        this.scaled = scaled;
        if (expression == null) {
            value = def;
            return;
        }
        // Whitespace is removed up front so the parsers never need to skip it, which means "#a b"
        // reads as the name ab.
        text = expression.replaceAll("\\s+", "");
        Matcher matcher = VARIABLE.matcher(text);
        while (matcher.find()) {
            engine.registerVariableListener(matcher.group(1), this);
        }
        value = evaluate();
    }

    @Override
    public void onVariableChange(String varName, String varValue) {
        float newValue = evaluate();
        // Float.compare treats NaN as equal to NaN, so a result that stays NaN does not notify
        // again.
        if (Float.compare(newValue, value) != 0) {
            value = newValue;
            if (listener != null) listener.onExpressionChange(expression, value);
        }
    }

    public synchronized float evaluate() {
        try {
            pos = 0;
            float result = parseSum();
            // Leftover text, as in "2)", means the parse stopped early, so the default is used.
            if (pos != text.length())
                return def;
            // Scaling applies to the final result only: "2+3*#x" with x="4" gives 14, or 28 with
            // engine.scale 2.
            return scaled ? result * engine.scale : result;
        } catch (RuntimeException e) {
            return def;
        }
    }

    public char peek() {
        // The NUL sentinel at the end matches no operator or token, so every loop stops there.
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    public float parseSum() {
        float result = parseProduct();
        while (true) {
            char c = peek();
            if (c == '+') {
                pos++;
                result += parseProduct();
            } else if (c == '-') {
                pos++;
                result -= parseProduct();
            } else {
                return result;
            }
        }
    }

    public float parseProduct() {
        float result = parseUnary();
        while (true) {
            char c = peek();
            if (c == '*') {
                pos++;
                result *= parseUnary();
            } else if (c == '/') {
                pos++;
                result /= parseUnary();
            } else {
                return result;
            }
        }
    }

    public float parseUnary() {
        char c = peek();
        if (c == '-') {
            pos++;
            // The recursion allows stacked signs: "--3" is 3 and "-+3" is -3.
            return -parseUnary();
        }
        if (c == '+') {
            pos++;
            return parseUnary();
        }
        return parsePrimary();
    }

    public float parsePrimary() {
        char c = peek();
        if (c == '(') {
            pos++;
            float result = parseSum();
            expect(')');
            return result;
        }
        int start = pos;
        if (c == '#' || c == '@') {
            pos++;
            while (isNameChar(peek())) pos++;
            return variable(text.substring(start + 1, pos));
        }
        if (Character.isDigit(c) || c == '.') {
            while (Character.isDigit(peek()) || peek() == '.') pos++;
            return Float.parseFloat(text.substring(start, pos));
        }
        if (Character.isLetter(c)) {
            while (isNameChar(peek())) pos++;
            String function = text.substring(start, pos);
            if (!function.equals("ifelse"))
                throw new IllegalArgumentException("unknown function " + function);
            expect('(');
            ArrayList<Float> args = new ArrayList<>();
            // An immediate ')' leaves the list empty, which makes ifelse throw and the whole
            // evaluation fall back to the default.
            if (peek() != ')') {
                args.add(parseSum());
                while (peek() == ',') {
                    pos++;
                    args.add(parseSum());
                }
            }
            expect(')');
            return ifelse(args);
        }
        throw new IllegalArgumentException("unexpected '" + c + "' in " + expression);
    }

    public void expect(char c) {
        if (peek() != c)
            throw new IllegalArgumentException("'" + c + "' expected in " + expression);
        pos++;
    }

    public static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    public float variable(String varName) {
        String s = engine.variables.getValue(varName);
        if (s == null)
            return 0;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ifelse(cond1, value1, cond2, value2, ..., default): the first nonzero condition wins
    public static float ifelse(ArrayList<Float> args) {
        // Pairs are checked only while a value follows the condition. ifelse(0,5,1,7,9) gives 7
        // and ifelse(0,5,9) gives 9. With an even count and no true condition the last value is
        // returned, so ifelse(0,5) gives 5.
        for (int i = 0; i + 1 < args.size(); i += 2) {
            if (args.get(i) != 0) return args.get(i + 1);
        }
        return args.get(args.size() - 1);
    }

    /**
     * Splits function parameters at top-level commas, leaving commas inside parentheses and
     * quotes alone; each part is trimmed.
     */
    public static ArrayList<String> splitParams(String params) {
        ArrayList<String> list = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < params.length(); i++) {
            char c = params.charAt(i);
            // Quote marks only toggle the state and stay in the part: "a, f(b,c), 'x,y'" splits
            // into a, f(b,c) and 'x,y'.
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                list.add(params.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The last part is always added, so an empty string gives one empty part and a trailing
        // comma gives an empty last part.
        list.add(params.substring(start).trim());
        return list;
    }
}
