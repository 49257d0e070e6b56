#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the class path and links all resources with
# aapt2 into target/resources.ap_, generating the R classes of the app and of every AAR package.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/flat $T/generated-sources/r $T/aar-x
exec 9> $T/.resources.lock; flock 9
packages=(com.syletra.alipush com.syletra.beelibrary com.tencent.liteav.demo.beauty com.tencent.liteav.demo.lvb
          com.tencent.liteav.demo.videouploader)
links=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' || true; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    fi
    touch "$dir/.done"
  fi
  [ -f $T/flat/$name.zip ] && links+=(-R $T/flat/$name.zip)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# The first commit's R.java files keep their numbers: aapt2 gives the resources they name those ids.
stable=$T/stable-ids.txt
: > $stable
for r in src/main/java/com/alivc/videochat/R.java src/main/java/me/dm7/barcodescanner/*/R.java \
         src/main/java/com/tencent/bugly/nativecrashreport/R.java; do
  awk '/static final class/ { type = $5 }
       /static final int/ { gsub(/;/, "", $7); printf "com.syletra.beevideo:%s/%s = 0x%08x\n", type, $5, $7 }' "$r" >> $stable
done
sort -u -o $stable $stable

rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r/*
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" -R $T/flat/app.zip -o $T/resources.ap_ --java $T/generated-sources/r \
  --extra-packages "$extra" --stable-ids $stable
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
