#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml). Env: BASEDIR TARGET APP_PACKAGE
# FRAMEWORK_RES JAR. Needs Debian's aapt (apt-get install aapt android-framework-res).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}" "${ANDROID_ALL_JAR:?}"
JAR=${JAR:-jar}
classes=$TARGET/classes; test_classes=$TARGET/test-classes
gen=$TARGET/generated-sources/r
cfg=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$classes" "$test_classes" "$gen" "$cfg"

# 1. unpack each AAR once (stamp = the aar file itself) and explode its classes
unpack() {  # $1 = main|test, $2 = output class dir
  local kind=$1 out=$2 f name dir
  for f in "$TARGET/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir=$TARGET/aar/$kind/$name
    # test-scope copy holds the main AARs too: explode only the test-only ones into test-classes
    [ "$kind" = test ] && [ -e "$TARGET/aar-files/main/$name.aar" ] && continue
    if [ ! -f "$dir/.done" ] || [ "$f" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && "$JAR" xf "$f")
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        (cd "$out" && "$JAR" xf "$j" && rm -rf META-INF/MANIFEST.MF)
      done
      touch "$dir/.done"
    fi
  done
}
unpack main "$classes"
unpack test "$test_classes"

# 2. AAR res -> aapt-v1-readable copies (tools/ResPrep.java), then aapt: app res first (highest
#    priority), then every AAR's res; R for the app package and for every AAR package (libraries'
#    classes.jar carry no R classes)
known=$TARGET/framework-public-attrs.txt
[ -s "$known" ] || aapt dump resources "$FRAMEWORK_RES" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > "$known"
in_res=(); extra=()
for d in "$TARGET"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && extra+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then in_res+=("${d%/}/res"); fi
done
stamp=$TARGET/aar-res/.done
if [ ! -f "$stamp" ] || [ -n "$(find "$TARGET/aar-files/main" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$TARGET/aar-res"; mkdir -p "$TARGET/aar-res"
  "${JAVA:-java}" "$BASEDIR/tools/ResPrep.java" "$known" "$TARGET/aar-res" "${in_res[@]}"
  touch "$stamp"
fi
S_ARGS=(-S "$BASEDIR/src/main/res")
for r in "${in_res[@]}"; do S_ARGS+=(-S "$TARGET/aar-res/$(basename "$(dirname "$r")")"); done
EXTRA=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
A_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && A_ARGS=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${A_ARGS[@]}" -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA" \
  -J "$gen" -F "$TARGET/resources.ap_"
# put back framework attrs newer than API 29 (android:lStar, ...) that library code reads from R
"${JAVA:-java}" "$BASEDIR/tools/RFix.java" "$ANDROID_ALL_JAR" "$TARGET/aar-res/dropped-styleable-attrs.txt" "$gen"

# 3. Robolectric reads this from the test class path
cat > "$cfg/test_config.properties" <<P
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
P

# 4. stubs/ijkjni: the empty native library that SplashActivity loads, built for this machine
mkdir -p "$TARGET/native"
gcc -shared -fPIC -o "$TARGET/native/libijkjni.so" "$BASEDIR/stubs/ijkjni/ijkjni.c"
