/*
 * Holds one trigger's commands as parsed from theme XML and runs them against the shared
 * EngineContext. parse walks the events inside the trigger tag and turns each recognized start tag
 * into a Command; anything else is dropped. execute later runs the list in document order.
 * Variable assignments go to engine.variables, intents and extern commands go to engine.control
 * when a host is set, and animation commands go to the view under engine.rootView tagged with the
 * target name. engine must be set up before parse, because each Expression registers its variables
 * with it.
 */
package com.zk.engine.lk_command;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_expression.StringExpression;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.ElementViewInterface;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * One <Trigger action="..."> and the commands inside it, run in order by execute():
 * VariableCommand (name, expression, type="string"), IntentCommand (action, package, class,
 * uri), ExternCommand (command, to the host), AnimationCommand (target, command play/stop).
 */
public class CommandAction {

    public EngineContext engine;
    // the trigger's name, matched by ExternalCommands.dispatch
    public String action;
    // the touch message a button runs it on (down, up, double): the same attribute
    public String mMessage;
    public ArrayList<Command> commands = new ArrayList<>();

    /**
     * One parsed child tag; tag decides which of the other fields execute reads, and the rest stay
     * null.
     */
    public static class Command {
        public String tag;
        public String name;
        public Expression number;
        public StringExpression string;
        public String value;
        public Intent intent;
    }

    public CommandAction(EngineContext engine) {
        this.engine = engine;
    }

    public boolean parse(XmlPullParser xpp, String endTag) {
        try {
            action = xpp.getAttributeValue(null, "action");
            mMessage = action;
            int eventType = xpp.next();
            // Every start tag before the matching end tag counts, so commands nested inside other
            // tags are picked up too; a nested tag with the same name as endTag ends the loop
            // early.
            while (!(eventType == XmlPullParser.END_TAG && xpp.getName().equals(endTag))) {
                // Running out of input before endTag keeps the commands already added and returns
                // false.
                if (eventType == XmlPullParser.END_DOCUMENT)
                    return false;
                if (eventType == XmlPullParser.START_TAG) {
                    Command command = new Command();
                    command.tag = xpp.getName();
                    switch (command.tag) {
                        case "VariableCommand":
                            command.name = xpp.getAttributeValue(null, "name");
                            String expression = xpp.getAttributeValue(null, "expression");
                            // Only type="string" makes a text expression. Any other type, or none,
                            // gives a numeric Expression, and a missing numeric expression
                            // evaluates to 0.
                            if ("string".equals(xpp.getAttributeValue(null, "type")))
                                command.string = new StringExpression(engine, expression == null ? "" : expression, null);
                            else
                                command.number = new Expression(engine, null, expression, 0f, null, false);
                            break;
                        case "IntentCommand":
                            command.intent = parseIntent(xpp);
                            break;
                        case "ExternCommand":
                            command.name = xpp.getAttributeValue(null, "command");
                            break;
                        case "AnimationCommand":
                            command.name = xpp.getAttributeValue(null, "target");
                            command.value = xpp.getAttributeValue(null, "command");
                            break;
                        default:
                            command = null;
                    }
                    if (command != null) commands.add(command);
                }
                eventType = xpp.next();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An intent from the attributes action, package, class and uri.
     */
    public static Intent parseIntent(XmlPullParser xpp) {
        Intent intent = new Intent();
        String action = xpp.getAttributeValue(null, "action");
        String packageName = xpp.getAttributeValue(null, "package");
        String className = xpp.getAttributeValue(null, "class");
        String uri = xpp.getAttributeValue(null, "uri");
        if (action != null) intent.setAction(action);
        // A component is set only when both package and class are present; a class given alone is
        // ignored.
        if (packageName != null && className != null) intent.setComponent(new ComponentName(packageName, className));
        else if (packageName != null) intent.setPackage(packageName);
        if (uri != null) intent.setData(Uri.parse(uri));
        // The new-task flag lets the intent start an activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void execute() {
        for (Command command : commands) {
            switch (command.tag) {
                case "VariableCommand":
                    engine.variables.setValue(command.name,
                            command.string != null ? command.string.getValue() : command.number.evaluate() + "");
                    break;
                case "IntentCommand":
                    // Without a host control, intent and extern commands are skipped silently.
                    if (engine.control != null) engine.control.startActivity(command.intent);
                    break;
                case "ExternCommand":
                    if (engine.control != null) engine.control.doExtraCommand(command.name);
                    break;
                case "AnimationCommand":
                    View view = engine.rootView.findViewWithTag(command.name);
                    if (view instanceof ElementViewInterface) {
                        // Any command value other than "play", including none, stops the
                        // animation; views that are not ElementViewInterface are ignored.
                        if ("play".equals(command.value))
                            ((ElementViewInterface) view).startAnimation();
                        else
                            ((ElementViewInterface) view).stopAnimation();
                    }
                    break;
            }
        }
    }
}
