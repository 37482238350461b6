#!/bin/bash
# Called by exec-maven-plugin in phase 'initialize', after maven-dependency-plugin has
# listed every AAR of the project in target/aar-classpath.txt (build-classpath, includeTypes=aar).
#  0. unpacks each to target/aars/<group-tail>.<artifactId>-<version>/ (all again when the set changed);
#  1. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, so that kotlinc,
#     javac and surefire see them (Maven itself never puts an .aar on a class path);
#  2. copies each AAR's res/ to target/aar-res/, dropping what Debian's aapt 1 with the
#     API 29 framework cannot compile (values-v30+ folders; aapt1-sanitize.py rewrites
#     the rest: <id>, <macro>, android:lStar, attrs defined by two libraries);
#  3. runs aapt 1 over the app's res/ plus every library res/: target/resources.ap_ and the
#     libraries' R.java (target/generated-sources/r); R.java files that the project ships
#     itself (same path under src/main/java) are deleted, so the shipped ones win;
#  4. compiles those R.java with javac into target/r-classes and copies them to target/classes
#     (steps 2-4 are skipped while their inputs keep the same fingerprint).
set -euo pipefail
BASE=$1
TARGET=$2
ANDROID_ALL=$3   # android-all jar: ids of framework attrs newer than API 29
RETYPE=${4:-}     # "auto": public.xml generated from the shipped R.java files (gen-public-xml.py),
                  # with the type permutation it prints; "1:3 3:1" etc.: explicit; "": none
TOOLS=$(cd "$(dirname "$0")" && pwd)
# the project's own library packages whose R its code imports (aapt writes them as it does the AARs')
OWN_R_PKGS=(app.velrania.teamlink.middleware app.velrania.teamlink.sdk)
AARS=$TARGET/aars
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 0. unpack ----------------------------------------------------------------------
# target/aar-classpath.txt: written by dependency:build-classpath (includeTypes=aar)
LIST=$TARGET/aar-list.txt
tr ':' '\n' < "$TARGET/aar-classpath.txt" | grep '\.aar$' | sort > "$LIST.new"
if ! cmp -s "$LIST.new" "$LIST"; then
  # the AAR set changed (or first run): start from clean unpacked dirs and classes
  rm -rf "$AARS" "$TARGET/classes" "$TARGET/aar-classes.stamp"
fi
mv "$LIST.new" "$LIST"
mkdir -p "$AARS"
while read -r f; do
  # <last groupId segment>.<artifactId>-<version>, e.g. core.core-1.12.0, test.core-1.7.0
  d=$AARS/$(echo "$f" | awk -F/ '{print $(NF-3)"."$(NF-2)"-"$(NF-1)}')
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done < "$LIST"

# --- 1. classes --------------------------------------------------------------------
STAMP=$TARGET/aar-classes.stamp
mkdir -p "$TARGET/classes"
if [ ! -f "$STAMP" ]; then
  for d in "$AARS"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      # exit code 11 = "an exclude pattern matched nothing": fine
      unzip -qo "$j" -d "$TARGET/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
  done
  touch "$STAMP"
fi

