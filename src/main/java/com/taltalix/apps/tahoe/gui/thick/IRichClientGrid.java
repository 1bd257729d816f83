package com.taltalix.apps.tahoe.gui.thick;

/**
 * Declares no members of its own. A grid differs from a single record block only by implementing
 * this type, so callers test with instanceof.
 */
public interface IRichClientGrid extends IRichClientBlock
{
    // There is a difference between a form and a grid. A form is mostly
    // used by a record block in which only one row of data is displayed
    // to the end user; whereas, a grid is mapped to a multi row block in
    // which atleast one or record is displayed to the user.
}
