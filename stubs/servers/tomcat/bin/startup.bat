#!/bin/sh
# Stand-in for Tomcat's bin\startup.bat, which Tomcat.start runs with CATALINA_HOME set.
echo "Tomcat started: $CATALINA_HOME"
