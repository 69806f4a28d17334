/*
 * Turns a text expression into a string value that stays current: a quoted or bare constant, a
 * #name or @name variable, an ifelse choice, a numeric Expression shown as an integer, or a '+'
 * concatenation of nested StringExpressions. The constructor classifies the text and builds any
 * children, then refresh computes value and reports it to listener. Variable changes, numeric
 * changes and child value changes all call refresh again, so updates spread from the innermost
 * part out to the outermost.
 */
package com.zk.engine.lk_expression;

import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_variable.VariableChangeListener;

import java.util.ArrayList;

public class StringExpression implements VariableChangeListener, Expression.ExpressionChangeListener {
    public EngineContext context;
    public String expression;
    //0 变量, 1 字符串常量, 2 ifelse, 3 数值表达式, 4 字符串连接
    public int type;
    public ArrayList<Expression> conditions;
    public String value;
    public ArrayList<Object> values;
    public ArrayList<StringExpression> parts;
    public Expression numeric;
    //使用回调 stringexpressionchangelistener 操作
    public StringExpressionChangeListener listener;
    //初始化的时候 标记一下,因为会自我嵌套
    public boolean initialized;


    /**
     * Created as a field initializer so it exists before the constructor body passes it to
     * children; any child change recomputes this whole expression.
     */
    public StringExpressionChangeListener childListener = new StringExpressionChangeListener() {
        @Override
        public void onStringExpressionChange(String value) {
            StringExpression.this.refresh();
        }
    };

    public StringExpression(EngineContext context, String expression, StringExpressionChangeListener listener) {
        this.context = context;
        this.expression = expression;
        this.listener = listener;
        if (expression.isEmpty()) {
            //空的
            value = "";
        } else {
            char start = expression.charAt(0);
            // Tested before '+' and quotes, so an ifelse whose arguments contain '+' or quotes is
            // still parsed as ifelse, and each argument becomes its own expression.
            if (expression.startsWith("ifelse")) {
                //表达式ifelse(条件, 值, ..., 默认值)
                int startIndex = expression.indexOf('(');
                String function = expression.substring(0, startIndex);
                ArrayList<String> params = Expression.splitParams(expression.substring(startIndex + 1, expression.length() - 1));
                if (function.equals("ifelse")) {
                    type = 2;
                    conditions = new ArrayList<>();
                    values = new ArrayList<>();
                    // Parameters pair up as condition and value, and the last one is the default.
                    // For ifelse(#a,'x',#b,'y','z') the pairs are (#a, x) and (#b, y) with default
                    // z, so values holds one more entry than conditions.
                    int size = params.size() - 1;
                    for (int i = 0; i < size; i += 2) {
                        conditions.add(new Expression(context, null, params.get(i), 0.0f, this, false));
                        String param = params.get(i + 1);
                        // A value containing a quote is taken as a literal with its first and last
                        // characters stripped; anything else becomes a nested expression.
                        if (param.contains("'")) {
                            values.add(param.substring(1, param.length() - 1));
                        } else {
                            values.add(new StringExpression(context, param, childListener));
                        }
                    }
                    String defaultParam = params.get(params.size() - 1);
                    if (defaultParam.contains("'")) {
                        values.add(defaultParam.substring(1, defaultParam.length() - 1));
                    } else {
                        values.add(new StringExpression(context, defaultParam, childListener));
                    }
                }
            } else if (expression.contains("+")) {
                //字符串连接 #1+#2+#3
                type = 4;
                // Spaces are removed and '+' becomes '~' before splitting, so "#a + 'x'" becomes
                // the parts #a and 'x'.
                parts = splitParts(expression.replace(" ", "").replace("+","~"));
            } else if (start == '\'') {
                //引号包裹的字符串常量
                type = 1;
                value = expression.substring(1, expression.length() - 1);
            } else if (start == '#' || start == '@') {
                //变量引用 #name 或 @name
                type = 0;
                this.expression = expression.substring(1);
                // The stored name has its leading # or @ removed. That name is the key for both
                // the listener registration and the value lookup in refresh.
                context.registerVariableListener(this.expression, this);
             //复杂嵌套自我调用#hp#hp1#+22##55
            } else if (expression.contains("#")) {
                type = 3;
                numeric = new Expression(context, null, expression, 0.0f, this, false);
            } else {
                //可能是字符串常量
                type = 1;
                value = expression;
            }
        }
        // Set only after all children exist. Child constructors call their own refresh, which
        // reports through childListener into this object's refresh, and that call must do nothing
        // until the fields are complete.
        initialized = true;
        refresh();
    }

    public final ArrayList<StringExpression> splitParts(String expression) {
        ArrayList<StringExpression> children = new ArrayList<>();
        String[] pieces = expression.split("~");
        for (int i = 0; i < pieces.length; i++) {
            //存在表达式可能是#1+普通字符串
            children.add(new StringExpression(this.context, pieces[i], this.childListener));
        }
        return children;
    }

    public final void refresh() {
        if (initialized) {
            switch (this.type) {
                case 0:
                    value = this.context.variables.getValue(this.expression);
                    break;
                // The default, stored at index conditions.size(), is computed first. It is then
                // replaced by the value paired with the first condition whose result is non-zero,
                // so earlier pairs win.
                case 2:
                    int size = this.conditions.size();
                    Object obj = this.values.get(size);
                    if (obj instanceof String) {
                        this.value = (String) obj;
                    } else {
                        this.value = ((StringExpression) obj).getValue();
                    }
                    for (int i = 0; i < size; i++) {
                        if (this.conditions.get(i).value != 0.0f) {
                            obj = this.values.get(i);
                            if (obj instanceof String) {
                                this.value = (String) obj;
                            } else {
                                this.value = ((StringExpression) obj).getValue();
                            }
                            break;
                        }
                    }
                    break;
                case 3:
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    // The int cast truncates toward zero: 3.9 gives "3" and -2.7 gives "-2".
                    sb.append((int) this.numeric.value);
                    this.value = sb.toString();
                    break;
                case 4:
                    this.value = "";
                    for (StringExpression expr : this.parts) {
                        this.value += expr.getValue();
                    }
                    break;
            }

            if (this.value == null) {
                this.value = "";
            }
            // The listener hears every refresh, even when the value did not change.
            if (this.listener != null) {
                this.listener.onStringExpressionChange(this.value);
            }
        }
    }

    @Override
    public void onExpressionChange(String expression, float f) {
        refresh();
    }

    @Override
    public void onVariableChange(String name, String value) {
        refresh();
    }

    public String getValue() {
        if (this.value == null) {
            return "";
        }
        return this.value;
    }

    public interface StringExpressionChangeListener {
        void onStringExpressionChange(String str);
    }
}
