#!/usr/bin/env python3
"""Build step: AAR classes onto the class path, resources linked by aapt, R generated.

Usage: resources.py <project dir> <target dir>
- unpacks each AAR in <target>/aar (copied there by maven-dependency-plugin, support-library
  ones jetified) and puts its classes.jar and libs/*.jar into <target>/classes;
- copies each AAR's res/ with the rewrites that aapt 1 needs for resources written for aapt 2;
- makes values/public.xml from the resource ids that the first commit gives as numbers, so the
  generated R and those files agree;
- links src/main/res with the libraries' resources against Debian's framework-res.apk, writes
  R.java for the app and every library package with resources, and the resource APK that
  Robolectric loads (com/android/tools/test_config.properties on the class path).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galvonex.ottPlayer"
# exoplayer-ui declares media3-ui's attribute names with other formats: only media3-ui is linked.
RES_LEFT_OUT = ("com.google.android.exoplayer.exoplayer-ui-",)
# R classes of the first commit with fixed values; the generated R must agree with them.
FIXED_ID_FILES = [
    "src/main/java/com/galvonex/ottPlayer/menu/R.java",
    "src/main/java/com/galvonex/ottPlayer/menu/R2.java",
    "src/main/java/cht/tle32/tlhwplayerv4lib/R.java",
    "src/main/java/cht/tle32/tlhwplayerv4lib/R$id.java",
    "src/main/java/cht/tle32/tlhwplayerv4lib/R$layout.java",
    "src/main/java/cht/tle32/tlhwplayerv4lib/R$string.java",
    "src/main/java/cht/tle32/tlhwplayerv4lib/R$style.java",
    "src/main/java/androidx/lifecycle/runtime/R$id.java",
]
# Ids written as numbers in @OnClick annotations, named by the matching _ViewBinding.
LITERAL_IDS = {"btn_close_ad": 2131361995, "btn_close_episode": 2131361998,
               "btn_hot_point": 2131362028, "btn_multi_setting_close": 2131362040}


def stale(stamp, source):
    return not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(source)


def touch(path):
    with open(path, "w"):
        pass


def unpack_aars(aar_dir, work, classes):
    os.makedirs(classes, exist_ok=True)
    unpacked = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aar_dir, name)
        dest = os.path.join(work, name[:-4])
        stamp = dest + ".stamp"
        if stale(stamp, aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if not entry.startswith("META-INF/") or entry.startswith("META-INF/services/"):
                                z.extract(entry, classes)
            touch(stamp)
        unpacked.append(dest)
    return unpacked


def manifest_package(unpacked):
    with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', "", text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', "", text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
    return re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)


def library_res(unpacked, res_work):
    """Copies of the libraries' res/ that aapt 1 reads, with their packages."""
    dirs, packages = [], []
    for dest in unpacked:
        res = os.path.join(dest, "res")
        base = os.path.basename(dest)
        if not os.path.isdir(res) or not os.listdir(res) or base.startswith(RES_LEFT_OUT):
            continue
        out = os.path.join(res_work, base)
        stamp = out + ".stamp"
        if stale(stamp, dest + ".stamp"):
            shutil.rmtree(out, ignore_errors=True)
            shutil.copytree(res, out)
            for folder in os.listdir(out):
                path = os.path.join(out, folder)
                for file in os.listdir(path):
                    if not file.endswith(".xml"):
                        continue
                    full = os.path.join(path, file)
                    with open(full, encoding="utf-8") as f:
                        text = f.read()
                    if folder.startswith("values"):
                        text = rewrite_values(text)
                    elif folder.startswith("layout"):
                        text = text.replace('"@id/', '"@+id/')
                    with open(full, "w", encoding="utf-8") as f:
                        f.write(text)
            touch(stamp)
        dirs.append(out)
        packages.append(manifest_package(dest))
    return dirs, packages


