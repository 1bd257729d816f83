#!/bin/sh
# Stand-in for JBoss's shutdown.bat, which JBoss.stop runs with JBOSS_HOME set.
echo "JBoss stopped: $JBOSS_HOME"
