package com.taltalix.apps.tahoe.gui.thick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class manages the representation of relationships between various
 * blocks in forms. The relationship might be parent-child or parent - parent.
 */
public class InterBlockRelationship
{
    /**
     * Maps block name to its BlockDescriptor and holds every block, including on-request ones.
     */
    protected SortedHashtable blockTable = new SortedHashtable();
    protected List blockList = new ArrayList();
    private java.lang.String filename;
    private java.io.InputStream in;
    private org.w3c.dom.Document dom;
    private String formName = null;

    protected Properties tableNames = new Properties();
    protected Properties parentTableNames = new Properties();

    protected Vector recursiveChildBlocks = new Vector();
    protected Properties blockQueries = new Properties();
    protected Properties parentChildRelationship = new Properties();
    protected Properties parentLinkColumnNames = new Properties();
    protected Properties childLinkColumnNames = new Properties();
    /**
     * Maps a sequence number in Float.toString form, such as "2.0", to a block name. Only blocks
     * with on-request="false" are entered, and two blocks with the same number share one key, so
     * the later one wins.
     */
    protected SortedHashtable sortedBlockTable = new SortedHashtable();
    /**
     * Filled by getChildDeleteQuery and emptied at the start of each getChildBlocksDeleteQuery
     * call.
     */
    SortedHashtable deleteQueries = new SortedHashtable();
    /**
    * Sets the form name
    */
    public void setFormName(String name)
    {
        formName = name;
    }

    /**
    * Gets the form name
    */
    public String getFormName()
    {
        return formName;
    }

    /**
     * Initializes a new instance of the <code>InterBlockRelationship</code> class.
     * @param filename Name of the file that contains the XML data.
     */
    public InterBlockRelationship(String filename)
    {
        this.filename = filename;
    }

    /**
     * Initializes a new instance of the <code>InterBlockRelationship</code> class.
     * @param in The <code>InputStream</code> object that provides the binary input stream.
     */
    public InterBlockRelationship(java.io.InputStream in)
    {
        this.in = in;
    }

    /**
     * Initializes a new instance of the <code>InterBlockRelationship</code> class.
     */
    public InterBlockRelationship()
    {
    }
    public SortedHashtable getBlockTable()
    {
        return blockTable;
    }
    /**
     * Works depth first, so a block's descendants are entered before the block itself. Every block
     * visited must have a query containing the word FROM, or element [1] of the split does not
     * exist.
     */
    public void getChildDeleteQuery(String deleteBlockName)
    {
        String[] childBlocks = getChildBlockNames(deleteBlockName);
        if(childBlocks.length >0)
        {
            for(String blockName : childBlocks)
                getChildDeleteQuery(blockName);
        }
        {
            // This statement runs for every block, whether or not it has children. Everything
            // after the first whole-word FROM is kept, e.g. "select a from EMP where x=1" gives
            // "DELETE FROM EMP where x=1".
            String deleteQuery="DELETE FROM"+getQueryForBlock(deleteBlockName).split("(?i)\\bFROM\\b", 2)[1];
            // A block whose parentTable equals its own table gets no delete entry.
            if(!(getParentTableName(deleteBlockName).equals(getTableName(deleteBlockName))))
            {
                deleteQueries.put(deleteBlockName,deleteQuery);
            }
        }
    }
    public String getDeleteQuery(String blockName)
    {
         return ((String)deleteQueries.get(blockName));
    }
    /**
     * Covers only the descendants of deleteBlockName, not the block itself. The same table object
     * is returned each time, so a later call empties a result the caller still holds.
     */
    public SortedHashtable getChildBlocksDeleteQuery(String deleteBlockName)
    {
        deleteQueries.clear();
        String[] childBlocks = getChildBlockNames(deleteBlockName);
        for(String string:childBlocks)
            getChildDeleteQuery(string);
        return deleteQueries;
    }
    public List getBlockList()
    {
        return blockList;
    }
    /**
     * Parses the XML data stream associated with the class and represents
     * it as a DOM document represented by <code>org.w3c.dom.Document</code>.
     */
    public void parseXMLStream()
    {
        this.dom = XUtils.getDocumentFromStream(in);
    }

    /**
     * Parses the XML data document and stores the data which is loaded
     * into this object. This data will be drawn from the XML data document
     * that is parsed and loaded into DOM. The document is only a representation
     * XML metadata. Therefore, parsing just loads the data into this object
     * in which this object represents that data even in runtime.
     */
    public void parseDocument()
    {
        // This method reads the XML document that is parsed
        // into document object and then loads the data in this object.
        // This data will be used when user needs to work with different
        // blocks that are placed with in that particular form.
        org.w3c.dom.Element root = dom.getDocumentElement();
        load(root);
    }

