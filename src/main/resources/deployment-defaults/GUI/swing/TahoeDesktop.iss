; Inno Setup script of the desktop installer. DesktopApplicationDeployer gathers the rich client
; (JRE, forms, menus, lib, images, config) under install.source beside this script and compiles it.
[Setup]
AppName=Tahoe Desktop
AppVersion=1.0
DefaultDirName={pf}\Tahoe Desktop
DefaultGroupName=Tahoe Desktop
OutputDir=Output
OutputBaseFilename=TahoeDesktopSetup

[Files]
Source: "install.source\*"; DestDir: "{app}"; Flags: recursesubdirs createallsubdirs

[Icons]
Name: "{group}\Tahoe Desktop"; Filename: "{app}\jre\bin\javaw.exe"; Parameters: "-cp ""lib\*;."" com.taltalix.apps.tahoe.gui.thick.TahoeDesktop"; WorkingDir: "{app}"
