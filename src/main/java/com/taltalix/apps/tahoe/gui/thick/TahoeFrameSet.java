/*
 * Builds a Swing split-pane layout from an XML frameset element, in the manner of HTML framesets.
 * build() takes the orientation from a "rows" or "cols" attribute, sets the divider size and the
 * divider position from the first percentage, then walks the child elements. Each nested frameset
 * becomes a TahoeFrameSet that is built recursively, and each frame becomes a panel class, created
 * by name and wrapped in a scroll pane. The first child element goes into the top or left slot,
 * and every later one is set into the bottom or right slot. Listeners must be added before build()
 * runs, because they are copied into nested framesets and told about each frame's panel as it is
 * added.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.appbuilder.Main;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
Thick Client Version of FrameSet
*/
public class TahoeFrameSet extends JSplitPane {
    
    protected ApplicationContext applicationContext = null;
    /**
     * Lookup tables read by getPanelByName and getFrameSetByName; get returns null for an unknown
     * name.
     */
    protected SortedHashtable panelTable = new SortedHashtable();
    protected SortedHashtable frameSetTable = new SortedHashtable();
    protected Vector<FrameSetListener> frameSetListeners = new Vector<FrameSetListener>();
    protected Element frameSetElement = null;
    /**
     * Target extent of this pane, used in build() to size itself and to work out the size of
     * nested framesets.
     */
    protected Dimension size = null;
    protected String name = null;

    /**
     * Sets the orientation and size directly and leaves frameSetElement null, so build() needs
     * setFrameSetElement to be called first.
     */
    public TahoeFrameSet(ApplicationContext applicationContext, int orientation, Dimension size, int splitPercentage){
        super(orientation);
        setApplicationContext(applicationContext);
        setSize(size);
        setOneTouchExpandable(true);        
    }
    
    /**
     * XML-driven form: the size is only stored here and is applied when build() runs.
     */
    public TahoeFrameSet(ApplicationContext applicationContext, Element element, Dimension size){
        setApplicationContext(applicationContext);
        setFrameSetElement(element);
        this.size = size;
    }
    
    public void build(){
        
        String split = null;
        setName(frameSetElement.getAttribute("name"));

        // DOM getAttribute returns an empty string for an absent attribute, so the empty check is
        // the real test; "rows" wins over "cols", and rows stack the panes, hence VERTICAL_SPLIT.
        if ((split = frameSetElement.getAttribute("rows")) != null && !"".equals(split)){
            setOrientation(JSplitPane.VERTICAL_SPLIT);            
        }else if ((split = frameSetElement.getAttribute("cols")) != null && !"".equals(split)){
            setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        }
    
        setSize(size);
        setOneTouchExpandable(true);
        // A missing or non-numeric divider-size falls back to 9 pixels.
        String dividerSizeString = frameSetElement.getAttribute("divider-size");
        if (dividerSizeString != null && !"".equals(dividerSizeString)){
            try{
                setDividerSize(Integer.parseInt(dividerSizeString));
            }catch (NumberFormatException nfe){
                setDividerSize(9);            
            }
            
        }else{
            setDividerSize(9);            
        }
        
        // If neither attribute is set, split holds the empty "cols" value and getFirstSplit
        // throws; for rows="30%,70%" this gives 30, and setDividerLocation(0.3) puts the divider
        // at about 30 percent of the pane height.
        int splitPercentage = getFirstSplit(split);
        setDividerLocation(splitPercentage / 100.0);
                    
        NodeList nodeList = frameSetElement.getChildNodes();
        boolean addedFirstPart = false;
        for (int i = 0; i < nodeList.getLength(); i++) {
        
            Node node = nodeList.item(i);
            if (node instanceof Element){
                Element current = (Element)node;
                if ("frameset".equals(current.getTagName())){
                    // Each nested frameset gets the full extent minus the divider position along
                    // the split axis; for example, 480 high with the divider near 141 gives 339,
                    // and this applies to both slots alike.
                    Dimension newSize = new Dimension();
                                        
                    if (getOrientation() == JSplitPane.VERTICAL_SPLIT){
                        newSize.setSize(size.getWidth(), size.getHeight() - getDividerLocation());
                    }else{
                        newSize.setSize(size.getWidth() - getDividerLocation(), size.getHeight());                        
                    }
                    
                    TahoeFrameSet frameSet = new TahoeFrameSet(applicationContext, current, newSize);
                    
                    // Listeners are copied before the child is built so that frames inside it
                    // notify the same listeners.
                    for (FrameSetListener listener : frameSetListeners){
                        frameSet.addFrameSetListener(listener);   
                    }
                    
                    frameSet.build();
                    
                    //place the nested frame set in the top/left part first, then in the bottom/right part
                    if (getOrientation() == JSplitPane.VERTICAL_SPLIT){
                        
                        if (addedFirstPart){
                            setBottomComponent(frameSet);
                        }else{
                            setTopComponent(frameSet);
                            addedFirstPart = true;
                        }
                        
                    }else{
                        
                        if (addedFirstPart){
                            setRightComponent(frameSet);
                        }else{
                            setLeftComponent(frameSet);
                            addedFirstPart = true;
                        }
                    }
                
                }else if ("frame".equals(current.getTagName())){

                    // The src attribute names a class implementing ITahoePanel; if anything in
                    // this block throws, the stack trace is printed and an empty JPanel keeps the
                    // slot filled.
                    JComponent component = null;
                    ITahoePanel tahoePanel = null;

                    try{
                        
                        tahoePanel = getPanel(current.getAttribute("src"));
                        tahoePanel.setApplicationContext(applicationContext);
                        component = tahoePanel.getComponent();
                        
                    }catch (Exception ex){                        
                        ex.printStackTrace();
                        component = new JPanel();                        
                    }
                    
                    // Every frame's component is shown through its own scroll pane, so large
                    // panels can scroll inside their slot.
                    JScrollPane componentScroller = new JScrollPane();
                    componentScroller.getViewport().setView(component);
                    component.setBackground(Color.white);
                    
                    if (getOrientation() == JSplitPane.VERTICAL_SPLIT){
                        
                        if (addedFirstPart){
                            setBottomComponent(componentScroller);
                        }else{
                            setTopComponent(componentScroller);
                            addedFirstPart = true;
                        }
                        
                    }else{
                        
                        if (addedFirstPart){
                            setRightComponent(componentScroller);
                        }else{
                            setLeftComponent(componentScroller);
                            addedFirstPart = true;
                        }
                        
                    }

                    // tahoePanel is null only when getPanel failed; if setApplicationContext or
                    // getComponent threw, the panel is still announced.
                    if (tahoePanel != null){
                        notifyAdded(tahoePanel);
                    }
                    
                }
            }
        }
        
    }
    
