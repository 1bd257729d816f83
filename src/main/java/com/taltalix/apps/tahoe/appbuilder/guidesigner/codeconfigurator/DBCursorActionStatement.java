package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * Opens a database cursor. The input is framed as for a procedure (the cursor named by
 * "proc-name", its parameters as in1.., out1..), and the service tells the two apart by the
 * action-type DBCursor; the fetched values come back to the OUT parameters in the same way.
 */
public class DBCursorActionStatement extends DBProcedureActionStatement {
}
