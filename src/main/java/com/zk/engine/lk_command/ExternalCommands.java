/*
 * Collects Trigger elements from an XML pull stream as CommandAction objects and later runs those
 * whose action matches a dispatched string. parseTriggers must run first to fill the list, and
 * dispatch only walks what it stored.
 */
package com.zk.engine.lk_command;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.zk.engine.lk_sdk.EngineContext;

public class ExternalCommands {
    public static final String TAG = "ExternalCommands";
    public EngineContext context;
    public ArrayList<CommandAction> triggers;

    public ExternalCommands(EngineContext context) {
        this.context = context;
        triggers = new ArrayList<>();
    }

    /**
     * Reads events until the END_TAG named end. A Trigger whose own parse returns false is
     * dropped. Any exception stops parsing and returns false, and triggers already added stay in
     * the list.
     */
    public boolean parseTriggers(XmlPullParser xpp, String end) {
        try {
            int eventType = xpp.next();
            while (true) {
                // Parsing stops at the closing tag whose name equals end.
                if (eventType != XmlPullParser.START_TAG) {
                    if (eventType == XmlPullParser.END_TAG && xpp.getName().equals(end)) {
                        break;
                    }
                } else if (xpp.getName().equals("Trigger")) {
                    CommandAction trigger = new CommandAction(context);
                    if (trigger.parse(xpp, "Trigger")) {
                        triggers.add(trigger);
                    }
                }
                eventType = xpp.next();
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Every matching trigger runs, in parse order, so several triggers with the same action all
     * execute.
     */
    public void dispatch(String action) {
        for (CommandAction trigger : triggers) {
            if (trigger.action != null && trigger.action.equals(action)) {
                trigger.execute();
            }
        }
    }
}
