/*
 * Validator with no members of its own, so it behaves exactly as DefaultHttpValidator.
 */
package com.taltalix.apps.tahoe.gui;

public class PropertyValidator extends DefaultHttpValidator {

}
