/*
 * Minimal form that returns a null title and requests no action panel.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import org.dalrorel.ui.AbstractForm;

public class BlankForm extends AbstractForm {

    public String getTitle() {
        return null;
    }

    public boolean actionPanelNeeded() {
        return false;
    }
}
