#!/usr/bin/env bash
# Prepares the Android parts Maven can't: puts AAR classes on the class paths, links the resources
# with Debian's aapt into R classes, copies the sources less the pom's exclude list, and writes
# Robolectric's test config.  Usage: android-resources.sh <target dir> "<excluded paths>"
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
excludes=${2:-}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
work=$target/android
rm -rf "$work" "$gen" "$target/src-java"
mkdir -p "$work/res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# Sources less the exclude list.
cp -r "$root/src/main/java" "$target/src-java"
for f in $excludes; do
  rm -f "$target/src-java/$f"
done

# AAR classes: main ones into target/classes, those only tests bring into target/test-classes.
resdirs=()
packages=()
for aar in "$target"/aars-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  dest=$target/test-classes
  [ -f "$target/aars/$name.aar" ] && dest=$target/classes
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$dest" = "$target/classes" ]; then
    # aapt v1 can't read some aapt2-only forms: rewrite a copy.
    cp -r "$dir/res" "$work/res/$name"
    find "$work/res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$work/res/$name" -name '*.xml' -not -path '*values*' -exec sed -i -E \
      -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$work/res/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -f "$dir/R.txt" ] && packages+=("$pkg:$dir/R.txt")
  fi
done

# The app's resources, then each library's R from its R.txt with the ids aapt gave.
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$work" \
  -S "$root/src/main/res" "${resdirs[@]}"
for entry in "${packages[@]}"; do
  pkg=${entry%%:*}
  rtxt=${entry#*:}
  [ "$pkg" = com.bravatro.playlet ] && continue
  out=$gen/${pkg//.//}
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      kind = $2; name = $3; value = $0
      sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if (!(kind in seen)) { seen[kind] = 1; order[++n] = kind }
      if ($1 == "int[]") line = "    public static final int[] " name " = " value ";"
      else line = "    public static final int " name " = " value ";"
      body[kind] = body[kind] line "\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$rtxt" "$work/R.txt" > "$out/R.java"
done

# Robolectric reads the manifest and the linked resources from here.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bravatro.playlet
PROPS
