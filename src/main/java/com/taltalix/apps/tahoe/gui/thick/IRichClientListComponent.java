package com.taltalix.apps.tahoe.gui.thick;

import org.dalrorel.ui.Option;

public interface IRichClientListComponent
{
    /**
     * Options are added one at a time; reset() empties the list again.
     */
    public void addOption(Option option);

    /**
     * Resets the list by clearing all the items
     */
    public void reset();
}
