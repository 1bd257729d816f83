/*
 * Container registered under the type name "custom", with no behaviour of its own.
 */
package com.taltalix.apps.tahoe.gui;

public class Custom extends TContainer
{
    public Custom()
    {
        super();
    }

    public String getTypeName()
    {
        return "custom";
    }
}
