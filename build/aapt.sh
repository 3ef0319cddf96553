#!/bin/bash
# Makes R (for the app, for every package whose R the compiled code uses, and for each AAR) and
# the resource table that Robolectric loads, with Debian's aapt; then tells Robolectric where they are.
set -e
root="$1"; aars="$2"; out="$3"
gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$out/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# packages whose R the compiled sources name: imported, fully qualified, or their own package
pkgs+=($(python3 - "$out/src" "$root/stubs/java" <<'PY'
import os, re, sys
found = set()
for top in sys.argv[1:]:
    for base, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.kt', '.java')): continue
            t = open(os.path.join(base, f), encoding='utf-8', errors='replace').read()
            found.update(re.findall(r'\b((?:[a-z_][a-z0-9_]*\.)+[a-z0-9_]+)\.R\b', t))
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            if m and re.search(r'(?<![\w.])R\.[a-z]+\.', t) and not re.search(r'^import\s+[\w.]+\.R\b', t, re.M):
                found.add(m.group(1))
print('\n'.join(sorted(p for p in found if not p.startswith(('android.', 'java.')))))
PY
))
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.briletia.passenger | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.briletia.passenger
PROPS
