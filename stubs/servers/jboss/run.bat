#!/bin/sh
# Stand-in for JBoss's run.bat, which JBoss.start runs with JBOSS_HOME set.
echo "JBoss started: $JBOSS_HOME"
