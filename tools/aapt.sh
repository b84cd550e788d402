#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes and runs
# Debian's aapt over the app's resources and theirs: target/app.ap_ (read by Robolectric) and the
# libraries' R classes. The app's own R stays src/main/java/com/melrorio/app/R.java, whose numbers
# res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ]; then
    # aapt wants <item type="id"/> where these libraries write <id/>.
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    fi
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f "$T/generated-sources/r/com/melrorio/app/R.java"