def fixed_ids(project):
    """(type, name) -> value from the first commit's literal R files and @OnClick ids."""
    ids = {("id", name): value for name, value in LITERAL_IDS.items()}
    for rel in FIXED_ID_FILES:
        path = os.path.join(project, rel)
        if not os.path.exists(path):
            continue
        with open(path, encoding="utf-8") as f:
            text = f.read()
        nested = re.search(r'R\$(\w+)\.java$', rel)
        current = nested.group(1) if nested else None
        for line in text.splitlines():
            m = re.search(r'\bclass (\w+)', line)
            if m and m.group(1) not in ("R", "R2"):
                current = m.group(1)
            m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if m and current:
                ids[(current, m.group(1))] = int(m.group(2), 0)
    return ids


def defined_resources(res_dirs):
    """(type, name) of every resource in the given res folders."""
    found = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            path = os.path.join(res, folder)
            for file in os.listdir(path):
                if kind != "values":
                    found.add((kind, file.split(".")[0]))
                    if file.endswith(".xml"):
                        with open(os.path.join(path, file), encoding="utf-8") as f:
                            for name in re.findall(r'"@\+id/([\w.]+)"', f.read()):
                                found.add(("id", name))
                    continue
                with open(os.path.join(path, file), encoding="utf-8") as f:
                    text = f.read()
                for tag, attrs in re.findall(r'<([\w-]+)\b([^>]*)>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or tag in ("public", "skip", "eat-comment"):
                        continue
                    if tag == "item":
                        item_type = re.search(r'\btype="([^"]+)"', attrs)
                        if not item_type:
                            continue
                        tag = item_type.group(1)
                    tag = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(tag, tag)
                    found.add((tag, name.group(1).replace(".", "_")))
    return found


def public_xml(project, res_dirs, out_dir):
    """values/public.xml and values/ids.xml fixing the first commit's numbers."""
    ids = fixed_ids(project)
    defined = defined_resources(res_dirs)
    values = os.path.join(out_dir, "values")
    os.makedirs(values, exist_ok=True)
    publics, new_ids = [], []
    for (kind, name), value in sorted(ids.items(), key=lambda item: item[1]):
        if kind == "id":
            new_ids.append(name)
        elif (kind, name) not in defined:
            continue
        publics.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(publics))
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(
            '    <item type="id" name="%s"/>' % name for name in new_ids))


def restore_lstar(gen):
    """android:lStar (API 31) is unknown to framework-res 29 but known to Robolectric's android-all:
    put it back into the ColorStateListItem styleable of every generated R."""
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            m = re.search(r'(public static final int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)', text)
            if not m or "ColorStateListItem_android_lStar" in text:
                continue
            vals = [v.strip() for v in m.group(2).split(",")]
            pos = sum(1 for v in vals if int(v, 16) < 0x0101055c)
            vals.insert(pos, "0x0101055c")
            text = text[:m.start(2)] + ", ".join(vals) + text[m.end(2):]
            text = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);',
                          lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= pos)) + ";", text)
            text = text.replace("public static final int[] ColorStateListItem = {",
                                "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {" % pos)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    project, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, "classes")
    unpacked = unpack_aars(os.path.join(target, "aar"), os.path.join(target, "aar-unpacked"), classes)
    lib_dirs, packages = library_res(unpacked, os.path.join(target, "aar-res"))
    app_res = os.path.join(project, "src", "main", "res")
    fixed_res = os.path.join(target, "generated-res")
    public_xml(project, [app_res] + lib_dirs, fixed_res)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    extra = sorted(set(p for p in packages if p != APP_PACKAGE))
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
               "-I", FRAMEWORK, "-m", "-J", gen, "-F", apk, "--extra-packages", ":".join(extra), "-S", fixed_res]
    if os.path.isdir(app_res):
        command += ["-S", app_res]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    for res in lib_dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)
    restore_lstar(gen)
    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.abspath(apk), os.path.abspath(manifest), APP_PACKAGE))


if __name__ == "__main__":
    main()
