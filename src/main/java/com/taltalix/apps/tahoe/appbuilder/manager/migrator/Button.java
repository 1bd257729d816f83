package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean holding the attributes of a button of an Oracle Forms canvas or grid body, read from the
 * IM_PROG_* tables by Grids and written out as XML attributes by ConversionEngine.
 */
public class Button extends CanvasItem {
}
