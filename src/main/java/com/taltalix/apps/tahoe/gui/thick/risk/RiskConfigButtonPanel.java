/*
 * Reads an XML file and adds one RiskConfigButton per element child of the root, stacked in
 * document order, one grid row each. Each button is stored under its name for findComponentByName,
 * and the panel listens to every button. A click is printed and passed to the renderer as the
 * action command and the source button. If reading or parsing fails, the stack trace is printed
 * and the constructor returns with only the buttons added before the failure.
 */
package com.taltalix.apps.tahoe.gui.thick.risk;

import com.taltalix.apps.tahoe.gui.thick.RiskBlockRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RiskConfigButtonPanel extends JPanel implements ActionListener
{

	Hashtable componentTable;

	protected Vector configButtonListeners;

	RiskBlockRenderer renderer;

	public RiskConfigButtonPanel(String path, RiskBlockRenderer renderer)
	{
		setLayout(GridBagLayoutHelper.getLayoutRef());
		componentTable = new Hashtable();
		configButtonListeners = new Vector();
		this.renderer = renderer;

		try
		{
			File file = new File(path);
			DOMParser parser = new DOMParser();
			// do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(new InputSource(new FileInputStream(file)));
			Element root = parser.getDocument().getDocumentElement();

			NodeList childList = root.getChildNodes();
			// Counts only element children, so whitespace and comment nodes between elements leave
			// no empty grid rows.
			int rowCount = 0;

			for (int k = 0; k < childList.getLength(); k++)
			{
				Node node = childList.item(k);

				if (node instanceof Element)
				{
					Element child = (Element) node;

					RiskConfigButton configButton = new RiskConfigButton();
					configButton.load(child);
					GridBagLayoutHelper.setConstraints(configButton, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0F, 0.0F);
					configButton.setPreferredSize(new Dimension(150, 20));
					add(configButton);
					configButton.addActionListener(this);
					// A second button with the same name replaces the first in the table; both
					// stay on the panel, but only the later one can be found by name.
					componentTable.put(configButton.getIdentifier(), configButton);
					rowCount++;
				}
			}

		} catch (IOException io)
		{
			io.printStackTrace();
		} catch (SAXException e)
		{
			e.printStackTrace();
		}

	}

	public void addConfigButtonListener()
	{
	}

	/**
	 * Reaches only the RiskConfigButtons already on the panel; all of them are added in the
	 * constructor, so a listener added after construction reaches each one.
	 */
	public void addActionListener(ActionListener actionListener)
	{
		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++)
		{
			if (components[i] instanceof RiskConfigButton)
			{
				((RiskConfigButton) components[i]).addActionListener(actionListener);
			}
		}
	}

	/**
	 * Returns null when no button has this name.
	 */
	public RiskConfigButton findComponentByName(String name)
	{
		if (componentTable.containsKey(name))
		{
			return (RiskConfigButton) componentTable.get(name);
		} else
		{
			return null;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		System.out.println("RiskConfigButtonPanel.actionPerformed()" + e.getActionCommand());
		// The action command is the one loaded from the button's "action-command" attribute.
		renderer.notify(e.getActionCommand(), e.getSource());
	}
}
