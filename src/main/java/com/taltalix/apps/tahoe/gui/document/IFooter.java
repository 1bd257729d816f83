/*
 * Marks a footer as a header type; it adds no members of its own.
 */
package com.taltalix.apps.tahoe.gui.document;

public interface IFooter extends com.taltalix.apps.tahoe.gui.document.IHeader {

}
