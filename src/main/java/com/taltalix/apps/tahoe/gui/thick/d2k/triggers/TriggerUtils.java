/*
 * Tests block and trigger names against comma-separated prefix lists that are read once from
 * system properties.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import org.dalrorel.util.ResourceUtils;

public class TriggerUtils {
	
	private static String[] CONTROLBLOCK_STARTSWITH = null;
	
	private static String[] SHOULDNOT_SET_DIRTYFLAG_FOR_TRIGGER = null;
	
	
	public static boolean isControlBlock(String blockName) {
		
		// The list is read on the first call and cached, so later changes to the property are not
		// seen.
		if (CONTROLBLOCK_STARTSWITH==null) {
			CONTROLBLOCK_STARTSWITH = ResourceUtils.getSystemProperty("control.block.startswith").split(",");
		}
		
		// Any prefix match counts; for example, with "CB,CTL" the block "CTL_MAIN" matches. split
		// keeps spaces, so a prefix written after ", " begins with a space.
		for (int i = 0; i < CONTROLBLOCK_STARTSWITH.length; i++) {
			if (blockName.startsWith(CONTROLBLOCK_STARTSWITH[i]))
				return true;
		}
		return false;
	}
	
	
	
	public static boolean shouldNotSetDirtyFlagForTrigger(String triggerName) {
		
		// Uses the same cached, comma-split prefix list as isControlBlock, applied to trigger
		// names.
		if (SHOULDNOT_SET_DIRTYFLAG_FOR_TRIGGER==null) {
			SHOULDNOT_SET_DIRTYFLAG_FOR_TRIGGER = ResourceUtils.getSystemProperty("shouldnot.set.dirtyflag.for.trigger").split(",");
		}
		
		for (int i = 0; i < SHOULDNOT_SET_DIRTYFLAG_FOR_TRIGGER.length; i++) {
			if (triggerName.startsWith(SHOULDNOT_SET_DIRTYFLAG_FOR_TRIGGER[i]))
				return true;
		}
		return false;
	}

}
