/*
 * Extends a data block with row access by index, each row as a hashtable, plus a row count.
 */
package com.taltalix.apps.tahoe.gui.document;

import java.util.Hashtable;

public interface IMultiRecordBlock extends IDataBlock
{
	public Hashtable rowAt( int index );
	public int getRowCount();
}
