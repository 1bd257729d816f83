package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.ToolBarButton;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.w3c.dom.Element;

/**
 * A design-time toolbar with a fixed number of placeholder buttons; the buttons can be edited with
 * the mouse.
 */
public class TToolBar extends TComponent
{

	private int buttonCount=0;
	ToolBarButton btn;

	/** The form loader's constructor: load() gives the toolbar back its buttons. */
	public TToolBar()
	{
		designTimeComponent=new JToolBar();
	}

	/**
	 * The form stores no buttons: a reopened toolbar gets one for each 20 pixels of its width, as
	 * the designer sized it when it was placed.
	 */
	public Element load(Element e)
	{
		e = super.load(e);
		buttonCount = getAttributeAsInt("width")/20;
		initToolBar();
		return e;
	}

	public TToolBar(int buttonCount)
	{
		designTimeComponent=new JToolBar();
		this.buttonCount = buttonCount;
		initToolBar();
	}

	public String getTypeName()
	{
		return "toolbar";
	}

	public void prepareDesignTimeComponent()
	{
		super.prepareDesignTimeComponent();


	}

	public void initToolBar()
	{
		for(int i=0; i<buttonCount; i++)
		{
			System.out.println("init Tool Bar");
			btn = new ToolBarButton("images/button.gif", 20, 20);
			btn.setVisible(true);
			btn.addMouseListener(new MouseListenerClass());
			((JToolBar)designTimeComponent).add(btn);
		}
		// The toolbar itself gets the same listener; mouseClicked sets icons only when the source
		// is a JButton.
		designTimeComponent.addMouseListener(new MouseListenerClass());
	}

	private class MouseListenerClass extends MouseAdapter
	{
		private JFrame parentComponent;

		/**
		 * A double click lets the user pick an image file and sets it as a 20x20 icon; a right
		 * click (button 3) offers to append another button.
		 */
		public void mouseClicked(MouseEvent me)
		{
			JButton src = (me.getSource() instanceof JButton) ? (JButton)me.getSource() : null;
			if(me.getClickCount()==2 && src != null)
			{
				String path = ".";
				JFileChooser chooser = new JFileChooser(path);
				int returnVal = chooser.showDialog(parentComponent, "Image");
				if(returnVal == JFileChooser.APPROVE_OPTION)
				{
					try
					{
						URL url = (chooser.getSelectedFile()).toURL();
						ImageIcon img = new ImageIcon((new ImageIcon(url)).getImage().getScaledInstance(20, 20, Image.SCALE_SMOOTH));
						src.setIcon(img);
						src.setSize(new Dimension(20, 20));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}else if(me.getButton()==3)
			{
				int r = JOptionPane.showConfirmDialog(parentComponent, "Add one more button");
				if(r==JOptionPane.YES_OPTION)
				{
					ToolBarButton btn2 = new ToolBarButton("images/button.gif", 20, 20);
					((JToolBar)designTimeComponent).add(btn2);
					btn2.addMouseListener(new MouseListenerClass());
				}
			}


		}

	}



}
