#!/usr/bin/env bash
# Unpacks the AARs that Maven listed: classes into target/classes (test-only ones into
# target/test-classes), res/ to aapt, which builds the resource table and the library R classes.
set -euo pipefail
cd target
rm -rf aars generated-sources/aapt && mkdir -p aars classes test-classes/com/android/tools generated-sources/aapt
res=() packages=()
for aar in $(tr ':' ' ' < aars-test.txt); do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=test-classes
  grep -qF "$aar" aars-main.txt && out=classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  if [ -d "$dir/res" ]; then
    # Two forms that aapt v1 rejects
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$package" in androidx.recyclerview|coil.base|"") ;; *) packages+=("$package") ;; esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -J generated-sources/aapt --extra-packages "$(IFS=:; echo "${packages[*]}")" -F ralrora.ap_
# The R classes of the app, RecyclerView and Coil are committed
rm generated-sources/aapt/com/ralrora/R.java
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/ralrora.ap_
android_custom_package=com.ralrora
PROPS
