#!/bin/bash
# Before mvn: resolve + unpack the Android libraries, link resources (R.java, resources.ap_), and copy the sources
# that the README does not leave out to build/src. Outputs go to build/ (outside target/, so `mvn clean` keeps them).
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/android_deps.py
python3 tools/android_res.py
python3 tools/sources.py
