/*
 * Program unit named "business" whose deployment preparation runs the inherited step first, then
 * adds a config directory inside the returned deployment directory and copies business.xml from
 * the unit's root directory into it. The defaults directory name is the unit name for every
 * deployment mode.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.io.File;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;

public class BusinessConfigTool extends AbstractProgramUnit {
 //business config tool

 public BusinessConfigTool(IProgram parentProgram, String rootDirectoryName) {
  super(parentProgram, rootDirectoryName);
 }

 public String getName() {
  return "business";
 }

 public String prepareForDeployment(int deploymentMode, IProgressNotifier progressNotifier) {
  String deploymentDirectory = super.prepareForDeployment(deploymentMode, progressNotifier);

  // The config directory is made before the copy so the target path exists.
  FileSystem.mkdir(deploymentDirectory + File.separator + "config");
  FileSystem.copy(this.getRootDirectory() + File.separator + "business.xml", deploymentDirectory + File.separator + "config" + File.separator + "business.xml");

  return deploymentDirectory;
 }


 public String getDefaultsDirectoryName(int deploymentMode) {
  return getName();
 }

 }
