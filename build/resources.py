#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): the served AARs' classes and resources.

Maven copies every AAR dependency to target/aar-files. This script
  - unpacks each under target/aars,
  - puts each AAR's classes.jar and libs/*.jar on the class path (unpacked into target/classes),
  - maps the Support Library names that older libraries (ARouter) still use to AndroidX, as Jetifier does
    in an Android build,
  - rewrites the two value-file forms that Debian's aapt (v1) rejects,
  - runs aapt over src/main/res and every AAR's res/, writing com.sirenroomps.player.R and each
    library's R under target/generated-sources/r, and the resource APK that Robolectric reads,
  - writes com/android/tools/test_config.properties that points Robolectric at that APK.
"""
import glob, os, re, struct, subprocess, sys, zipfile

JETIFIER = {
    b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
    b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
    b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
    b'android/support/annotation/': b'androidx/annotation/',
}


def jetify(data):
    """Rewrites the class file's UTF-8 constants that name Support Library classes."""
    if b'android/support/' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIER.items():
                text = re.sub(re.escape(old) + (b'' if old.endswith(b'/') else b'(?=[;$]|$)'), new, text)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            index += 1 if tag not in (5, 6) else 2
            continue
        index += 1
    out.append(data[i:])
    return b''.join(out)

target = sys.argv[1]
root = os.path.dirname(target)
aars = []
for aar_file in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
    aar = os.path.join(target, 'aars', os.path.basename(aar_file)[:-4])
    if not os.path.isdir(aar):
        with zipfile.ZipFile(aar_file) as z:
            z.extractall(aar)
    aars.append(aar)
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for aar in aars:
    for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    # a class that stubs/ stands in for keeps the stand-in's compiled copy
                    stub = os.path.join(root, 'stubs', n.split('$')[0].replace('.class', '') + '.java')
                    if not n.endswith('/') and not n.startswith('META-INF/MANIFEST') and not os.path.exists(stub):
                        path = os.path.join(classes, n)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as w:
                            w.write(jetify(z.read(n)) if n.endswith('.class') else z.read(n))
    manifest = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    res = os.path.join(aar, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        packages.append(package)
        for values in glob.glob(os.path.join(res, 'values*', '*.xml')):
            text = open(values, encoding='utf-8').read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)
            fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', fixed)
            if fixed != text:
                open(values, 'w', encoding='utf-8').write(fixed)
        # aapt v1 reads layouts one by one: declare every @+id up front, for forward @id references
        ids = set()
        for layout in glob.glob(os.path.join(res, '*', '*.xml')):
            ids.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"', open(layout, encoding='utf-8').read()))
        declared = set()
        for values in glob.glob(os.path.join(res, 'values', '*.xml')):
            declared.update(re.findall(r'<item (?:name="([^"]+)" type="id"|type="id" name="([^"]+)")', open(values, encoding='utf-8').read()))
        declared = {a or b for a, b in declared}
        if ids - declared and not os.path.exists(os.path.join(res, 'values', 'zz_ids.xml')):
            os.makedirs(os.path.join(res, 'values'), exist_ok=True)
            with open(os.path.join(res, 'values', 'zz_ids.xml'), 'w', encoding='utf-8') as f:
                f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids - declared)))

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-F', apk,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '--auto-add-overlay',
       '-S', os.path.join(root, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
extra = sorted(set(p for p in packages if p != 'com.sirenroomps.player'))
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
subprocess.run(cmd, check=True)

tools = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_custom_package=com.sirenroomps.player\n')
    if os.path.isdir(assets):
        f.write('android_merged_assets=%s\n' % assets)
