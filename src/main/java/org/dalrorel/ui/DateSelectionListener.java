package org.dalrorel.ui;

import java.util.EventListener;

/**
 * Listener registered with a JDateField for date selections.
 */
public interface DateSelectionListener extends EventListener {
}
