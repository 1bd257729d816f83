/*
 * A block registered under the type name "canvas", adding nothing else.
 */
package com.taltalix.apps.tahoe.gui;

public class Canvas extends Block
{
    public Canvas()
    {
        super();
    }

    public String getTypeName()
    {
        return "canvas";
    }
}
