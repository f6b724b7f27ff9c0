#!/bin/bash
# Makes R (for the app and for every library package whose code reads its R) and the resource
# package that Robolectric reads: aapt over the app's res/ with each AAR's res/ as an overlay.
# Arguments: the app's main folder (AndroidManifest.xml, res, assets), libs/target, this module's target.
set -e
main=$1 libs=$2 out=$3
args=() packages=com.velvonix.tictokgame:com.razorpay
for aar in "$libs"/aar*/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)
  case ":$packages:" in *":$pkg:"*) ;; *) packages=$packages:$pkg ;; esac
done
[ -d "$main/assets" ] && args+=(-A "$main/assets")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$packages"
