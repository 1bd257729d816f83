package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of the web-service wizard: shows directories and Java source files.
 */
public class JavaFilter extends FileFilter {

    /**
     * Directories are accepted so the chooser can be navigated. The extension test ignores case,
     * so "Calc.JAVA" also passes.
     */
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".java");
    }

    public String getDescription() {
        return "Java Files (*.java)";
    }
}
