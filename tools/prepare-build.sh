#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. puts each AAR's classes (and the jars it bundles) into target/classes and keeps its res/ for aapt;
#  2. copies src/main/java into target/build-src, less the files named in left-out.txt;
#  3. runs Debian's aapt: an R class for each R package that the code names, and target/app.ap_ with the
#     compiled resources, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target

# 1. AARs
mkdir -p $t/classes $t/aar
packages=""
res_args=()
for aar in $t/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -x "META-INF/*" -d $t/classes 2>/dev/null || true
        # Kotlin finds an AAR's top-level functions (viewModelScope, by viewModels(), isVisible, ...)
        # through its META-INF/*.kotlin_module
        unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true
      fi
    done
    [ -d "$dir/res" ] && python3 tools/fix-aar-res.py "$dir/res"
    touch "$dir/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && ! grep -qx "$name" tools/aar-res-skip.txt; then
    res_args+=(-S "$dir/res")
    packages="$packages:$pkg"
  fi
done

# 2. sources in the build
rm -rf $t/build-src
cp -al src/main/java $t/build-src
{ grep -v '^\s*#' left-out.txt || true; } | cut -f1 | sed -n 's#^src/main/java/##p' | while read -r f; do
  rm -f "$t/build-src/$f"
done

# 3. resources and R
app_packages=$(grep -v '^\s*#' tools/r-packages.txt | tr '\n' ':' | sed 's/:$//')
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${app_packages}${packages}" -F $t/app.ap_
python3 tools/patch-r.py $t/generated-sources/r $t/aar/*
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/app.ap_
android_custom_package=com.renrofen.freetone
PROPS
