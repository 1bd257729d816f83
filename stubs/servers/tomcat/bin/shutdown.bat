#!/bin/sh
# Stand-in for Tomcat's bin\shutdown.bat, which Tomcat.stop runs with CATALINA_HOME set.
echo "Tomcat stopped: $CATALINA_HOME"
