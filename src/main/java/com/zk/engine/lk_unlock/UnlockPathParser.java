/*
 * Builds an unlock path from XML. The element's x and y attributes become expressions defaulting
 * to 0, and each Position child becomes a Position appended to positions. Reading ends at the
 * first end tag named attachTag, where the first and last positions decide isHorizontal. A
 * pull-parser or I/O error makes parseXml return false.
 */
package com.zk.engine.lk_unlock;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.EngineContext;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnlockPathParser {

    /**
     * Pair of expressions for one path point; as a non-static inner class, each instance keeps a
     * reference to its parser.
     */
    public class Position {

        public Expression xExpression;
        public Expression yExpression;

        public Position(Expression x, Expression y) {
            xExpression = x;
            yExpression = y;
        }
    }

    public EngineContext engine;
    public ArrayList<Position> positions;
    public Expression xExpression;
    public Expression yExpression;

    public float slideDistance;
    public float slideThreshold;
    public boolean isHorizontal;

    public UnlockPathParser(EngineContext engine) {
        this.engine = engine;
        this.positions = new ArrayList<>();
    }

    /**
     * Expects the parser on the path element's start tag, since x and y are read from the current
     * tag before advancing.
     */
    public boolean parseXml(XmlPullParser parser, String attachTag) {

        int eventType;

        try {
            // 解析x、y属性
            xExpression = new Expression(engine, null,
                    parser.getAttributeValue(null, "x"),0.0f,
                    null, true);
            yExpression = new Expression(engine, null,
                    parser.getAttributeValue(null, "y"),0.0f,
                    null, true);

            // 读取Positions，直到遇到结束标签
            eventType = parser.next();
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Other start tags are skipped; Position tags at any nesting depth before the
                    // end tag are collected in document order.
                    if(parser.getName().equals("Position")) {
                        Position position = new Position(
                                new Expression(engine, null,
                                        parser.getAttributeValue(null, "x"),0.0f,
                                        null, true),
                                new Expression(engine, null,
                                        parser.getAttributeValue(null, "y"),0.0f,
                                        null, true)
                        );
                        positions.add(position);
                    }
                } else if (eventType == XmlPullParser.END_TAG
                        && parser.getName().equals(attachTag)) {
                    // Needs at least one Position: with none, get(0) throws
                    // IndexOutOfBoundsException, which the catch does not handle. With exactly
                    // one, both spans are zero and isHorizontal keeps its prior value.
                    Position first = positions.get(0);
                    Position last = positions.get(positions.size() - 1);
                    // isHorizontal becomes true only when the x span between first and last
                    // Position exceeds the y span; otherwise it is left unchanged.
                    if (Math.abs(first.xExpression.value - last.xExpression.value)
                            > Math.abs(first.yExpression.value - last.yExpression.value)) {
                        isHorizontal = true;
                    }
                    return true;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }
}
