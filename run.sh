#!/bin/bash
# Starts the applet in IcedTea-Web from a JNLP file (default: chat.jnlp beside this script).
# IcedTea-Web's javaws script always sandboxes the unsigned applet, so Boot is run directly.
cd "$(dirname "$0")"
ITW=/usr/share/icedtea-web
exec java -Xbootclasspath/a:$ITW/javaws.jar --patch-module java.desktop=$ITW/javaws.jar \
    @$ITW/bin/itw-modularjdk.args net.sourceforge.jnlp.runtime.Boot \
    -nosecurity -headless -Xnofork -Xtrustall "${1:-chat.jnlp}"
