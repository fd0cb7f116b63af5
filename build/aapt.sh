#!/usr/bin/env bash
# aapt.sh BASEDIR BUILD_DIR [FRAMEWORK_APK], run at generate-sources after dependency:build-classpath
# wrote BUILD_DIR/aar/{main,test}.txt. Unzips each AAR, its classes.jar and libs/*.jar into
# BUILD_DIR/classes (test AARs: BUILD_DIR/test-classes); aapt -> generated-sources/aapt + app.ap_
set -euo pipefail
base=$1 out=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
gen=$out/generated-sources/aapt
command -v aapt >/dev/null || { echo "no aapt: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "no $framework: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S "$base/src/main/res")   # app first: for aapt v1 the first -S holding a resource wins
[ ! -d "$base/stubs/res" ] || res_args+=(-S "$base/stubs/res")
pkgs=(com.wssy.tag.dq com.wellatra.vipprivilege com.gtdev5.geetolsdk)
unpack() {   # $1 list file, $2 classes dir, $3 1 = give res/ to aapt
  local list=$1 dest=$2 with_res=$3 i=0 aar dir jar
  [ -s "$list" ] || return 0
  mkdir -p "$dest"
  while read -r aar; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$out/aar/$(basename "$list" .txt)/$(printf %03d $i)-$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$dest"
    done
    [ "$with_res" = 1 ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects two aapt2-isms: <id name="x"/> and format= on a declare-styleable android: attr
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/s# format="[^"]*"##' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then   # the library reads its own R class
      pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done < <(tr ':' '\n' < "$list"; echo)   # echo: read drops a last line without newline
}
unpack "$out/aar/main.txt" "$out/classes" 1
unpack "$out/aar/test.txt" "$out/test-classes" 0

rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ ! -d "$base/src/main/assets" ] || assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$out/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
