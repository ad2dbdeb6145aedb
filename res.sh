#!/bin/bash
# Unzips the AARs in target/aars.txt onto the class path; aapt builds R and the resource APK.
set -e
cd "$(dirname "$0")"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; }
res=(-S src/main/res) pkgs=()
mkdir -p target/aar target/r
for aar in $(tr : ' ' < target/aars.txt); do
  d=target/aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res") && grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  [ -f "$d/R.txt" ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I $fw -m -J target/r -F target/res.apk
javac -nowarn -d target/classes $(find target/r -name '*.java')
