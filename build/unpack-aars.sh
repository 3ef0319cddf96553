#!/bin/bash
# Unpacks each fetched AAR into target/aar/<group>__<artifact>/ (classes.jar, res/, AndroidManifest.xml).
# aapt v1 rejects styleable attrs that redeclare an android: attribute with a format, so those
# formats are stripped from the unpacked copy of the res.
set -e
out="$1"
mkdir -p "$out/aar"
for f in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  [ -f "$d/AndroidManifest.xml" ] && continue
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] || (cd "$d" && mkdir -p e && zip -q classes.jar -r e && rmdir e)
  if [ -d "$d/res/values" ]; then
    sed -i -E -e 's#<attr format="[^"]*" name="(android:[A-Za-z]+)"/>#<attr name="\1"/>#g' -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' "$d"/res/values/values.xml
  fi
done
