package com.taltalix.apps.tahoe.gui;

import javax.swing.JButton;

/**
 * A plain JButton subclass used as the design time component of a
 * StackedCanvas, so that it can be told apart from other buttons. Other than
 * being a JButton, there is nothing special about this component.
 */
public class StackedCanvasButton extends JButton {

}
