/*
 * Callback that decides whether a component in a container is accepted.
 */
package com.taltalix.apps.tahoe.gui;

public interface ComponentFilter
{
    public boolean accept(TContainer form, TComponent component);
}
