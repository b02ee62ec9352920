package com.melsatix.plugin;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one event bus of the app. Posts are accepted from any thread (the game side posts from its
 * own thread); subscribers run on the posting thread.
 */
public class BusStation {
    private static final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
