# Unpacks each AAR into target/aar/NAME and its classes into target/classes, then has aapt make R.
set -e
cd "$(dirname "$0")"
S=""; P=""
mkdir -p target/classes target/generated-sources/r
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $f))
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd target/classes && jar xf ../../$j); done
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P="$P:$p"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
