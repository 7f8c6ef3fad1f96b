#!/usr/bin/env bash
# AARs -> plain Maven build, and resources -> R.java + resource apk with Debian's aapt (v1).
#   $1 file listing the AAR files, ':'-separated (dependency:build-classpath, includeTypes=aar)
#   $2 where the AARs' classes go (target/classes)   $3 work dir for unpacked AARs
#   $4 generated R.java root                         $5 resource apk for Robolectric
set -euo pipefail
export LC_ALL=C
aars=$(cat "$1") classes=$2 work=$3 gen=$4 apk=$5
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "android-prep: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$classes"
# android: attrs the API-29 framework-res knows; AAR values that name newer ones (e.g. android:lStar) are dropped
aapt dump resources "$framework" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$work/framework-attrs"
res=() pkgs=()
IFS=: read -ra files <<< "$aars"
for aar in "${files[@]}"; do
  d=$work/$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "$d" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml 2>/dev/null || [ $? = 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$classes"; fi
  done
  if [ -d "$d/res" ]; then
    values=$(find "$d/res" -path '*/values*' -name '*.xml')
    if [ -n "$values" ]; then
      unknown=$({ grep -ho 'name="android:[A-Za-z0-9_]*"' $values || true; } | sed 's/.*android:\(.*\)"/\1/' | sort -u | comm -23 - "$work/framework-attrs")
      for a in $unknown; do sed -i "/name=\"android:$a\"/d" $values; done
      # aapt2-only syntax: <id name=".."/>, and format= on android: attrs inside declare-styleable
      sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' $values
    fi
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$gen" -F "$apk" ${extra:+--extra-packages "$extra"}
