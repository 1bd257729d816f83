/*
 * Collects a user name and password in a dialog, checks them with two calls to the business
 * service's "DBProc" operation, and on success opens the main desktop window. The constructor lays
 * out and shows the dialog itself and registers the dialog as the listener for Enter in either
 * text field and for both buttons, so actionPerformed drives the whole flow. After both checks
 * pass, the dialog is disposed, showRunDesktop builds a new desktop and frame, and only then does
 * prepareParameters copy the first reply's param values onto that desktop.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class LoginForm extends JDialog implements ActionListener
{
    protected JLabel titleLabel = new JLabel("Enter User Credentials");
    protected JLabel user = new JLabel("UserName");
    /**
     * Starts filled in, so pressing Ok without typing submits this name.
     */
    protected JTextField userField = new JTextField("sampleuser",15);
    protected JLabel password = new JLabel("Password");
    protected JPasswordField passwordField = new JPasswordField(15);
    protected JButton approve=new JButton("Ok");
    protected JButton cancel=new JButton("Cancel");
    protected JPanel buttonPanel=new JPanel();
    /**
     * The same layout object serves the content pane and, from the call below, the button panel;
     * each component's constraints are set through GridBagLayoutHelper before it is added.
     */
    GridBagLayout gbl = GridBagLayoutHelper.getLayoutRef();
    HashMap map=null;
    /**
     * Stays null until showRunDesktop assigns it, so prepareParameters can only run after
     * showRunDesktop.
     */
    TahoeDesktop desktop=null;
    public LoginForm()
    {
        try
        {
            // A failure to load this look and feel is only printed, and the dialog still opens.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        getContentPane().setLayout(gbl);
        getContentPane().setBackground(new Color(193, 202, 217));
        buttonPanel.setBackground(new Color(193, 202, 217));
        GridBagLayoutHelper.setConstraints(titleLabel,0,0,2,1,0,
                new Insets(0,0,20,0),
                10,
                20,
                0,0.0F,0.0F);
        getContentPane().add(titleLabel);

        GridBagLayoutHelper.setConstraints(user,0,1,1,1,0,
                new Insets(0,0,5,0),
                10,
                20,
                0,0.0F,0.0F);

        getContentPane().add(user);

        GridBagLayoutHelper.setConstraints(userField,1, 1, 1, 1, 0,
                new Insets(0, 0, 5, 0),
                10,
                20,
                0, 0.0F, 0.0F);

        getContentPane().add(userField);
        
        GridBagLayoutHelper.setConstraints(password,0,2,1,1,0,
                                             new Insets(0,0,0,0),
                                             10,
                                             20,
                                             0,0.0F,0.0F);

        getContentPane().add(password);

        GridBagLayoutHelper.setConstraints(passwordField,1, 2, 1, 1, 0,
                new Insets(0, 0, 0, 0),
                10,
                20,
                0, 0.0F, 0.0F);
        getContentPane().add(passwordField);
        buttonPanel.setLayout(gbl);
        GridBagLayoutHelper.setConstraints(approve,0,1,1,1,0,
                                             new Insets(0,0,0,5),
                                             13,
                                             20,
                                             0,0.0F,0.0F);

        buttonPanel.add(approve);

        GridBagLayoutHelper.setConstraints(cancel,1, 1, 1, 1, 0,
                                             new Insets(0, 5, 0, 0),
                                             17,
                                             20,
                                             0, 0.0F, 0.0F);
        buttonPanel.add(cancel);

        GridBagLayoutHelper.setConstraints(buttonPanel, 1, 3, 1, 1, 0,
                                             new Insets(10, 0, 0, 0),
                                             17,
                                             20,
                                             0, 0.0F, 0.0F);
        getContentPane().add(buttonPanel);

        // Enter in either text field sends the same "Ok" command as the button, so all three go
        // through one branch of actionPerformed.
        approve.setActionCommand("Ok");
        userField.setActionCommand("Ok");
        passwordField.setActionCommand("Ok");
        cancel.setActionCommand("Cancel");
        userField.addActionListener(this);
        passwordField.addActionListener(this);
        approve.addActionListener(this);
        cancel.addActionListener(this);
        setTitle("Login Form");
        setLocation(350,250);
        setSize(new Dimension(300,200));
        // The constructor ends by showing the dialog, so constructing it is all that main needs to
        // do.
        setVisible(true);
    }
    public String getUserName()
    {
        return userField.getText();
    }
    public String getPassword()
    {
        // The char array from the password field is turned into a String for the service request.
        return new String(passwordField.getPassword());
    }
    public void actionPerformed(ActionEvent ae)
    {
        String results=null;
        // Cancel only disposes; the "Ok" test below cannot match, so no service call follows.
        if(ae.getActionCommand()=="Cancel")
            dispose();
        if(ae.getActionCommand()=="Ok")
        {
            // A name that is empty or only spaces gets a message and no service call.
            if(getUserName().trim().length()==0)
            {
                JOptionPane.showMessageDialog(this,"Please Enter the Username");
                userField.setFocusable(true);
            }
            else
            {
                RichClientLoginAdapter RCLogin=new RichClientLoginAdapter();
                // The first request carries only the name; a reply with no "output" entry is
                // treated as an unknown user.
                HashMap map=RCLogin.getInputMap(getUserName());
                BusinessService service=new BusinessService();
                Map output = service.execute("DBProc",map,null);
                results=(String)output.get("output");
                if(results==null)
                {
                    int result=JOptionPane.showConfirmDialog(this,"Given user does not exist, Would you like to retry ?","Login",JOptionPane.YES_NO_OPTION);
                    // In a YES_NO dialog 1 is the No answer, which closes the login; Yes or
                    // closing the prompt leaves the dialog open for another try.
                    if(result==1)
                        dispose();
                }
                else
                {
                    // The second request sends the name and password, and its reply XML must hold
                    // "true" as the value attribute of its first param element.
                    String checked=(String)service.execute("DBProc",RCLogin.getPasswordInputMap(getUserName(),getPassword()),null).get("output");
                    // A missing reply or any value other than exactly "true" shows the message and
                    // returns with the dialog still open.
                    if(checked==null || !"true".equals(((Element)XUtils.getRootElementFromString(checked).getElementsByTagName("param").item(0)).getAttribute("value")))
                    {
                        JOptionPane.showMessageDialog(this,"Incorrect Password.");
                        return;
                    }
                    // showRunDesktop must run before prepareParameters, because it creates the
                    // desktop that prepareParameters writes into.
                    dispose();
                    showRunDesktop();
                   prepareParameters(results);
                }
            }
        }
    }
    /**
     * Parses the user reply and sets one desktop attribute per param element, taking the element's
     * name and value attributes. Any exception is printed and ends the loop, so params read before
     * it stay set; for example, a param without a name attribute stops the copying at that
     * element.
     */
    public void prepareParameters(String XMLString)
    {
        try
        {
            // getBytes uses the platform default charset to turn the text back into bytes for the
            // parser.
            InputStream inStream=new ByteArrayInputStream(XMLString.getBytes());
            Document doc=XUtils.getDocumentFromStream(inStream);
            NodeList node=doc.getElementsByTagName("param");
            for(int i=0;i<node.getLength();i++)
            {
                NamedNodeMap map=node.item(i).getAttributes();
                desktop.setAttribute(map.getNamedItem("name").getNodeValue(),map.getNamedItem("value").getNodeValue());

            }
        }catch(Exception e){e.printStackTrace();}
    }
    public void showRunDesktop()
    {
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
         JFrame frame=new JFrame();
        // The icon is loaded by a relative file name, so it resolves against the process's working
        // directory.
        frame.setIconImage(new ImageIcon("images/3i.gif" ).getImage());
        DOMParser parser=new DOMParser();
        try
        {
            // A parse failure is only printed; the code then goes on to read the parser's
            // document.
            parser.parse("config/frameset.xml");
        }catch(Exception e){e.printStackTrace();}
        Document document=parser.getDocument();
        desktop=new TahoeDesktop();
        // The new desktop is passed into the frame set and also registered as its listener, both
        // before build() assembles the frame set.
        TahoeFrameSet frameSet=new TahoeFrameSet(desktop,document.getDocumentElement(),new Dimension(640, 480));
        frameSet.addFrameSetListener(desktop);
        frameSet.build();
        frame.getContentPane().add(frameSet);
        frame.setSize(1032, 746);
        // Closing this window ends the whole program, not just the frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(0, 0);
        frame.setVisible(true);
    }
    public static void main(String args[])
    {
        new LoginForm();
    }
}