# --- skip 2-4 when nothing that feeds aapt changed ---------------------------------------
FP=$( { cat "$LIST"; echo "$RETYPE $ANDROID_ALL"; cat "$BASE/src/main/AndroidManifest.xml";
        sha1sum "$TOOLS"/*;
        for d in "$BASE/src/main/res" "$BASE/src/main/assets"; do
          if [ -d "$d" ]; then find "$d" -type f -print0 | sort -z | xargs -0 sha1sum; fi; done;
        find "$BASE/src/main/java" -name R.java -print0 | sort -z | xargs -0 sha1sum; } | sha1sum | cut -d' ' -f1)
RCLS=$TARGET/r-classes
if [ -f "$TARGET/res.fingerprint" ] && [ "$(cat "$TARGET/res.fingerprint")" = "$FP" ] \
   && [ -f "$TARGET/resources.ap_" ] && [ -d "$RCLS" ]; then
  cp -r "$RCLS"/. "$TARGET/classes/"
  echo "aapt: resources unchanged, reusing target/resources.ap_ and target/r-classes"
  exit 0
fi
rm -f "$TARGET/res.fingerprint"

# --- 2. library res/ (filtered copies) -----------------------------------------------
RES=$TARGET/aar-res
rm -rf "$RES"; mkdir -p "$RES"
S_ARGS=(-S "$BASE/src/main/res")
PKGS=("${OWN_R_PKGS[@]}")
LIB_RES=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
for d in "$AARS"/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$RES/$name"
    for q in "$d"res/*/; do
      qn=$(basename "$q")
      # folders for API 30 and newer: the API 29 framework lacks their android: attrs/colors
      if [[ $qn =~ -v([0-9]+)($|-) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
      cp -r "$q" "$RES/$name/$qn"
    done
    S_ARGS+=(-S "$RES/$name")
    LIB_RES+=("$RES/$name")
  fi
  # R class for every library that has symbols (what AGP generates)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
# aapt2-only syntax, API 30+ android attrs, attrs defined by two libraries (see the script)
python3 "$TOOLS/aapt1-sanitize.py" "$TARGET/aapt1-removed-attrs.txt" "$FW" "$BASE/src/main/res" "${LIB_RES[@]}"
if [ "$RETYPE" = auto ]; then
  # public.xml from every R.java the project ships (app + libraries it pins), kept out of src/;
  # only the names that res/ (the app's or a library's) defines are pinned
  mkdir -p "$TARGET/public-res/values"
  mapfile -t SHIPPED_R < <(find "$BASE/src/main/java" -name R.java | sort)
  RES_ARGS=(--res "$BASE/src/main/res"); for l in "${LIB_RES[@]}"; do RES_ARGS+=(--res "$l"); done
  RETYPE=$(python3 "$TOOLS/gen-public-xml.py" --only-defined "${RES_ARGS[@]}" "${SHIPPED_R[@]}" \
             2>&1 > "$TARGET/public-res/values/public.xml")
  S_ARGS=(-S "$BASE/src/main/res" -S "$TARGET/public-res" "${S_ARGS[@]:2}")
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN=$TARGET/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
mkdir -p "$TARGET/merged-assets"
cp "$BASE/src/main/AndroidManifest.xml" "$TARGET/AndroidManifest.xml"
# aapt 1 reads the manifest against the API 29 framework, which has no names for the foreground
# service types added in API 30 (camera, microphone): it compiles a copy without them, while
# Robolectric reads the whole manifest from target/AndroidManifest.xml
mkdir -p "$TARGET/aapt-manifest"
sed -E 's/android:foregroundServiceType="(camera|microphone)"//' "$TARGET/AndroidManifest.xml" \
  > "$TARGET/aapt-manifest/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$TARGET/aapt-manifest/AndroidManifest.xml" \
  -I "$FW" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"

python3 "$TOOLS/r-add-framework-attrs.py" "$TARGET/aapt1-removed-attrs.txt" "$ANDROID_ALL" "$GEN"
if [ -n "$RETYPE" ]; then
  # shellcheck disable=SC2086
  python3 "$TOOLS/arsc-retype.py" "$TARGET/resources.ap_" --r-dir "$GEN" $RETYPE
fi

# --- 3. keep the R classes the project ships -------------------------------------------
(cd "$GEN" && find . -name R.java) | while read -r r; do
  if [ -f "$BASE/src/main/java/$r" ]; then rm "$GEN/$r"; fi
done
# --- 4. compile the libraries' R classes once (javac), into target/classes ----------------
rm -rf "$RCLS"; mkdir -p "$RCLS"
find "$GEN" -name R.java > "$TARGET/r-sources.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -proc:none -encoding UTF-8 --release 17 -d "$RCLS" @"$TARGET/r-sources.txt"
cp -r "$RCLS"/. "$TARGET/classes/"
echo "$FP" > "$TARGET/res.fingerprint"
echo "aapt: $(ls "$RES" | wc -l) library res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) library R classes, $(stat -c %s "$TARGET/resources.ap_") bytes resources.ap_"
