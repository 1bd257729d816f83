/*
 * A header with an identity string and a date, along with attributes and XML export.
 */
package org.dalrorel.dataobjects;

import java.util.Date;

public interface IHeader extends IAttributeSet, Exportable
{
	public String	identity	();
	public Date		getDate();
}
