package com.taltalix.apps.tahoe.gui.thick;

/**
 * Transparent field-level data.
 */
public interface IFieldData extends IComponentData {
}
