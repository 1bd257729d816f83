package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.util.Properties;

/**
 * Contains some common stuff
 *
 */

public class Common {

  // Does nothing; properties are not printed.
  public static void printProperties(Properties prop) {
  }
}
