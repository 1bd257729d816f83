/*
 * Listener type with one callback, selected, receiving a NodeSelectionEvent.
 */
package org.dalrorel.ui;

import java.util.EventListener;

public interface NodeSelectionListener extends EventListener {
	
	void selected(NodeSelectionEvent nse);

}
