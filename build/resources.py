#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): makes R and the resource apk that Robolectric reads, and the
stand-in native library of stubs/cppvars.

Usage: resources.py <target dir> <java home>
- unpacks each AAR copied to <target>/aar: its classes into <target>/classes (javac, kotlinc and the tests find
  them there; the test-only ones into <target>/test-classes), its res/, AndroidManifest.xml and R.txt beside it;
- copies each AAR's res/ to <target>/aar-res/<name>, with the four rewrites Debian's aapt (v1) needs;
- one aapt run over src/main/res and the AAR resources: R.java for live.onlyp.hmspdp and each library package
  (into <target>/generated-sources/r) and <target>/resources.apk;
- com/android/tools/test_config.properties on the test classpath, pointing Robolectric at that apk;
- <target>/native/libcppvars.so from stubs/cppvars/cppvars.c.
"""
import io, os, re, shutil, subprocess, sys, zipfile

target, java_home = sys.argv[1], sys.argv[2]
aar_dir, res_out = os.path.join(target, 'aar'), os.path.join(target, 'aar-res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def dedupe_styleables(text):
    """Inside one declare-styleable keep the first <attr name=...> of each name."""
    def block(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', block, text, flags=re.S)


def rewrite(path, kind):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    if kind.startswith('values'):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
        text = dedupe_styleables(text)
    elif kind.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


TEST_ONLY = ('monitor', 'espresso-idling-resource')
for file in sorted(os.listdir(aar_dir)):
    name = file[:-len('.aar')]
    lib = os.path.join(aar_dir, name)
    if not file.endswith('.aar') or os.path.isdir(lib):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, file)) as aar:
        aar.extractall(lib, [n for n in aar.namelist() if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt')])
        with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as classes:
            classes.extractall(os.path.join(target, 'test-classes' if name in TEST_ONLY else 'classes'),
                               [n for n in classes.namelist() if n.endswith('.class')])

packages, res_dirs = [], []
shutil.rmtree(res_out, ignore_errors=True)
for name in sorted(os.listdir(aar_dir)):
    lib = os.path.join(aar_dir, name)
    if not os.path.isdir(lib):
        continue
    if os.path.exists(os.path.join(lib, 'R.txt')):
        with open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    if not os.path.isdir(os.path.join(lib, 'res')):
        continue
    out = os.path.join(res_out, name)
    shutil.copytree(os.path.join(lib, 'res'), out)
    for kind in os.listdir(out):
        for file in os.listdir(os.path.join(out, kind)):
            if file.endswith('.xml'):
                rewrite(os.path.join(out, kind, file), kind)
    res_dirs.append(out)

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, 'resources.apk')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
       '-S', 'src/main/res', '-I', FRAMEWORK, '-J', r_dir, '-F', apk, '--custom-package', 'live.onlyp.hmspdp',
       '--extra-packages', ':'.join(packages)]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_custom_package=live.onlyp.hmspdp\n' % os.path.abspath(apk))
    if os.path.isdir('src/main/assets'):
        f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))

native = os.path.join(target, 'native')
os.makedirs(native, exist_ok=True)
subprocess.run(['gcc', '-shared', '-fPIC', '-o', os.path.join(native, 'libcppvars.so'),
                '-I', os.path.join(java_home, 'include'), '-I', os.path.join(java_home, 'include', 'linux'),
                'stubs/cppvars/cppvars.c'], check=True)
