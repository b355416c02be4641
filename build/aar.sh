#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes.jar into target/classes (on the compile and test
# class paths), its res/ for aapt. Then aapt makes R (final ids) for the app and for every library that reads
# its own R, and the resource apk that Robolectric loads (src/test/resources/.../test_config.properties).
# Work already done is skipped, so that parallel builds do not rewrite files another one reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-x
res=() pkgs="com.zenvobex.nx.company:com.zenvobex.nx.water:com.zenvobex.nx.aqi"
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -f "$d.done" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; fi
    touch "$d.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done
if [ -f $t/nx.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $t/nx.ap_ | head -1)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/nx.ap_.new
mv -f $t/nx.ap_.new $t/nx.ap_
