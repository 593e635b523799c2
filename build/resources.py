#!/usr/bin/env python3
"""Build step for Maven (generate-sources): unpacks the aar libraries and compiles the resources with aapt.

Usage: resources.py TARGET_DIR APP_PACKAGE FRAMEWORK_RES_APK
- classes.jar and libs/*.jar of each main aar go into TARGET/classes, of each test-only aar into TARGET/test-classes;
- the app's res and every aar's res are compiled by aapt into TARGET/<package>.ap_, with R for the app
  and every aar package in TARGET/generated-sources/r.
"""
import os, re, subprocess, sys, zipfile

target, package, framework = sys.argv[1:4]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                    for entry in classes.namelist():
                        if not entry.startswith("META-INF/") and not entry.endswith("/"):
                            classes.extract(entry, dest)


def unpack(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name.startswith("res/") or name == "AndroidManifest.xml" or name == "R.txt":
                z.extract(name, dest)
    values = os.path.join(dest, "res")
    for root, _, files in os.walk(values):
        for f in files:
            if os.path.basename(root).startswith("values") and f.endswith(".xml"):
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                fixed = re.sub(r'<attr((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*?\s*/?>)',
                               lambda m: m.group(0) if 'name="android:' not in m.group(0) else "<attr" + m.group(1) + m.group(2), text)
                fixed = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', fixed)
                if fixed != text:
                    open(path, "w", encoding="utf-8").write(fixed)


main_dir, test_dir = os.path.join(target, "aar", "main"), os.path.join(target, "aar", "test")
mains = sorted(f for f in os.listdir(main_dir) if f.endswith(".aar")) if os.path.isdir(main_dir) else []
tests = sorted(f for f in os.listdir(test_dir) if f.endswith(".aar") and f not in mains) if os.path.isdir(test_dir) else []

res_dirs, packages = [], []
for f in mains:
    aar, dest = os.path.join(main_dir, f), os.path.join(target, "aar", "unpacked", f[:-4])
    extract_classes(aar, os.path.join(target, "classes"))
    unpack(aar, dest)
    manifest = os.path.join(dest, "AndroidManifest.xml")
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    has_res = os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res"))
    if has_res:
        res_dirs.append(os.path.join(dest, "res"))
    if (has_res or os.path.exists(os.path.join(dest, "R.txt"))) and pkg != package and pkg not in packages:
        packages.append(pkg)
for f in tests:
    extract_classes(os.path.join(test_dir, f), os.path.join(target, "test-classes"))

r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
       "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-I", framework, "-J", r_dir, "--custom-package", package,
        "--extra-packages", ":".join(packages), "-F", os.path.join(target, package + ".ap_")]
subprocess.run(cmd, check=True)
