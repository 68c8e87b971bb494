#!/usr/bin/env bash
# Installs what is missing, builds the app and its resource apk, and runs the tests.
set -e
cd "$(dirname "$0")"
fw=/usr/share/android-framework-res/framework-res.apk
[ -e $fw ] && command -v aapt || { apt-get update && apt-get install -y aapt android-framework-res; }
npm ci
cap=node_modules/@capacitor/android/capacitor/src/main
rm -rf target && mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
res=(-S src/main/res -S $cap/res) pkgs=
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ -e $jar ] && unzip -qo $jar -d target/classes; done
  [ -d $d/res ] || continue
  rm -rf $d/res/*-v3? # aapt knows only API 29
  find $d/res -name values.xml -exec sed -i -e 's/<id /<item type="id" /' -e /lStar/d {} +
  res+=(-S $d/res) pkgs+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done
mkdir target/r && cp -r $cap/assets src/test/assets target
aapt package -m --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages ${pkgs#:} \
  -M src/main/AndroidManifest.xml -I $fw "${res[@]}" -A target/assets -J target/r -F target/app.apk
mvn -B test
