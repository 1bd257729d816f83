/*
 * Turns a caption label and a text field, inherited from BoilerPlateTextComponentPanel, into a
 * field of the rich-client form runtime. setAttribute stores each attribute in the shared
 * attributes map and applies the ones it recognises to the label or the text field.
 * handleEditableProperty later reads some of those stored keys back when the mode changes. The
 * panel listens to its own text field: focusGained publishes the current item, block, form and
 * mode into the ApplicationContext and the data handler, focusLost records form, record and block
 * status, and key and mouse events go to the EventDispatcher or mark the parent dirty.
 * setParentComponent and setApplicationContext must be called before any focus or key event
 * arrives, because those handlers read parent and applicationContext.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.BoilerPlateTextComponentPanel;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;

/**
 * Implements its own focus, mouse, key and attribute listeners so that events on the text field
 * and changes in the ApplicationContext are all handled on this one panel.
 */
public class RichClientBoilerPlateTextComponentPanel extends BoilerPlateTextComponentPanel
                                                     implements IRichClientField,
                                                                FocusListener,
                                                                MouseListener,
                                                                KeyListener,
                                                                IAttributeListener {
    /**
     * The owning component. Its parent is cast to the block and its grandparent to the form in
     * focusGained, keyPressed and isQualifiedBlockForChange, so those handlers need it set first.
     */
    protected IRichClientComponent parent = null;
    /**
     * Taken from the context attribute "application.event.dispatcher" in setApplicationContext, or
     * set directly. When it is null, event forwarding prints a stack trace instead of dispatching.
     */
    protected EventDispatcher eventDispatcher   = null;
    protected ApplicationContext applicationContext       = null;

    /**
     * Starts at the panel's font size at construction. Only setFieldToolTipSize changes it, and
     * createToolTip reads it.
     */
    private int tooltipFontSize = getFont().getSize();
    /**
     * Baseline text used by focusLost and keyReleased to detect edits. focusGained overwrites it
     * with the current text, and focusLost updates it after a change is recorded.
     */
    protected String previousValue = null;
	IRichClientComponent comp = null;
	IRichClientBlock     block = null;

    /**
     * When false, keyTyped swallows every typed character and keyPressed swallows every key except
     * Home, End, Tab, Left and Right, so the caret can still move through the field but keys
     * cannot edit it.
     */
    boolean navigable = true;
    /**
     * Last values given through the FontName, FontSize and FontStyle attributes. They default to
     * null and 0 until those attributes are set.
     */
    String fontName = null;
    int fontSize = 0;
    int fontStyle = 0;
    /**
     * A single verifier instance that is installed on the text field. setMandatory and
     * handleDataVerifier only switch its flags and reinstall it.
     */
    protected DataVerifier dataVerifier = new DataVerifier();
    /**
     * While false, the next focus gain in insert mode sets the parent's dirty flag from the
     * block's record status and then sets this to true. attributeChanged sets it back to false
     * each time the mode becomes "insert".
     */
    protected boolean yetToGainFocusForFirstTimeInInsertMode = false;
    /**
     * Set by focus() when the text field did not already own focus. The next focusGained clears it
     * and skips its work if the data handler's current component is still this text field.
     */
    protected boolean focusRequested = false;
    public RichClientBoilerPlateTextComponentPanel() {
        // Set it to editable by default 
        setEditable(true);
        // Add the listeners to the text field so that focus, mouse
        // (e.g. double clicks) and key events on it are handled here
        boilerTextField.addFocusListener(this);
        boilerTextField.addMouseListener(this);
        boilerTextField.addKeyListener  (this);
    }

    /**
     * Returns the inherited panel text, the same text setValue and clear write.
     */
    public String getValue() {
    	
        return getText();
    }
    public void setValue(String value) {
        setText(value);
    }
    
    /**
     * Sets the baseline that edits are compared against without changing the displayed text. The
     * next focus gain replaces it with whatever the field shows at that moment.
     */
    public void setOriginalValue(String value) {
        previousValue = value;
    }
    
    /**
     * The identifier is the component name, so it changes with setName.
     */
    public String getIdentifier() {
        return getName();
    }
    /**
     * Stores the pair only when both name and value are non-null, under the key exactly as passed,
     * while getAttribute looks keys up exactly. The branches below match names mostly without
     * regard to case. An unrecognised name is only stored.
     */
    public void setAttribute(String name, Object value) {
        if(name != null && value != null) {
            attributes.put(name, value);
        }
        // Checked on its own, outside the chain below, so a null value still reaches setText. No
        // branch of the chain matches "value", so nothing else runs for it.
        if("value".equalsIgnoreCase(name)) {
        	setText((String) value);
        }
            // Matched with case, unlike most names here. A String is resolved through
            // RichClientUtils.getColorObj and a Color is used as is. Only the label changes, and
            // any other value type is ignored.
            if("fgcolor".equals(name)) {
                if(value instanceof String) {
                    boilerLabel.setForeground(RichClientUtils.getColorObj((String) value));
                } else if(value instanceof Color) {
                    boilerLabel.setForeground((Color) value);
                }
            }
            else if("CAPTION".equalsIgnoreCase(name)) {
                boilerLabel.setText((String) value);
            }
            else if("CAPTION-WIDTH".equalsIgnoreCase(name)) {
                // Takes value.toString(), so an Integer or a String both work. The height stays
                // the panel's current height. A non-numeric value throws NumberFormatException to
                // the caller.
                boilerLabel.setPreferredSize(new Dimension(Integer.parseInt(value.toString()),getHeight()));
            }
            else if("LEFT".equalsIgnoreCase(name)) {
                // Moves the panel only if "top" was stored earlier, so the order of calls matters.
                // The x position is the value minus 15: LEFT "100" with top "40" puts the panel at
                // (85, 40).
                if(this.getAttribute("top") != null)
                    this.setLocation(Integer.parseInt((String) value) - 15,Integer.parseInt((String)this.getAttribute("top")));
            }
            else if("TOOLTIP-TEXT".equalsIgnoreCase(name)) {
                setToolTipText((String) value);
            }
            else if("TOOLTIP-SIZE".equalsIgnoreCase(name)) {
                // Stores the size that the next tooltip shown will use.
                setFieldToolTipSize(Integer.parseInt((String) value));
            }
            else if("PROMPT_TEXT".equalsIgnoreCase(name)) {
                // Measures the prompt in Arial plain 10, using the font metrics of a throwaway
                // JLabel, and makes the caption exactly that wide. The panel becomes caption width
                // plus text width wide and caption height plus text height tall. For example, a 60
                // px prompt with a 120x20 text area and a 20 px caption gives a 180x40 panel.
                setToolTipText((String) value);
                Font font = new Font("Arial",Font.PLAIN,10);
                JLabel label = new JLabel("");
                label.setFont(font);
                FontMetrics fontMetrics = label.getFontMetrics(font);
                int dynamicWidth = fontMetrics.stringWidth((String)value);
                this.setBoilerCaptionSize(dynamicWidth,boilerLabel.getPreferredSize().height);
                boilerLabel.setText((String) value);
                setBoilerPlatePanelSize(dynamicWidth+getBoilerTextSize().width,
                                getBoilerCaptionSize().height + getBoilerTextSize().height);
            }            
            else if("ENABLED".equalsIgnoreCase(name)) 
            {
                // "false" or "PROPERTY_FALSE" in any case disables the field, and any other value
                // enables it. The lowercase "enabled" key written here is the one
                // handleEditableProperty reads. Only editability changes; setEnabled is not
                // called.
                if("false".equalsIgnoreCase((String)value) || "PROPERTY_FALSE".equalsIgnoreCase((String)value))
                {
                    // The field is disabled
                    attributes.put("enabled", "false");
                    boilerTextField.setEditable(false);
                }
                else
                {
                    // The field is enabled
                    attributes.put("enabled", "true");
                    boilerTextField.setEditable(true);
                }                
            }
            else if("REQUIRED".equalsIgnoreCase(name)) {
                // Mandatory fields get a differently coloured label
                setMandatory(!"false".equalsIgnoreCase((String) value) && 
                               !"PROPERTY_FALSE".equalsIgnoreCase(((String) value)));
            }
            else if("NAVIGABLE".equalsIgnoreCase(name)) {
                // Only sets the flag. In query and insert modes, handleEditableProperty sets the
                // flag again from the stored "navigable" key.
                if("false".equalsIgnoreCase((String) value) ||
                   "PROPERTY_FALSE".equalsIgnoreCase(((String) value)))
                {
                    setNavigable (false);
                }
                else
                {
                    setNavigable (true);
                }
            }
            else if("WIDTH".equalsIgnoreCase(name)) {
                // Resizes the whole panel and keeps its height. The value must be a numeric
                // String.
                setSize(Integer.parseInt((String) value), getHeight());
            }
            else if ("CASE_RESTRICTION".equalsIgnoreCase(name))
            {
            	// Needs the parent component set, and reads its "field-length". If field-length is
            	// null, or the value is none of the three modes, the current document stays in
            	// place. Otherwise a new CustomDocument limited to that length replaces it.
            	String fieldLength = (String)getParentComponent().getAttribute("field-length");
            	if(fieldLength!=null)
				{
            		// Case modes of CustomDocument: 1 upper, 2 lower, 0 none
            		if("UPPERCASE".equalsIgnoreCase((String)value))
                		boilerTextField.setDocument(new CustomDocument(1, Integer.parseInt(fieldLength)));
                	if("LOWERCASE".equalsIgnoreCase((String)value))
                		boilerTextField.setDocument(new CustomDocument(2, Integer.parseInt(fieldLength)));
                	if("NONE".equalsIgnoreCase((String)value))
                		boilerTextField.setDocument(new CustomDocument(0, Integer.parseInt(fieldLength)));
				}
            }
            else if ("INSERT-ALLOWED".equalsIgnoreCase(name))
            {
            	// Applied at once only when the current mode is already "insert". In other modes
            	// the value is only stored, and handleEditableProperty reads "insert-allowed" when
            	// the mode later switches to insert. applicationContext must already be set.
            	if("insert".equals(applicationContext.getAttribute("current.modstatus")))
    			{
            		if("false".equalsIgnoreCase((String)value)||"PROPERTY_FALSE".equalsIgnoreCase((String)value))
            			boilerTextField.setEditable(false);
            		else
            			boilerTextField.setEditable(true);
    			}
            }
            else if ("UPDATE-ALLOWED".equalsIgnoreCase(name))
            {
            	// The same rule as INSERT-ALLOWED, but applied only while the mode is "query" and
            	// read back from "update-allowed".
            	if("query".equals(applicationContext.getAttribute("current.modstatus")))
    			{	            	
            		if("false".equalsIgnoreCase((String)value)||"PROPERTY_FALSE".equalsIgnoreCase((String)value))
    				{
    					boilerTextField.setEditable(false);
    				}
    				else
    				{
    					boilerTextField.setEditable(true);
    				}
    			}
            }
            else if ("DELETE-ALLOWED".equalsIgnoreCase(name))
            {
            	
            }
            else if("VISIBLE".equalsIgnoreCase(name)) 
            {
                // Hides the whole panel on "false" or "PROPERTY_FALSE", and shows it for any other
                // value.
                boolean bVisible = ("false".equalsIgnoreCase((String)value) || 
                                    "PROPERTY_FALSE".equalsIgnoreCase((String)value)) ? false
                                                                                      : true;
                setVisible(bVisible);
            }
            else if("POSITION".equalsIgnoreCase(name)) {
                // Expects "x,y". For example, "10,20" moves the panel to (10, 20), and a value
                // without a comma leaves the location unchanged. Only the whole string is trimmed,
                // so the parts must have no spaces around the comma for parseInt to accept them.
                String[] position = ((String) value).trim().split(",");
                if(position.length > 1)
                    setLocation(Integer.parseInt(position[0]), 
                                Integer.parseInt(position[1]));
            }           
            else if("X_POS".equalsIgnoreCase(name)) {
                // Copies the current location and replaces only x. A non-numeric value is printed
                // and the panel stays where it was.
                Point currentLocation = getLocation();

                try {
                    currentLocation.x = Integer.parseInt((String) value);
                    setLocation(currentLocation);
                } catch(NumberFormatException notANumber) {
                    notANumber.printStackTrace();
                }
            } else if("Y_POS".equalsIgnoreCase(name)) {
                // Mirrors X_POS for the y coordinate only.
                Point currentLocation = getLocation();

                try {
                    currentLocation.y = Integer.parseInt((String) value);
                    setLocation(currentLocation);
                } catch(NumberFormatException notANumber) {
                    notANumber.printStackTrace();
                }
            } else if("FG_COLOR".equalsIgnoreCase(name)) {
                // Colours both the label and the text field. A color that cannot be resolved is
                // logged to standard output rather than thrown.
                try {
                    boilerLabel.setForeground(RichClientUtils.getColorObj((String) value));
                    boilerTextField.setForeground(RichClientUtils.getColorObj((String) value));
                } catch(RuntimeException unableToResolveColor) {
                    System.out.println(getIdentifier() + ".SET_PROPERTY(FG_COLOR) - Unable to resolve color " + value);
                }
                } else if("PromptForegroundColor".equalsIgnoreCase(name)) {
                    // Changes only the label, with no catch, so a RuntimeException from color
                    // resolution reaches the caller.
                    boilerLabel.setForeground(RichClientUtils.getColorObj((String) value));
                } else if("PromptFontName".equalsIgnoreCase(name)) {                    
                    // Takes the style and size from the panel's font, not from the label's current
                    // font.
                    String promptFontName = (String)value;
                    boilerLabel.setFont(new Font(promptFontName,getFont().getStyle(),getFont().getSize()));
                } else if("PromptFontSize".equalsIgnoreCase(name)) {
                    // Keeps the panel font's name and style and applies only the new size to the
                    // label.
                    int promptFontSize = Integer.parseInt(value.toString());
                    boilerLabel.setFont(new Font(getFont().getFontName(),getFont().getStyle(),promptFontSize));
                } else if("foreground".equalsIgnoreCase(name)) {
                     // Same effect as FG_COLOR, and the log message uses the FG_COLOR name.
                     try {
                         boilerLabel.setForeground(RichClientUtils.getColorObj((String) value));
                         boilerTextField.setForeground(RichClientUtils.getColorObj((String) value));
                     } catch(RuntimeException unableToResolveColor) {
                         System.out.println(getIdentifier() + ".SET_PROPERTY(FG_COLOR) - Unable to resolve color " + value);
                     }
                 } else if("BG_COLOR".equalsIgnoreCase(name) || "background".equalsIgnoreCase(name)) {
                    // Sets the background of both the label and the text field. Resolution
                    // failures are logged.
                    try {
                         boilerLabel.setBackground(RichClientUtils.getColorObj((String) value));
                        boilerTextField.setBackground(RichClientUtils.getColorObj((String) value));
                    } catch(RuntimeException unableToResolveColor) {
                        System.out.println(getIdentifier() + ".SET_PROPERTY(BG_COLOR) - Unable to resolve color " + value);
                    }
            }else if("FontName".equalsIgnoreCase(name)) {
                // Builds the text field font from this name plus the panel font's style and size,
                // and remembers the name in fontName.
                fontName = (String) value;
                                    boilerTextField.setFont(new Font(fontName,getFont().getStyle(),getFont().getSize()));
            } else if("FontSize".equalsIgnoreCase(name)) {
                // Keeps the panel font's name and style and sets the text field to the new size.
                fontSize = Integer.parseInt(value.toString());
                                    boilerTextField.setFont(new Font(getFont().getFontName(),getFont().getStyle(),fontSize));
                                } else if("FontStyle".equalsIgnoreCase(name)) {
                                    // Takes an AWT style int: Font.PLAIN 0, BOLD 1, ITALIC 2, and
                                    // 3 for bold italic.
                                    fontStyle = Integer.parseInt(value.toString());
                                    boilerTextField.setFont(new Font(getFont().getFontName(),fontStyle,getFont().getSize()));
                                }else if("foreground".equalsIgnoreCase(name)) {
                                     try {
                                          if(value instanceof String) {
                                        	boilerTextField.setForeground(RichClientUtils.getColorObj((String) value));
                                          } else if(value instanceof Color) {
                                            boilerTextField.setForeground((Color)value);
                                          } 
                                     } catch(RuntimeException unableToResolveColor) {
                                         System.out.println(getIdentifier() + ".SET_PROPERTY(foreground) - Unable to resolve color " + value);
                                     }
                                     
                                 } else if("background".equalsIgnoreCase(name)) {
                                    try {
                                        if(value instanceof String) {
                                        	boilerTextField.setBackground(RichClientUtils.getColorObj((String) value));
                                        } else if(value instanceof Color) {
                                                boilerTextField.setBackground((Color)value);
                                          }
                                     } catch(RuntimeException unableToResolveColor) {
                                         System.out.println(getIdentifier() + ".SET_PROPERTY(background) - Unable to resolve color " + value);
                                     }
                                 }else if("FontName".equalsIgnoreCase(name)) {
                                    fontName = (String) value;
                                    boilerTextField.setFont(new Font(fontName,boilerTextField.getFont().getStyle(),
                                                            boilerTextField.getFont().getSize()));
                                } else if("FontSize".equalsIgnoreCase(name)) {
                                    fontSize = Integer.parseInt(value.toString());
                                    boilerTextField.setFont(new Font(fontName,boilerTextField.getFont().getStyle(),
                                                                     boilerTextField.getFont().getSize()));
                                } else if("FontStyle".equalsIgnoreCase(name)) {
                                    fontStyle = Integer.parseInt(value.toString());
                                    boilerTextField.setFont(new Font(boilerTextField.getFont().getFontName(),fontStyle,
                                                                     boilerTextField.getFont().getSize()));
                                }else if ("PromptForegroundColor".equalsIgnoreCase(name)){
                                     try {
                                          if(value instanceof String) {
                                            boilerLabel.setForeground(RichClientUtils.getColorObj((String) value));
                                          } else if(value instanceof Color) {
                                                boilerLabel.setForeground((Color)value);
                                          }
                                     } catch(RuntimeException unableToResolveColor) {
                                         System.out.println(getIdentifier() + ".SET_PROPERTY(PromptForegroundColor) - Unable to resolve color " + value);
                                     } 
                                 } else if("BlockBGColor".equalsIgnoreCase(name)) {
                                    // A String value sets the label background through
                                    // RichClientUtils.getColorObj.
                                    try {
                                               if(value instanceof String) {
                                                 boilerLabel.setBackground(RichClientUtils.getColorObj((String) value));
                                               } else if(value instanceof Color) {
                                                     boilerLabel.setForeground((Color)value);
                                               }
                                     } catch(RuntimeException unableToResolveColor) {
                                         System.out.println(getIdentifier() + ".SET_PROPERTY(BlockBGColor) - Unable to resolve color " + value);
                                     }
                                 }else if("PromptFontName".equalsIgnoreCase(name)) {
                                    fontName = (String) value;
                                    boilerLabel.setFont(new Font(fontName,boilerLabel.getFont().getStyle(),
                                                            boilerLabel.getFont().getSize()));
                                } else if("PromptFontSize".equalsIgnoreCase(name)) {
                                    fontSize = Integer.parseInt(value.toString());
                                    boilerLabel.setFont(new Font(boilerLabel.getFont().getFontName(),boilerLabel.getFont().getStyle(),
                                                                    fontSize));
                                }else if ("PROMPT_TEXT".equalsIgnoreCase(name))
                                {
                                	boilerLabel.setText((String)value);
                                }
        
    }

    /**
     * An exact-key lookup in the attributes map. A null name returns null without touching the
     * map.
     */
    public Object getAttribute(String name) {
        Object returnValue = null;

        if(name != null)
            returnValue = attributes.get(name);

        return returnValue;
    }

    /**
     * Returns the panel itself, so containers lay out the label and the text field together.
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Changes only the text field; isEditable reads the same flag back.
     */
    public void setEditable(boolean value) {
        boilerTextField.setEditable(value);
    }
    /**
     * Listeners are attached to the text field, which holds keyboard focus, rather than to the
     * panel.
     */
    public void addKeyListener(KeyListener listener) {
         boilerTextField.addKeyListener(listener);
    }
    public IRichClientComponent getParentComponent() {
        return parent;
    }
    /**
     * Also installs the shared DataVerifier on the text field, gives it the parent for its checks,
     * and sets the text field tooltip to the current name. If setName is called after this, the
     * tooltip keeps the old name.
     */
    public void setParentComponent(IRichClientComponent parent) {
        this.parent = parent;
        boilerTextField.setInputVerifier(dataVerifier);
        dataVerifier.setRichClientComponent(parent);
        boilerTextField.setToolTipText(getIdentifier());
    }
    
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }
    /**
     * The dispatcher read from the context replaces any set earlier through setEventDispatcher.
     * Registering as an attribute listener is what lets attributeChanged react to mode changes.
     * The context is also passed to the text field.
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        if(applicationContext != null) {
            this.eventDispatcher = (EventDispatcher)applicationContext.getAttribute("application.event.dispatcher");
        }      
        applicationContext.addAttributeListener(this);  
        boilerTextField.setApplicationContext(applicationContext);
    }
    
    /**
     * To override the dispatcher from the context, call this after setApplicationContext.
     */
    public void setEventDispatcher(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
    // Adjusts focusability and editability of the field for the given mode
    public void handleEditableProperty(String modStatus) {
        // In enterquery mode a field becomes focusable and editable only when database-field and
        // queryable are both "true" and it is navigable. A field that is not navigable becomes
        // unfocusable. Other fields keep their current state.
        if("enterquery".equals(modStatus)) {
        	if("true".equals(this.getAttribute("database-field")) && "true".equals(this.getAttribute("queryable")) && this.isNavigable()) {            	
                boilerTextField.setFocusable(true);
                setEditable(true);
            } else if(!this.isNavigable()){
                boilerTextField.setFocusable(false);
            }
        } else if("query".equals(modStatus)) {
        	
            // In query mode the field is always focusable, and navigable unless "navigable" is
            // exactly "false". It is read-only when enabled is "false" or update-allowed is
            // "false".
            boilerTextField.setFocusable(true);
            if("false".equals(this.getAttribute("navigable")))
            	this.setNavigable(false);
            else
            	this.setNavigable(true);
        	// enabled is tested before update-allowed, so a disabled field stays read-only
        	// whatever update-allowed says.
        	if("false".equals(this.getAttribute("enabled")))
            	setEditable(false);
            else if ("false".equals((String)this.getAttribute("update-allowed")))
            	boilerTextField.setEditable(false);
            else
            	boilerTextField.setEditable(true);
        } else if("insert".equals(modStatus)) {
        	// Insert mode follows the query rules but checks insert-allowed instead of
        	// update-allowed.
        	boilerTextField.setFocusable(true);
        	if("false".equals(this.getAttribute("navigable")))
            	this.setNavigable(false);
            else
            	this.setNavigable(true);
        	if("false".equals(this.getAttribute("enabled")))
            	setEditable(false);
            else if ("false".equals(this.getAttribute("insert-allowed")))
            	boilerTextField.setEditable(false);
            else
            	boilerTextField.setEditable(true);
        } else {
            // Any other mode, such as "inactive", makes the field editable and leaves focusability
            // and navigability as they were.
            boilerTextField.setEditable(true);
        }
    }
    
    public void focusGained(FocusEvent e) {
        // Every focus change, gained or lost, sets the text field to bold Arial 10.
        boilerTextField.setFont(new Font("Arial",Font.BOLD,10));
        // The data handler must be present under "current.richclient.datahandler"; this method
        // calls it without a null check.
        RichClientDataHandler richclientDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
        // The event requested by focus() repeats the call focus() made, unless another field has
        // become current since.
        if(focusRequested) {
            focusRequested = false;
            // For example, focus() on a field that lacked focus leaves focusRequested true. When
            // the real event arrives and this field is still current, it returns here. If another
            // field became current in between, the gain is handled in full.
            if(richclientDataHandler.getCurrentComponent() == boilerTextField)
                return;
        }
        // The source becomes the current component before the parent's handleFocus runs, and
        // handleFocus may refuse the gain.
        richclientDataHandler.setCurrentComponent((Component) e.getSource());
        boolean appropriateGain = getParentComponent().handleFocus();
        //If the focus was not obtained since the mandatory value was not set, return from here
        if(!appropriateGain)
            return;
        // Find the scroll pane enclosing the focused field
        JScrollPane parent = null;
        // Climbs from the text field until it reaches a component whose parent is a JScrollPane,
        // and takes that scroll pane. The loop expects the field to sit inside one.
        Component cp = (Component)e.getSource();
        while(!(cp instanceof JScrollPane)) {
            if (cp.getParent() instanceof JScrollPane ) {
                parent = (JScrollPane)cp.getParent();
                break;
            } else {
                cp = cp.getParent();
            }
        }
        // The bounds of the text field's direct parent are what is tested against the scroll pane.
        Component comp = (Component) e.getSource();
        Component panel = comp.getParent();
        // If the panel is not fully visible, then try scrolling it to whatever position it
        // needs to be seen in the scrollpanel
        if(!parent.getBounds().contains(panel.getBounds())) {
            // If the viewport + the scroll-position is less than the y-location of the
            // panel to be brought into display then re-position the viewport so that the
            // y position of the panel is placed in the scroll pane
            if( (parent.getVerticalScrollBar().getValue() + parent.getViewportBorderBounds().height) < panel.getBounds().y) {
                // For example, with a scroll value of 200 and a viewport 300 high, rows up to y
                // 500 are visible. A panel at y 560 is below that, so the view moves to put y 560
                // at the top. A panel at y 150 is above 200, so the view moves up to 150.
                parent.getViewport().setViewPosition(new Point(0, panel.getBounds().y));
                // Repaint associated components
                this.revalidate();
                this.repaint();
            } else if(panel.getBounds().y < (parent.getVerticalScrollBar().getValue())) {
                parent.getViewport().setViewPosition(new Point(0, panel.getBounds().y));
                // Repaint associated components
                this.revalidate();
                this.repaint();
            }
        }
        // Selecting the whole text lets typing replace it. The value captured next is the baseline
        // focusLost compares against.
        boilerTextField.selectAll();
        previousValue = getValue();

        // The parent component's parent is the block and the block's parent is the form.
        // findBlockByName on the block's internal name returns the form's own instance of the
        // block.
        IRichClientForm form = (IRichClientForm)this.getParentComponent().getParent().getParent();
        Form formRoot        = (Form)form.getRoot();
        String  formName     = formRoot.getProgramCode();
        IRichClientBlock rcBlock     = form.findBlockByName(((RichClientBlock)this.getParentComponent().getParent()).getInternalName());
        IRichClientComponent rcComp  = this.getParentComponent();
        
        Integer i = form.getRuntimeMode();
        
        // Publishes the item identifier under the cursor, current and trigger keys and the block
        // identifier under the three block keys. The block object goes under the plain
        // "CURRENT_BLOCK" key, and the form's program code and runtime mode under their own keys.
        applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", rcComp.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", rcComp.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", rcComp.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", rcBlock.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", rcBlock.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", rcBlock.getIdentifier());
        
        applicationContext.setAttribute("CURRENT_BLOCK", rcBlock);
        applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", formName);
        
        applicationContext.setAttribute("$SYSTEM$.MODE", i);
        //setting the block on the boiler text field panel
        IRichClientBlock thisBlock = (IRichClientBlock)this.getParentComponent().getParent();
        // Gives the text field the block and component it belongs to, so that its own handlers
        // work in the current context.
        this.boilerTextField.setBlock(thisBlock);
        
        //setting the component on the boiler text field panel
        IRichClientComponent thisComponent = (IRichClientComponent)this.getParentComponent();
        this.boilerTextField.setComp(thisComponent);
        
        // Tell the text field its sequence number within the block
        String sequenceNo = ((Block)thisBlock.getRoot()).getSequenceNo(this.getParentComponent());
        boilerTextField.setCurrentFieldNo(sequenceNo);        
        // Highlights the current item; focusLost restores the default background.
        boilerTextField.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
        // This name comes from the visual block, while setCurrentBlock stores the form's instance
        // found by internal name.
        applicationContext.setAttribute("current.block.name",this.getParentComponent().getParent().getIdentifier());
        setCurrentBlock();
        // Enable the LOV button only for fields with a LOV, and the Editor button only for editable fields
        TahoeToolBarPanel currentToolbar = (TahoeToolBarPanel)applicationContext.getAttribute("current.toolbar.panel");
        // LOV is enabled only when the block's root lists a LOV for the parent component's
        // identifier. Editor follows the text field's editability at the moment of focus. A
        // toolbar must be present under "current.toolbar.panel".
        Block LOVblock = (Block)rcBlock.getRoot();
        boolean lovExists = LOVblock.containsLovField(this.getParentComponent().getIdentifier());
        if (lovExists){
       currentToolbar.enableButton("LOV");
        }else{
       currentToolbar.disableButton("LOV");
        	
        }
       if (boilerTextField.isEditable())
   	    currentToolbar.enableButton("Editor");
       else
   	    currentToolbar.disableButton("Editor");       		    	
     
        // Events 1024 and then 1027 are dispatched in that order, and only when the handler's mode
        // is insert or query.
        richclientDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
        if (richclientDataHandler.getModStatus().equals("insert") ||
        	richclientDataHandler.getModStatus().equals("query")) {
	        if(eventDispatcher != null) { 
	        	eventDispatcher.fieldEventOccurred(this,1024);            
	        	eventDispatcher.fieldEventOccurred(this,1027);
	        }else {
	            new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
	        }
        }
        
        
        richclientDataHandler.setRecordInStatusPanel(thisBlock.getIdentifier());
        // On the first gain in an insert session, the parent's dirty flag 1000 is set to "new" or
        // "insert" to match the block's record status. The guard is set afterwards even when the
        // status is neither value, so later gains skip this until the mode becomes insert again.
        if (!yetToGainFocusForFirstTimeInInsertMode) {
        	if ("insert".equals(richclientDataHandler.getModStatus())) {
			        if (rcBlock.getRecordStatus() != null && rcBlock.getRecordStatus().equals("new")) {
			        	getParentComponent().setDirtyFlag(1000, "new");
			        } else if (rcBlock.getRecordStatus() != null && rcBlock.getRecordStatus().equals("insert")) {
			        	getParentComponent().setDirtyFlag(1000, "insert");
			        }
		        yetToGainFocusForFirstTimeInInsertMode = true;
        	}
        }
        if (rcBlock.getRecordStatus() != null){
        	
        	System.out.println("RichClientBoilerPlateTextComponentPanel.focusGained()--xczczxcxz--"+rcBlock.getRecordStatus()+rcBlock.getClass().getSimpleName());
            // Shows the record status in upper case, for example "insert" becomes "Current Mode:
            // INSERT".
            applicationContext.setStatus("Current Mode: "+rcBlock.getRecordStatus().toUpperCase());
        }
	}
    public void focusLost(FocusEvent e) {
        boilerTextField.setFont(new Font("Arial",Font.BOLD,10));
        // The visual reset runs before the enterquery early return below, so it happens in every
        // mode.
        boilerTextField.setBackground(GUIConstants.COLOR_DEFAULT_ITEM_BACKGROUND);
            
        RichClientDataHandler richclientDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
        // In enterquery mode no form, record or block status is recorded.
        if(richclientDataHandler!=null && "enterquery".equals(richclientDataHandler.getModStatus()))
			return;	
        String currentValue = getValue();   
	    IRichClientBlock block = (IRichClientBlock)this.getParentComponent().getParent();
	   
	    //If block has been inserted record status becomes insert
	    
	    if("insert".equals(applicationContext.getAttribute("current.modstatus")))
	    {
			//set the system variables or attributes to this attribute
			applicationContext.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
			// Every focus loss in insert mode first marks the form, record and block NEW. The
			// change check below can then overwrite this with CHANGED.
			block.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");
			block.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
			
		}
	    /*Updating Application Context to Change mod-status to Query */
	    else if ("query".equals(applicationContext.getAttribute("current.modstatus"))&& 
	    		"true".equals(applicationContext.getAttribute("flagStatus")))
	    {
			// In query mode a "true" flagStatus is reset to "false"; any other value is left as it
			// is.
			applicationContext.setAttribute("flagStatus","false");
		}
	
	    // With default-flag "A", an empty field is filled with default-value. currentValue stays
	    // "", so if the field was also empty on focus gain the filled default is not counted as a
	    // change.
	    if (currentValue.equals("") && "A".equals(parent.getAttribute("default-flag"))){
    		boilerTextField.setText((String) parent.getAttribute("default-value"));
    	}
	    
        // Text that differs from the value at focus gain marks form, record and block CHANGED.
        // Advancing previousValue keeps a later focus loss without edits from flagging the field
        // again.
        if(!currentValue.equals(previousValue)) 
        {
        	applicationContext.setAttribute("$SYSTEM$.FORM_STATUS", "CHANGED");
			block.setAttribute("$SYSTEM$.RECORD_STATUS", "CHANGED");
			block.setAttribute("$SYSTEM$.BLOCK_STATUS", "CHANGED");
			
			if(!richclientDataHandler.getModStatus().equals("insert"))
			{
				if(richclientDataHandler.getModStatus().equals("query"))
				{					
				}
			}
            previousValue = currentValue;
        }
        // If nothing was changed and the record has no status yet,
        // mark the record and the block as queried
        else
        {
        	// Without an edit, QUERY is written only when the record has no status yet, so NEW or
        	// CHANGED set earlier are kept.
        	if(block.getAttribute("$SYSTEM$.RECORD_STATUS") == null)
        	{
        		block.setAttribute("$SYSTEM$.RECORD_STATUS", "QUERY");
    			block.setAttribute("$SYSTEM$.BLOCK_STATUS", "QUERY");
        	}
        }
    }
    
    private void setCurrentBlock()
    {
		// Resolves the form-level block instance by internal name and stores that same object both
		// on the data handler and under "current.block".
		IRichClientComponent comp = this.getParentComponent();
		IRichClientForm  form = (IRichClientForm)comp.getParent().getParent();
		IRichClientBlock block = ((IRichClientBlock)comp.getParent());
		IRichClientBlock instanceBlock = form.findBlockByName(block.getInternalName());
		
		/*Set richClientDataHandler CurrentBlock from this block*/
        RichClientDataHandler richclientDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
        richclientDataHandler.setCurrentBlock(instanceBlock);
        
        applicationContext.setAttribute("current.block", instanceBlock);
    }
    
    /**
     * requestFocus may deliver its event later, so focusGained is called directly to set this
     * field up as the current item at once; the event delivered later, while this field is still
     * the current one, is not handled again. The caret then moves to 0 so the start of the text
     * shows.
     */
    public void focus() {
        // Ownership is read before requestFocus. If the text field already owns focus, no later
        // gain event is expected and focusRequested stays false.
        boolean focusPending = !this.boilerTextField.isFocusOwner();
        // Cleared before the direct call so that focusGained does not take its early-return path
        // for this call.
        focusRequested = false;
        this.boilerTextField.requestFocus();
        // Send a faked focus-gained event so the field is set up as the current item
        FocusEvent faked = new FocusEvent(this.boilerTextField, FocusEvent.FOCUS_GAINED);
        focusGained(faked);
        // Set only after the direct call, so the flag applies to the real event that arrives
        // later.
        focusRequested = focusPending;
        // Re-position the end anchor at the beginning to make the data visible
        this.boilerTextField.setCaretPosition(0);
    }

    public void setBold() {
        boilerLabel.setFont(new Font(boilerLabel.getFont().toString(),Font.BOLD,boilerLabel.getFont().getSize()));
    }

    public void setFontSize(int value) {
        boilerLabel.setFont(new Font(boilerLabel.getFont().toString(),boilerLabel.getFont().getStyle(),value));
    }
    
    public void setLabelForeGroundColor(java.awt.Color c) {
        boilerLabel.setForeground(c);
    }
	public void clear() {
		// previousValue is not touched, so if the field had text, the next focus loss sees the
		// empty value as a change.
		this.setValue("");		
	}
	public void reset() {		
	}

    /**
     * The returned tooltip is discarded. Swing calls createToolTip each time a tooltip is shown,
     * so the new size takes effect from the next tooltip.
     */
    public void setFieldToolTipSize(int size) {
        this.tooltipFontSize = size;
        createToolTip();
    }

    
    
    public JToolTip createToolTip() {
        // The tooltip keeps the panel font's name and style and uses tooltipFontSize as its size.
        JToolTip tip = super.createToolTip();
        tip.setFont(new Font(getFont().getFontName(), getFont().getStyle(), tooltipFontSize));
        return tip;
    }
    
    
    
    
    
    public void setEnabled(boolean flag) 
	{
		// Only the text field is enabled or disabled; the label and the panel are unchanged.
		this.boilerTextField.setEnabled(flag);
	}
    
	//Methods added to handle Textfield events associated with Mouse + Key strokes
	public void mouseClicked(MouseEvent e) {
		// Report double clicks on this field to the dispatcher
		if(e.getClickCount() == 2) {
		    // Event 1107 goes to the dispatcher. Without a dispatcher a stack trace is printed and
		    // nothing is thrown.
		    if(eventDispatcher != null) {
		        eventDispatcher.fieldEventOccurred(this,1107);            
		    }else {
		        new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
		    }
		}
		
	}

	public void mouseEntered(MouseEvent e) {
		if(eventDispatcher != null) {
			// Fires event 1108 each time the pointer enters the text field.
			eventDispatcher.fieldEventOccurred(this,1108);
		}else {
			new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
		}
	}

	public void mouseExited(MouseEvent e) {
		if(eventDispatcher != null) {
			// Fires event 1109 each time the pointer leaves the text field.
			eventDispatcher.fieldEventOccurred(this,1109);
		}else {
			new Exception("["+getIdentifier()+"] Event Dispatcher not available").printStackTrace();
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {		
	}

	public void keyTyped(KeyEvent e) {
        // Consuming the typed event keeps the character out of a field that is not navigable.
        if(!isNavigable()) {
            e.consume();
            return;
        }
	}

	public void keyReleased(KeyEvent e) {
        // Only Delete and Backspace are checked here; other edits set the dirty flag in
        // keyPressed.
        String currValue = getValue();
        // If a delete or a backspace changed the value, mark the form dirty
        if((e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) && 
           !currValue.equals(previousValue)) {
            ((IRichClientComponent)getParentComponent()).setDirtyFlag(1000);
        }
                
	}

	public void keyPressed(KeyEvent e) {
        // A field that is not navigable passes only Home, End, Tab, Left and Right, so the caret
        // can move and focus can leave, but no other key goes further.
        if(!isNavigable() && e.getKeyCode() != KeyEvent.VK_HOME && 
                             e.getKeyCode() != KeyEvent.VK_END && 
                             e.getKeyCode() != KeyEvent.VK_TAB &&
                             e.getKeyCode() != KeyEvent.VK_LEFT &&
                             e.getKeyCode() != KeyEvent.VK_RIGHT) {
                e.consume();
                return;
        }
        
        IRichClientForm form = (IRichClientForm)this.getParentComponent().getParent().getParent();
        IRichClientBlock block = form.findBlockByName(((RichClientBlock)this.getParentComponent().getParent()).getInternalName());
       
        // Keys that RichClientUtils marks as ignorable stop here, except F9, which continues.
        if(RichClientUtils.shouldIgnoreKeyEvent(e) && e.getKeyCode()!=KeyEvent.VK_F9){
        	return;
        }
        
        
        // In query mode with update-allowed "false", an alert is shown and the key code is set to
        // VK_UNDEFINED. "update-allowed" must be stored for this call, because toString is called
        // on it.
        if("query".equals(applicationContext.getAttribute("current.modstatus")) && "false".equalsIgnoreCase((getAttribute("update-allowed")).toString())){
        	applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            return;
        }
        // The same protection for insert mode, using "insert-allowed", which must also be stored.
        if("insert".equals(applicationContext.getAttribute("current.modstatus")) && "false".equalsIgnoreCase((getAttribute("insert-allowed")).toString())){
        	applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            return;
        }
        
        // Outside enterquery, any key that carries a character sets the parent's dirty flag 1000.
        // Action keys such as arrows carry CHAR_UNDEFINED and are skipped.
        if(!"enterquery".equals(applicationContext.getAttribute("current.modstatus")) && e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED) {
            ((IRichClientComponent)getParentComponent()).setDirtyFlag(1000);
        }
        RichClientDataHandler richclientDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler"); 
        //Change recordstatus to changed if in query mode.
        if("query".equals(block.getRecordStatus()))
        {
        	// A key on a queried record marks the data handler's record status "changed".
        	richclientDataHandler.setRecordStatus("changed");
        }
        else if("new".equals(block.getRecordStatus()))
        {
        	// The first key on a "new" record promotes the block's record status to "insert".
        	block.setRecordStatus("insert");
        }
        String content = getValue();
        String dataType = (String)getAttribute("data-type");

        if (dataType != null) {
            char dType = dataType.toCharArray()[0];
            char keyChar = e.getKeyChar();
            
            if (((dataType.equalsIgnoreCase("N"))||(dataType.equalsIgnoreCase("L"))|| (dataType.equalsIgnoreCase("I")))&&Character.isLetter(keyChar)) {
                if (content.length()<=2)
                    content ="";
                else
                    content = content.substring(0,content.length()-2);                
            }
        }
	}
    
	protected void handleControlV() {
    	int len = Integer.parseInt((String)getAttribute("field-length"));
    	
        String trstring = null;
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            trstring = (String)system.getContents(this).getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
   
    public boolean isMandatory() {
        // True only when the stored "mandatory" string is exactly "true", which setMandatory
        // writes.
        return "true".equals(getAttribute("mandatory"));
    }
    
    public void setMandatory(boolean flag) {
        // A mandatory field gets a red label, a "true" entry and a mandatory verifier. Otherwise
        // the label is black and both are set to false. The verifier is reinstalled in both cases.
        if(flag) {
            boilerLabel.setForeground(Color.red);
            attributes.put("mandatory", "true");
            dataVerifier.setMandatory(true);
            boilerTextField.setInputVerifier(dataVerifier);
        } else {
            boilerLabel.setForeground(Color.black);
            attributes.put("mandatory", "false");
            dataVerifier.setMandatory(false);
            boilerTextField.setInputVerifier(dataVerifier);
        }
    }
 
    
    void handleDataVerifier(String modStatus) {
        // The verifier stays installed but is active in every mode except enterquery and inactive.
        boilerTextField.setInputVerifier(dataVerifier);
        dataVerifier.setEnabled(!"enterquery".equals(modStatus) && !"inactive".equals(modStatus));
    }

    
    public void setName(String name) {
        // Child names follow the panel name, for example "EMP_NO" gives "EMP_NO.label" and
        // "EMP_NO.textfield".
        super.setName(name);
        // Modifications to the name of the component required...
        boilerLabel.setName(name+".label");
        boilerTextField.setName(name+".textfield");
    }
    
    public Component getFocusComponent()
    {
    	// The text field, not the panel, is the component that takes focus.
    	return this.boilerTextField;
    }
    public boolean isQualifiedBlockForChange(String blockName)
    {
    	
    	// Returns true when blockName is the block in "$SYSTEM$.CURRENT_BLOCK" or is found among
    	// the blocks below it in the form's InterBlockRelationship. getChildBlockNames must return
    	// an array, possibly empty, never null.
    	IRichClientForm form = (IRichClientForm)this.getParentComponent().getParent().getParent();   
    	Form formRoot        = (Form)form.getRoot();
    	InterBlockRelationship iRelash = formRoot.getInterBlockRelationship();
    	String currBlockName = (String)applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
    	String[] childBlocks = iRelash.getChildBlockNames(currBlockName);
    	if (blockName.equals(currBlockName))
    		return true;
    	// For example, with current block A, child B and grandchild D, a call for D fails on B,
    	// finds that B has children, and returns the result of searching below B, which finds D.
    	for (String childBlockName: childBlocks) {
    		if (blockName.equals(childBlockName))
        		return true;
    		String[] grandChildren = iRelash.getChildBlockNames(childBlockName);
    		if (grandChildren.length > 0)
    			return childBlockRecursion(childBlockName, iRelash, blockName);
    	}
    	//if it comes here that means there were no child relationships with the current context block
    	return false;        	
    }
    /**
     * A depth-first search below blockName that returns on the first match. It ends only because
     * each step moves down the relationship, so the relationships must contain no cycle.
     */
    private boolean childBlockRecursion(String blockName, InterBlockRelationship iRelash, String block) {
    	String[] childBlocks = iRelash.getChildBlockNames(blockName);
    	for (String m: childBlocks) {
    		if (block.equals(m))
            	return true;
    		String[] nextToChildBlocks = iRelash.getChildBlockNames(m);
    		if (nextToChildBlocks.length > 0 && childBlockRecursion(m, iRelash, block))
    			return true;
    	}
		return false;		
    }
    
    public void attributeChanged(AttributeEvent event ) {
        String attributeName  = event.getAttributeName();
        Object attributeValue = event.getAttributeValue();
        // Of all context attribute changes, only "current.modstatus" is handled. The insert guard
        // is reset first, editability is reapplied only for the current block or one of its
        // descendants, and the verifier is always updated.
        if("current.modstatus".equals(attributeName)) {
            handleYetToGainForFirstTimeInInsertMode((String)attributeValue);
            RichClientBlock rcBlock = (RichClientBlock)this.getParentComponent().getParent();
            String rcBlockName = rcBlock.getIdentifier();
            String currentBlockName = (String)applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
            if (currentBlockName != null && isQualifiedBlockForChange( rcBlockName)) {
                handleEditableProperty((String) attributeValue);
            }
            handleDataVerifier((String) attributeValue);            	
        }
    }
    
    private void handleYetToGainForFirstTimeInInsertMode(String attributeValue) {
    	// Entering insert mode re-arms the first-focus dirty-flag step in focusGained.
    	if ("insert".equals(attributeValue)) {
    		yetToGainFocusForFirstTimeInInsertMode = false;
    	}
    }
	public JComponent getFocusableComponent() {		
		// Returns the same text field as getFocusComponent.
		return this.boilerTextField;
	}

	public boolean isEditable() {
		// Reads the text field's editability, the flag set by setEditable and the mode handling.
		return this.boilerTextField.isEditable(); 		
	}

	public boolean isNavigable() {
		// Reports the flag that keyTyped and keyPressed use to block key input.
		return navigable;
	}

	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
	}
}