    /**
     * Loads the relationship configuration data into this
     * <code>InterBlockRelationship</code> object.
     * @param root Document Element that contains the XML data.
     */
    public void load(org.w3c.dom.Element root)
    {
        // Finds block elements at any depth, in document order.
        org.w3c.dom.NodeList children = root.getElementsByTagName("block");

        for (int i=0; i < children.getLength(); i++) {
            org.w3c.dom.Element element = (org.w3c.dom.Element)children.item(i);
            BlockDescriptor blockDescriptor = new BlockDescriptor();
            blockDescriptor.load(element);
            blockTable.put(blockDescriptor.getName(), blockDescriptor);
            if("false".equals(blockDescriptor.getOnRequest()))
            {
                 // Going through Float normalises the key, so "1" and "1.0" both become "1.0" and
                 // collide.
                 float seqNo = Float.parseFloat(blockDescriptor.getSeqNo());
                 sortedBlockTable.put(new Float(seqNo).toString(),blockDescriptor.getName());

            }
            // Element.getAttribute returns an empty string for a missing attribute. A block that
            // has no parent and is not on request becomes a root marked $NULL$. An on-request
            // block without a parent is stored with parent "".
            if (element.getAttribute("parent").equals("") && "false".equals(blockDescriptor.getOnRequest())) {
                blockDescriptor.setAttribute("parent", "$NULL$");
                parentChildRelationship.setProperty(element.getAttribute("name"), "$NULL$");
                // A missing link attribute is stored as an empty string.
                if (element.getAttribute("parent-link") != null) {
                    parentLinkColumnNames.setProperty(element.getAttribute("name"), element.getAttribute("parent-link"));
                }

                if (element.getAttribute("child-link") != null) {
                    childLinkColumnNames.setProperty(element.getAttribute("name"), element.getAttribute("child-link"));
                }
            }
            else {
                parentChildRelationship.setProperty(element.getAttribute("name"), element.getAttribute("parent"));

                if (element.getAttribute("parent-link") != null) {
                    parentLinkColumnNames.setProperty(element.getAttribute("name"), element.getAttribute("parent-link"));
                }

                if (element.getAttribute("child-link") != null) {
                    childLinkColumnNames.setProperty(element.getAttribute("name"), element.getAttribute("child-link"));
                }
            }

            blockQueries.setProperty(element.getAttribute("name"), element.getAttribute("query"));
            tableNames.setProperty(element.getAttribute("name"), element.getAttribute("table"));
            parentTableNames.setProperty(element.getAttribute("name"),element.getAttribute("parentTable"));
         }
        // Must run after all blocks are read, because it rebuilds sortedBlockTable from its keys.
        sortBlock();
    }

    /**
     * Stores the current internal data structure of the current
     * class instance.
     * @return The <code>String</code> that contains the XML data of the file.
     */
    public String store()
    {
          DocumentImpl doc = new DocumentImpl();

        Element root = doc.createElement("relationship");

            BlockDescriptor rootBblockDescriptor = (BlockDescriptor)blockTable.get(getRootBlockName());
            Element blockElement = doc.createElement("block");
            rootBblockDescriptor.store(blockElement);
            nLevelStore(getRootBlockName(),root);
            root.appendChild(blockElement);
         doc.appendChild(root);
        return XUtils.getXMLAsString(doc);
    }

    /**
     * Recursively stores the each block in the inter block relationship hierarchy
     * @param blockName recursively passes this name
     * @param rootElement recursively passes this Parent Element
     */
    private void nLevelStore(String blockName, Element rootElement)
    {
        String[] childBlockNames = getChildBlockNames(blockName);

        for (int i=0; i<childBlockNames.length; i++)
        {
            BlockDescriptor blockDescriptor = (BlockDescriptor)blockTable.get(childBlockNames[i]);
            Element blockElement = rootElement.getOwnerDocument().createElement("block");

            blockDescriptor.store(blockElement);
            ArrayList parentList = (ArrayList)blockDescriptor.getParentList();
            ArrayList childList = (ArrayList)blockDescriptor.getChildList();

            for (int k=0; k<childList.size(); k++)
            {
                if ( childList.get(k) != null && parentList.get(k) != null )
                {
                    Element linkElement = rootElement.getOwnerDocument().createElement("column-link");
                    linkElement.setAttribute("child", (String)childList.get(k) );
                    linkElement.setAttribute("parent", (String)parentList.get(k) );
                    blockElement.appendChild(linkElement);
                }
            }
            nLevelStore(childBlockNames[i],rootElement);
            rootElement.appendChild(blockElement);
        }
    }

    /**
     * Gets the name of the parent block for the given block.
     * @param blockName Name of the child block in which the parent block should be resolved to.
     * @return A <code>String</code> object that represents the name of the parent block.
     */
    public String getParentBlockName(String blockName)
    {
        // Returns $NULL$ for a root block and null for a name that was never loaded.
        return parentChildRelationship.getProperty(blockName);
    }

    /**
     * Gets the query that needs to be used for fetching the resultset
     * from the block resulted from the given block name.
     * @param blockName The name of the child block for which the query must be retrieved.
     * @return A <code>String</code> object that represents the SQL query
     * for extracting data.
     */
    public String getQueryForBlock(String blockName)
    {
        return blockQueries.getProperty(blockName);
    }

