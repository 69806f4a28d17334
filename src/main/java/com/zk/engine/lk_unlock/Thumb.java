package com.zk.engine.lk_unlock;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.zk.engine.lk_command.CommandAction;
import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.BounceHandler;
import com.zk.engine.lk_sdk.BounceHelper;
import com.zk.engine.lk_sdk.EngineContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * A rectangle of an unlocker (pixels): the slider (StartPoint) that the finger drags by an offset,
 * or a target (EndPoint) with an optional Path the slider follows, a command and an intent.
 */
public class Thumb {

    public EngineContext engine;
    public Expression xExpression;
    public Expression yExpression;
    public Expression wExpression;
    public Expression hExpression;
    public float touchX;
    public float touchY;
    public float offsetX;
    public float offsetY;
    public UnlockPathParser path;
    public CommandAction command;
    public Intent intent;
    // snap-back: from and to offsets and the distance between them
    public BounceHandler bounce;
    public float fromX, fromY, toX, toY, bounceDistance;

    public Thumb(EngineContext engine) {
        this.engine = engine;
    }

    public void parseAttributes(XmlPullParser xpp) {
        xExpression = new Expression(engine, null, xpp.getAttributeValue(null, "x"), 0f, null, true);
        yExpression = new Expression(engine, null, xpp.getAttributeValue(null, "y"), 0f, null, true);
        wExpression = new Expression(engine, null, xpp.getAttributeValue(null, "w"), 0f, null, true);
        hExpression = new Expression(engine, null, xpp.getAttributeValue(null, "h"), 0f, null, true);
    }

    // nothing to reset: the unlocker sets the offsets (moveTo, snap-back)
    public void reset() {
    }

    /**
     * A press stops a snap-back still running.
     */
    public void onPress() {
        if (bounce != null) bounce.removeMessages(0);
    }

    public boolean contains(float x, float y) {
        float left = xExpression.value + offsetX;
        float top = yExpression.value + offsetY;
        return x >= left && x <= left + wExpression.value && y >= top && y <= top + hExpression.value;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * The slider reached this target: run its command, then unlock (with its intent if any).
     */
    public void trigger() {
        if (command != null) command.execute();
        if (intent != null) engine.unlockListener.unlockWithStartActivity(intent);
        else {
            engine.beforeUnlock();
            engine.unlockListener.unlock();
        }
    }

    /**
     * The point of the path nearest to the offset (dx, dy), or null without a path.
     */
    public float[] nearestOnPath(float dx, float dy) {
        if (path == null || path.positions.isEmpty())
            return null;
        float[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < path.positions.size(); i++) {
            UnlockPathParser.Position a = path.positions.get(i);
            UnlockPathParser.Position b = path.positions.get(Math.min(i + 1, path.positions.size() - 1));
            float ax = path.xExpression.value + a.xExpression.value, ay = path.yExpression.value + a.yExpression.value;
            float bx = path.xExpression.value + b.xExpression.value, by = path.yExpression.value + b.yExpression.value;
            float lengthSquared = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            float t = lengthSquared == 0 ? 0 : ((dx - ax) * (bx - ax) + (dy - ay) * (by - ay)) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            float px = ax + (bx - ax) * t, py = ay + (by - ay) * t;
            float distance = (px - dx) * (px - dx) + (py - dy) * (py - dy);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new float[]{px, py};
            }
        }
        return best;
    }

    /**
     * Moves the slider back so its corner is at (x, y), bouncing with the unlocker's
     * bounceInitSpeed and bounceAcceleration (theme units per second); without them it jumps.
     * x = -1: away, i.e. straight back to the origin once unlocked.
     */
    public void animateTo(float x, float y, BaseUnlocker unlocker, BounceHelper.BounceListener listener) {
        if (bounce != null) bounce.removeMessages(0);
        fromX = offsetX;
        fromY = offsetY;
        toX = x == -1 ? 0 : x - xExpression.value;
        toY = x == -1 ? 0 : y - yExpression.value;
        bounceDistance = (float) Math.hypot(fromX - toX, fromY - toY);
        if (x == -1 || bounceDistance == 0 || (unlocker.bounceInitSpeed <= 0 && unlocker.bounceAcceleration <= 0)) {
            listener.onBounce(0);
            listener.onBounceEnd();
            return;
        }
        BounceHelper helper = new BounceHelper();
        helper.offsets = BounceHelper.defaultOffsets;
        helper.index = 1;
        bounce = new BounceHandler(helper, Looper.getMainLooper(), SystemClock.uptimeMillis(), bounceDistance,
                unlocker.bounceInitSpeed * engine.scale, unlocker.bounceAcceleration * engine.scale, listener);
        bounce.sendEmptyMessage(0);
    }

    /**
     * Offset on the way back when the given distance remains.
     */
    public float bounceX(float remaining) {
        return bounceDistance == 0 ? toX : toX + (fromX - toX) * remaining / bounceDistance;
    }

    public float bounceY(float remaining) {
        return bounceDistance == 0 ? toY : toY + (fromY - toY) * remaining / bounceDistance;
    }
}