    /**
     * Returns the integer before the first "%,", so "56%,43%" gives 56 and the second value is not
     * read; a lone "50%" throws RuntimeException, and a non-numeric prefix throws
     * NumberFormatException.
     */
    int getFirstSplit(String split){
        
        //e.g. 56%,43%
        if (split.indexOf("%,") != -1){
            return Integer.parseInt(split.substring(0, split.indexOf("%,")));
        }
    
        throw new RuntimeException("Nothing to split [" + split + "]");
    }
    
    /**
     * Creates the class through its public no-argument constructor and wraps the checked
     * reflection exceptions as unchecked; a class that is not an ITahoePanel fails with
     * ClassCastException.
     */
    ITahoePanel getPanel(String className){
        
        try{
            
            ITahoePanel tahoePanel = (ITahoePanel)Class.forName(className).newInstance();
            return tahoePanel;
        
        }catch (ClassNotFoundException classNotFound) {            
            throw new RuntimeException(classNotFound);
        }catch (InstantiationException instantiationError) {
            throw new RuntimeException(instantiationError);
        }catch (IllegalAccessException illegalAccessError) {
            throw new RuntimeException(illegalAccessError);
        }
    }
    
    public ApplicationContext getApplicationContext(){
        return applicationContext;
    }
    
    public ITahoePanel getPanelByName(String name){
        return (ITahoePanel)panelTable.get(name);
    }
    
    public TahoeFrameSet getFrameSetByName(String name){
        return (TahoeFrameSet)frameSetTable.get(name);
    }

    /**
     * Every frameset constructed, nested ones included, writes these two title attributes into the
     * shared context.
     */
    public void setApplicationContext(ApplicationContext applicationContext){
        this.applicationContext = applicationContext;
        
        //TODO: REMOVE Hardcoded values
        this.applicationContext.setAttribute("title.image.path", "rc_header.jpg");
        this.applicationContext.setAttribute("title.text", "XYZ Insurance");
    }
    
    /**
     * Null listeners and listeners already present (by equals) are ignored, so each is notified at
     * most once per event.
     */
    public void addFrameSetListener(FrameSetListener frameSetListener){
    
        if (frameSetListener != null && !frameSetListeners.contains(frameSetListener)){
            frameSetListeners.add(frameSetListener);
        }
    
    }
    
    /**
     * A fresh event is made for each listener, with this frameset as both the event source and the
     * frameset.
     */
    public void notifyAdded(ITahoePanel panel){
        for (FrameSetListener listener : frameSetListeners){
            FrameSetEvent event = new FrameSetEvent(this, this);
            event.setTahoePanel(panel);
            listener.frameAdded(event);            
        }
    }
    
    /**
     * Mirrors notifyAdded but calls frameRemoved.
     */
    public void notifyRemoved(ITahoePanel panel){
        for (FrameSetListener listener : frameSetListeners){
            FrameSetEvent event = new FrameSetEvent(this, this);
            event.setTahoePanel(panel);
            listener.frameRemoved(event);            
        }
    }
    
    /**
     * Demo entry point: parses a frameset XML from a fixed local path and uses a Main instance as
     * the ApplicationContext.
     */
    public static void main(String[] args) throws Exception{
    
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        JFrame frame = new JFrame();
        
        DOMParser parser = new DOMParser(); 
        parser.parse("c:\\temp\\frameset.xml");        
        Document document = parser.getDocument();
        
        Main mainFrame = new Main("Tahoe App Builder", ".");
        TahoeFrameSet frameSet = new TahoeFrameSet(mainFrame, document.getDocumentElement(), new Dimension(640, 480));
        
        frame.getContentPane().add(frameSet);
        
        frame.setSize(1024, 700);
        
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocation(0, 0);
        frame.setVisible(true);
    }

    public Element getFrameSetElement() {
        return frameSetElement;
    }

    public void setFrameSetElement(Element frameSetElement) {
        this.frameSetElement = frameSetElement;
    }

    /**
     * Shadows Component's name with this class's own field, which build() fills from the element's
     * name attribute.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
