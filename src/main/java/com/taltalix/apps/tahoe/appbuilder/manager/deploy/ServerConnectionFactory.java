/*
 * Declares an empty class with no fields or methods and only the implicit no-argument constructor.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.deploy;

public class ServerConnectionFactory {
}
