#!/bin/bash
# Puts each AAR's classes into target/classes, then makes R (compiled into target/classes)
# and the resource apk target/app.ap_ with aapt from the app's and the AARs' resources.
set -e
cd target
mkdir -p classes gen aar
res=() packages=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -m -J gen -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
