/*
 * Checks the engine's numeric and string expressions against the `EngineContext` variable store. A
 * numeric `Expression` evaluates when it is constructed and falls back to its default on bad
 * input. A `StringExpression` is evaluated on each `getValue()` call. Listeners hear recalculated
 * values when a variable changes to a new value.
 */
package com.zk.engine;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_expression.StringExpression;
import com.zk.engine.lk_sdk.EngineContext;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Numeric and string expressions over the variable store, kept current by listeners. */
@RunWith(RobolectricTestRunner.class)
public class EngineExpressionTest {

    EngineContext ctx;

    @Before
    public void setUp() {
        ctx = new EngineContext(RuntimeEnvironment.getApplication());
    }

    float eval(String expression) {
        // The default of -7 is one no valid test expression yields, so a result of -7 marks a
        // parse or evaluation failure.
        return new Expression(ctx, null, expression, -7f, null, false).value;
    }

    @Test
    public void expressionsFollowVariables() {
        // Making the theme width half the screen width gives a scale of 2 for dimension values.
        ctx.setThemeWidth(ctx.screenWidth / 2f);   // scale 2
        final ArrayList<Float> heard = new ArrayList<>();
        Expression half = new Expression(ctx, null, "#screen_width/2", 0f, new Expression.ExpressionChangeListener() {
            public void onExpressionChange(String expr, float value) { heard.add(value); }
        }, true);
        assertEquals(ctx.screenWidth / 2f, half.value, 0.01f);

        ctx.variables.setValue("a", "1");
        StringExpression text = new StringExpression(ctx, "ifelse(#a,'on','off')", null);
        assertEquals("on", text.getValue());
        ctx.variables.setValue("a", "0");
        assertEquals("off", text.getValue());

        ctx.variables.setValue("screen_width", "100");
        // With `screen_width` set to 100, 100/2 = 50, and 50 scaled by 2 gives 100.
        assertEquals(Arrays.asList(100f), heard);   // 100/2 scaled by 2
        ctx.variables.setValue("screen_width", "100");
        assertEquals(1, heard.size());               // same value: nobody told

        ctx.variables.setValue("city", "Oslo");
        StringExpression joined = new StringExpression(ctx, "@city+'/'+#t", null);
        ctx.variables.setValue("t", "3");
        assertEquals("Oslo/3", joined.getValue());
    }

    @Test
    public void precedenceAndUnaryMinus() {
        assertEquals(6f, eval("1+2*3-(4-2)/2"), 0f);
        assertEquals(-2f, eval("2-2*2"), 0f);
        assertEquals(-4f, eval("-(1+1)*2"), 0f);
        assertEquals(1f, eval("8/4/2"), 0f);
        ctx.variables.setValue("u.move_y", "-30");
        assertEquals(150f, eval("180 + #u.move_y"), 0f);
    }

    @Test
    public void ifelseFirstNonzeroConditionWins() {
        ctx.variables.setValue("n", "5");
        // #n-5 is 0, so its branch is skipped; #n-4 is 1, which is nonzero, so the result is 2.
        assertEquals(2f, eval("ifelse(#n-5,1,#n-4,2,3)"), 0f);
        // The unknown #z counts as 0, so evaluation falls through to the last value, 3.
        assertEquals(3f, eval("ifelse(#n-5,1,#z,2,3)"), 0f);
        // Commas inside parentheses or quotes do not split, and the surrounding spaces are
        // trimmed.
        assertEquals(Arrays.asList("a", "f(1,2)", "'x,y'"), Expression.splitParams("a, f(1,2) ,'x,y'"));
        assertEquals("big", new StringExpression(ctx, "ifelse(#n-5,'no',#n,'big','small')", null).getValue());
    }

    @Test
    public void unknownVariableAndBadSyntax() {
        assertEquals(3f, eval("#nothing+3"), 0f);
        ctx.variables.setValue("word", "abc");
        // A non-numeric variable value evaluates as 0 rather than failing.
        assertEquals(0f, eval("#word"), 0f);
        // The unbalanced parenthesis and the unknown function both yield the default of -7, as
        // does a null expression.
        assertEquals(-7f, eval("2*(3"), 0f);
        assertEquals(-7f, eval("nofunc(1)"), 0f);
        assertEquals(-7f, new Expression(ctx, null, null, -7f, null, true).value, 0f);
    }
}
