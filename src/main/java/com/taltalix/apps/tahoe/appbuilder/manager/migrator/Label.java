package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean holding the attributes of a label (boilerplate text) of an Oracle Forms canvas or a grid header title, read from the
 * IM_PROG_* tables by Grids and written out as XML attributes by ConversionEngine.
 */
public class Label extends CanvasItem {
}
