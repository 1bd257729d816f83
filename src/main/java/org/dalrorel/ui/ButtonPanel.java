package org.dalrorel.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * A row of buttons, one grid column each. Button i shows captions[i], fires actionCommands[i]
 * and reports to the given listener.
 */
public class ButtonPanel extends JPanel {

	/**
	 * actionCommands must have at least as many entries as captions, or the loop throws
	 * ArrayIndexOutOfBoundsException. Extra commands are ignored.
	 */
	public ButtonPanel(String[] captions, String[] actionCommands, ActionListener actionListener) {
		setLayout(GridBagLayoutHelper.getLayoutRef());

		for (int i = 0; i < captions.length; i++) {
			JButton button = new JButton(captions[i]);
			button.setActionCommand(actionCommands[i]);
			button.addActionListener(actionListener);
			// Button i goes in column i of row 0. Fill NONE and zero weights keep every button at
			// its preferred size, centred in its cell.
			GridBagLayoutHelper.setConstraints(button, i, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
					GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
			add(button);
		}
	}
}
