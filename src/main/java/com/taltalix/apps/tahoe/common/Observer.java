package com.taltalix.apps.tahoe.common;

import java.util.EventListener;

/**
Listener that gets notified about events.
 */
public interface Observer extends EventListener
{

    /**
    This method notifies the observer.
    @param caller - refers the original caller.
    @param event -the identifier refering to an event
    @param arguments - the arguments of the event.
     */
    public void somethingHappened(Object caller, int event, Object arguments);
}
