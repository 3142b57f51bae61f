#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks the AARs listed in target/aars.txt, puts
# their classes on the class path (target/classes) and links their resources with the app's through
# Debian's aapt into the R classes and target/resources.ap_, the resource file Robolectric reads.
set -euo pipefail
t=target
app_package=com.pelviza.GetPeso
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res)
libraries=()
for aar in $(tr ':' '\n' < "$t/aars.txt"); do
  d="$t/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"; done
  if [ -d "$d/res" ]; then
    # aapt v1 can't read what aapt2 wrote into some AARs: four text fixes, and no API 31+ folders
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
    find "$d/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
      -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && libraries+=("$d")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
r="$t/generated-sources/r/${app_package//.//}/R.java"
sed -i 's/public static final class/public static class/' "$r"
# Each library's code reads its own package's R: a small R whose classes extend the app's
for d in "${libraries[@]}"; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$package" = "$app_package" ] && continue
  dir="$t/generated-sources/r/${package//.//}"
  mkdir -p "$dir"
  {
    echo "package $package;"
    echo "public final class R {"
    awk '{print $2}' "$d/R.txt" | sort -u | while read -r type; do
      echo "    public static final class $type extends $app_package.R.$type {}"
    done
    echo "}"
  } > "$dir/R.java"
done
