/*
 * Holds one AgentWeb in a static field; each bind replaces the last.
 */
package com.renledex.android.fing;

import com.just.agentweb.AgentWeb;

public class WebHelper {

    public static AgentWeb agentWeb;

    public static void bindAgentWeb(AgentWeb web) {
        agentWeb = web;
    }
}
