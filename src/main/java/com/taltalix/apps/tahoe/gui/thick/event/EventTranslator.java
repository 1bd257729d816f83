/*
 * Empty interface: declares no members, so implementing it requires nothing.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

public interface EventTranslator
{
}