    /**
     * Returns the table name from which the block can extract data from.
     * @param blockName Name of the block to which data must be extracted to.
     * @return A table name as string.
     */
    public String getTableName(String blockName)
    {
        return tableNames.getProperty(blockName);
    }

    /**
     * Gets the parent link column of a child block resulted from the parent block.
     * @param blockName Name of the child block for which the link column must be retrieved.
     * @return The name of the column as String.
     */
    public String[] getParentLinkColumnName(String blockName)
    {
        BlockDescriptor blockDescriptor = (BlockDescriptor)blockTable.get(blockName);
        ArrayList list = (ArrayList)blockDescriptor.getParentList();
        return (String[])(String[])list.toArray(new String[0]);
    }

    /**
     * Gets the child link column of a child block resulted from the parent block.
     * @param blockName Name of the child block for which the link column must be retrieved.
     * @return The name of the column as string.
     */
    public String[] getChildLinkColumnName(String blockName)
    {
        BlockDescriptor blockDescriptor = (BlockDescriptor)blockTable.get(blockName);
        ArrayList list = (ArrayList)blockDescriptor.getChildList();
        return (String[])(String[])list.toArray(new String[0]);
    }

    /**
     * Gets the name of all the child blocks for the given block name.
     * @param parentBlockName Name of the parent block from which children must be resolved.
     * @return The list of block names as string[].
     */
    public String[] getChildBlockNames(String parentBlockName)
    {
        // Only blocks in sortedBlockTable are considered, so on-request blocks are never returned
        // as children. Results follow that table's enumeration order. parentBlockName must not be
        // null.
        Vector childBlockNames = new Vector();

        for (java.util.Enumeration blocks = sortedBlockTable.elements(); blocks.hasMoreElements();) {
            String blockName = (String)blocks.nextElement();

            if (parentBlockName.equals(parentChildRelationship.getProperty(blockName))) {
                childBlockNames.addElement(blockName);
            }
        }

        return (String[])(String[])childBlockNames.toArray(new String[0]);
    }

    /**
     * Gets the name of the root block within the entire hierarchy.
     * @return A <code>String</code> object of the name of the root block.
     */
    public String getRootBlockName()
    {
        // If several blocks are marked $NULL$, which one is returned depends on the Properties
        // enumeration order.
        for (java.util.Enumeration blocks = parentChildRelationship.propertyNames(); blocks.hasMoreElements();)
        {
            String blockName = (String)blocks.nextElement();
            if ( "$NULL$".equals(parentChildRelationship.getProperty(blockName)) )
            {
                return blockName;
            }
        }
        throw new RuntimeException("No root block defined.");
    }
    // Rebuilds the sorted block table in ascending order of sequence number.
    private void sortBlock()
    {
        // For example, keys "2.0" and "1.5" are re-entered as "1.5" then "2.0". Keys are rebuilt
        // with the same Float text form, so every lookup finds its value.
        float seqNo[]=new float[sortedBlockTable.size()];
        SortedHashtable dummyTable = new SortedHashtable();
        int i=0;
        for(Enumeration en=sortedBlockTable.keys();en.hasMoreElements();)
        {
            float key=Float.parseFloat((String)en.nextElement());
            seqNo[i]=key;
            i++;
        }
        Arrays.sort(seqNo);
        for(int j=0;j<seqNo.length;j++)
        {
            float seqValue=seqNo[j];
            dummyTable.put(Float.toString(seqValue),sortedBlockTable.get(new Float(seqValue).toString()));
        }
        // The field now points at a new table and the old one is emptied, so a table obtained
        // earlier from getSortedBlockTable is left empty.
        sortedBlockTable.clear();
        sortedBlockTable = dummyTable;
    }
    /**
     * Pre-order: each child is added before its own descendants. Parent links must form a tree,
     * because a cycle recurses without end.
     */
    private void prepareRecursiveChildBlocks(String blockName)
    {
        String[] childBlocks = getChildBlockNames(blockName);
        int childBlocksLength = childBlocks.length;

        if(childBlocksLength > 0)
        {
            for(int i=0;i<childBlocksLength;i++)
            {
                recursiveChildBlocks.add(childBlocks[i]);
                prepareRecursiveChildBlocks(childBlocks[i]);
            }
        }
    }
    /**
     * Gets the names of the child blocks which are under the specified block
     * @return The list of block names as string[].
     */
    public String[] getRecursiveChildBlocks(String blockName)
    {
        // The shared vector is cleared on each call, so the returned array is the only stable
        // result.
        recursiveChildBlocks.clear();
        prepareRecursiveChildBlocks(blockName);
        return (String[])(String[])recursiveChildBlocks.toArray(new String[0]);
    }


    public SortedHashtable getSortedBlockTable()
    {
        return sortedBlockTable;
    }
    
    public String getParentTableName(String blockName)
    {
        return parentTableNames.getProperty(blockName);
    }
}
