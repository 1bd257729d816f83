/*
 * Radio button field for a thick-client form that keeps its settings in an attribute map and
 * reports its user events to an EventDispatcher as numeric codes. The parent component must be set
 * before focus or action events arrive, because focusGained and actionPerformed walk from it up to
 * the enclosing block and form. When it gains focus it publishes the current item, block, form and
 * mode into the application context and disables the LOV and Editor toolbar buttons. In insert
 * mode it also marks the parent dirty, but only once. Its value is the "default-value" attribute
 * while selected and an empty string otherwise.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;

public class RichClientRadioButton extends FocusRadioButton implements IRichClientField, ActionListener,
        FocusListener, MouseListener {
    /**
     * Attribute store filled by setAttribute; getIdentifier, getValue, setValue and
     * setDefaultValue read the "id", "default-value" and "default" entries from it.
     */
    SortedHashtable hashTable = new SortedHashtable();
    /**
     * Verifier that setParentComponent installs on the button and hands the parent to.
     */
    protected RadioButtonVerifier radioButtonVerifier = new RadioButtonVerifier();
    public static final int value_when_selected = 1;
    public static final int value_when_unselected = 0;
    protected IRichClientComponent parent = null;
    protected String previousValue = null;
    protected EventDispatcher eventDispatcher = null;
    boolean navigable = true;
    /**
     * Set to true after the first focus gain while the data handler is in insert mode and never
     * cleared in this class, so focusGained marks the parent dirty at most once for each button.
     */
    protected boolean yetToGainFocusForFirstTimeInInsertMode = false;
    ButtonGroup button = null;

    /**
     * Registers itself as its own action, focus and mouse listener, so clicks, focus changes and
     * pointer movement all reach the handlers below.
     */
    public RichClientRadioButton() {
        super();
        addActionListener(this);
        addFocusListener(this);
        addMouseListener(this);
    }

    public Component getComponent() {
        return this;
    }

    public String getIdentifier() {
        return (String) getAttribute("id");
    }

    /**
     * Returns the configured "default-value" while selected, so buttons that share one column
     * yield the value of whichever is checked; an unselected button returns "" rather than null.
     */
    public String getValue() {
        if (isSelected()) {
            return (String) getAttribute("default-value");
        } else {
            return "";
        }
    }

    /**
     * Null names or values are not stored, but the branches below still run with them. Names are
     * compared here ignoring case, while getAttribute looks keys up exactly, so "top" must be
     * stored in lower case for the LEFT branch to see it.
     */
    public void setAttribute(String name, Object value) {
        if ((name != null) && (value != null)) {
            hashTable.put(name, value);
        }
        if ("CAPTION".equalsIgnoreCase(name)) {
            setText((String) value);
        } else if (("CAPTION-WIDTH".equalsIgnoreCase(name)) && (value != null)) {
            // The width is parsed from the value as an integer; the height is the component's
            // current height, which is 0 before layout.
            setPreferredSize(new Dimension(Integer.parseInt(value.toString()), this.getHeight()));
        } else if (("LEFT".equalsIgnoreCase(name)) && (value != null) && (getAttribute("top") != null)) {
            // Applies only once "top" is stored, so "top" must be set before "left". The left
            // value is scaled by the component.size.percentage system property and truncated:
            // "200" with a factor of 0.8 gives 160, and the button is placed at x 145.
            int left = (int) (Integer.parseInt((String) value)
                    * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
            // The left position is shifted back by 15 pixels.
            setLocation(left - 15, Integer.parseInt((String) getAttribute("top")));
        }
        // A prompt text sets both the tooltip and the visible text, replacing any caption set
        // earlier.
        if ("PROMPT_TEXT".equalsIgnoreCase(name)) {
            setToolTipText((String) value);
            setText((String) value);
        }
        if ("TOOLTIP-TEXT".equalsIgnoreCase(name)) {
            setToolTipText((String) value);
        }
    }

    public Object getAttribute(String name) {
        return hashTable.get(name);
    }

    /**
     * Selects the button only when the "default" attribute is exactly "Y"; any other value, or no
     * value, clears it.
     */
    public void setDefaultValue() {
        setSelected(("Y".equals(getAttribute("default"))) ? true : false);
    }

    /**
     * Selects the button only when the given value equals its "default-value", and in that case
     * also records that value as "original-value". Any other value deselects it. The argument must
     * not be null.
     */
    public void setValue(String value) {
        if (value.trim() != "" && value.equals((String) getAttribute("default-value"))) {
            setAttribute("original-value", (String) getAttribute("default-value"));
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    /**
     * Reports whether the "selected" attribute is "Y"; the button's selection is left unchanged.
     */
    public boolean setSelected() {
        return ("Y".equals((String) getAttribute("selected")) ? true : false);
    }

    public IRichClientComponent getParentComponent() {
        return parent;
    }

    /**
     * The verifier is installed here, so the button has no input verifier until a parent is
     * attached.
     */
    public void setParentComponent(IRichClientComponent parent) {
        this.parent = parent;
        setInputVerifier(radioButtonVerifier);
        radioButtonVerifier.setRichClientComponent(parent);
    }

    public void setEventDispatcher(EventDispatcher dispatcher) {
        this.eventDispatcher = dispatcher;
    }

    public void focus() {
        requestFocus();
    }

    public void reset() {
    }

    /**
     * Sends event code 1063 on every action and then marks the parent dirty with 1000. The parent
     * must already be set, because it is used without a null check.
     */
    public void actionPerformed(ActionEvent event) {
        if (eventDispatcher != null) {
            eventDispatcher.fieldEventOccurred(this, 1063);
        } else {
            new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
        }

        getParentComponent().setDirtyFlag(1000);
    }

    /**
     * Scans the group's buttons and returns the one whose model is the group's selected model, or
     * null when nothing is selected. Every element must be a JRadioButton, or the cast fails.
     */
    public static JRadioButton getSelection(ButtonGroup inGroup) {
        Enumeration e = inGroup.getElements();
        while (e.hasMoreElements()) {
            JRadioButton b = (JRadioButton) e.nextElement();
            if (b.getModel() == inGroup.getSelection()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Restores the default background that focusGained replaced with the current-item colour.
     */
    public void focusLost(FocusEvent ev) {
        this.setBackground(GUIConstants.COLOR_DEFAULT_RADIOBUTTON_BACKGROUND);
    }

    /**
     * Walks from the parent component to its block and then to the form, so all three levels must
     * be attached. The data handler and the toolbar panel must already be stored in the
     * application context.
     */
    public void focusGained(FocusEvent ev) {
        IRichClientForm instance = ((IRichClientForm) ((IRichClientComponent) this.getParentComponent()).getParent()
                .getParent());
        Form form = (Form) instance.getRoot();
        String program = form.getProgramCode();
        IRichClientBlock block = instance.findBlockByName(((RichClientBlock) this.getParentComponent().getParent())
                .getInternalName());
        RichClientDataHandler dataHandler = ((RichClientDataHandler) applicationContext
                .getAttribute("current.richclient.datahandler"));
        dataHandler.setCurrentComponent(((Component) ev.getSource()));
        this.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
        setCurrentBlock();
        this.previousValue = this.getValue();
        IRichClientComponent field = (IRichClientComponent) this.getParentComponent();
        Integer mode = instance.getRuntimeMode();
        // The same field identifier is published as the cursor, current and trigger item, and the
        // block identifier in the same three roles, so a later lookup of any of these keys finds
        // this field.
        applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", field.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", field.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", field.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", block.getIdentifier());

        applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", block.getIdentifier());
        applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", block.getIdentifier());
        applicationContext.setAttribute("CURRENT_BLOCK", block);

        applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", program);
        applicationContext.setAttribute("$SYSTEM$.MODE", mode);
        System.out.println("RichClientRadioButton.focusGained()" + field.getAttribute("original-value"));
        IRichClientBlock canvas = (IRichClientBlock) this.getParentComponent().getParent();

        this.setBlock(canvas);
        this.setComp(field);

        // Gets the parent's sequence number from the root of its block.
        String fieldNo = ((Block) canvas.getRoot()).getSequenceNo(getParentComponent());
        this.setCurrentFieldNo(fieldNo);

        //Statements For Toolbar To update(disable) Buttons
        TahoeToolBarPanel currentToolbar = ((TahoeToolBarPanel) applicationContext.getAttribute("current.toolbar.panel"));
        currentToolbar.disableButton("LOV");
        currentToolbar.disableButton("Editor");
        if (eventDispatcher != null) {
            eventDispatcher.fieldEventOccurred(this, 1062);
        } else {
            new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
        }
        // Only the first focus in insert mode marks the parent dirty, tagged "new" or "insert" to
        // match the block's record status. Any other status sets nothing but still uses up the
        // one-time flag.
        if ((yetToGainFocusForFirstTimeInInsertMode == false)) {
            if (("insert".equals(dataHandler.getModStatus()))) {
                if (block.getRecordStatus() != null) {
                    if (block.getRecordStatus().equals("new")) {
                        this.getParentComponent().setDirtyFlag(1000, "new");
                    } else if (block.getRecordStatus().equals("insert")) {
                        this.getParentComponent().setDirtyFlag(1000, "insert");
                    }
                }
                yetToGainFocusForFirstTimeInInsertMode = true;
            }
        }
        // Shows the record status in upper case on the status line, so "insert" becomes "Current
        // Mode: INSERT".
        if (block.getRecordStatus() != null) {
            System.out.println("RichClientRadioButtonComponent.focusGained()--xczczxcxz--" + block.getRecordStatus() + block.getClass().getSimpleName());
            applicationContext.setStatus("Current Mode: " + block.getRecordStatus().toUpperCase());
        }

    }

    /**
     * Stores the block found by the internal name of the parent's block under "current.block". It
     * skips the store when there is no parent or no application context.
     */
    private void setCurrentBlock() {
        if (this.getParentComponent() != null) {
            IRichClientComponent originator = this.getParentComponent();
            IRichClientForm form = ((IRichClientForm) originator.getParent()
                    .getParent());
            if (((IRichClientBlock) originator.getParent()) != null) {
                IRichClientBlock currentBlock = form
                        .findBlockByName(((IRichClientBlock) originator.getParent())
                        .getInternalName());
                if (applicationContext != null) {
                    applicationContext.setAttribute("current.block",
                            currentBlock);
                }
            }
        }
    }

    /**
     * A single click sends code 1413 and a double click sends 1414. A triple click matches
     * neither, and the first click of a double click has already sent 1413.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 1) //if single clicked        
        {
            if (eventDispatcher != null) {
                eventDispatcher.fieldEventOccurred(this, 1413);
            } else {
                new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
            }
        }
        if (e.getClickCount() == 2) //if double clicked        
        {
            if (eventDispatcher != null) {
                eventDispatcher.fieldEventOccurred(this, 1414);
            } else {
                new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
            }
        }
    }

    /**
     * Entering and leaving the button send codes 1415 and 1416, whether or not the button has
     * focus.
     */
    public void mouseEntered(MouseEvent e) {
        if (eventDispatcher != null) {
            eventDispatcher.fieldEventOccurred(this, 1415);
        } else {
            new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
        }
    }

    public void mouseExited(MouseEvent e) {
        if (eventDispatcher != null) {
            eventDispatcher.fieldEventOccurred(this, 1416);
        } else {
            new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Editability is fixed: setEditable does nothing and isEditable always returns true.
     * Navigability is the only flag in this class that callers can change.
     */
    public void setEditable(boolean editable) {
    }

	public JComponent getFocusableComponent() {
		return this;
	}

	public boolean isEditable() {
		return true;
	}

	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		return navigable;
	}

	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
	}

}
