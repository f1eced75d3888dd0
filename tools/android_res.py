#!/usr/bin/env python3
"""Link the app's res/ with every AAR's res/ by Debian's aapt (v1), for javac/kotlinc and for Robolectric.

Writes build/android/:
  res/<n>/...                res/ dirs as aapt v1 gets them (copied, with the fixes below)
  r/                         R.java of the app package, and for every AAR package an R whose classes extend it
  resources.ap_              the linked resource apk (resources.arsc + compiled xml + manifest)
  test-resources/com/android/tools/test_config.properties   tells Robolectric where all of it is
Fixes, because aapt v1 (Android 10) predates some newer resource syntax:
  navigation/ dirs       -> xml/ (aapt v1 has no 'navigation' type); R.navigation is added to R.java as an alias
  <id name="x"/>         -> <item type="id" name="x"/>
  every @+id/x           -> also declared in res/ids/values/ids.xml (forward references, public.xml)
  <macro name="m">v</macro> (material 1.12) -> removed, and @macro/m replaced by v
  <attr name="android:x" format="..."/> inside a styleable -> format dropped
  <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item>
  attributes newer than the framework-res.apk (API 29), e.g. android:lStar -> line removed, and
                         R.styleable.X_android_lStar (read by androidx.core) = R.styleable.X_lStar
  res dirs for API levels above 29 (values-v31, drawable-v33 ...) -> left out
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'build', 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'  # Debian package android-framework-res
APP_PACKAGE = 'com.elmetec.android.xealnfc'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
FRAMEWORK_API = 29  # its API level: res dirs for newer levels (values-v31 ...) are left out
NEWER_ATTRS = ['lStar']  # android: attributes that API 29's framework-res.apk lacks


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'(<attr)\s+format="[^"]*"\s+(name="android:[^"]+")', r'\1 \2', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    for a in NEWER_ATTRS:
        text = re.sub(r'\s*<(attr|item) name="android:%s"[^>]*?(/>|>[^<]*</\1>)' % a, '', text)
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)


def copy_res(src, dst, macros, navs):
    for d, _, files in os.walk(src):
        rel = os.path.relpath(d, src)
        kind = rel.split('-')[0]
        v = re.search(r'-v(\d+)$', rel)
        if v and int(v.group(1)) > FRAMEWORK_API:  # e.g. values-v31: attrs the framework-res.apk lacks
            continue
        if kind == 'navigation':  # aapt v1 knows no navigation type
            rel = 'xml' + rel[len('navigation'):]
            navs.update(os.path.splitext(f)[0] for f in files)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, t = os.path.join(d, f), os.path.join(dst, rel, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                text = re.sub(r'@navigation/', '@xml/', text)
                open(t, 'w', encoding='utf-8').write(fix_values(text, macros) if kind == 'values' else
                                                     re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text))
            else:
                shutil.copyfile(s, t)


def main():
    libs = [l.split() for l in open(os.path.join(OUT, 'aar-packages.txt'))]  # package dir scope
    srcs = [('app', os.path.join(ROOT, 'src', 'main', 'res'))]
    srcs += [(d, os.path.join(OUT, 'aar', d, 'res')) for _, d, _ in libs if os.path.isdir(os.path.join(OUT, 'aar', d, 'res'))]
    macros = {}
    for _, s in srcs:
        for d, _, files in os.walk(s):
            for f in files:
                if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f), encoding='utf-8').read()))
    shutil.rmtree(os.path.join(OUT, 'res'), ignore_errors=True)
    shutil.rmtree(os.path.join(OUT, 'r'), ignore_errors=True)
    navs, args = set(), []
    for name, s in srcs:
        copy_res(s, os.path.join(OUT, 'res', name), macros, navs)
        args += ['-S', os.path.join(OUT, 'res', name)]  # first -S wins: the app, then the libraries
    ids = set()  # aapt v1 cannot refer to an @+id before its definition, nor pin it in public.xml: declare all in values
    for d, _, files in os.walk(os.path.join(OUT, 'res')):
        for f in files:
            if f.endswith('.xml'):
                ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', open(os.path.join(d, f), encoding='utf-8').read()))
    os.makedirs(os.path.join(OUT, 'res', 'ids', 'values'))
    with open(os.path.join(OUT, 'res', 'ids', 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    args += ['-S', os.path.join(OUT, 'res', 'ids')]
    os.makedirs(os.path.join(OUT, 'r'))
    extra = sorted({p for p, _, _ in libs} - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', os.path.join(OUT, 'r'), '-F', os.path.join(OUT, 'resources.ap_')] + args
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    with open(os.path.join(OUT, 'aapt-command.txt'), 'w') as f:
        f.write(' '.join(cmd) + '\n')
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    app_r = os.path.join(OUT, 'r', *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r).read()
    if navs:  # R.navigation.x = R.xml.x
        text = text[:text.rstrip().rfind('}')] + '    public static final class navigation {\n%s    }\n}\n' % ''.join(
            '        public static final int %s = xml.%s;\n' % (n, n) for n in sorted(navs))
    for a in NEWER_ATTRS:  # library code still reads R.styleable.X_android_lStar: alias it to its app twin X_lStar
        text = re.sub(r'(\n(\s*)public static final int (\w+)_%s = \d+;)' % a,
                      lambda m: m.group(1) + '\n%spublic static final int %s_android_%s = %s_%s;' % (m.group(2), m.group(3), a, m.group(3), a)
                      if '%s_android_%s ' % (m.group(3), a) not in text else m.group(1), text)
    text = text.replace('public static final class', 'public static class')  # so library R classes can extend them
    open(app_r, 'w').write(text)
    # Library code reads e.g. androidx.appcompat.R$id.foo (getstatic, never inlined): give each AAR package an R
    # whose inner classes extend the app's. The JVM finds static fields in superclasses, and ids are the same.
    # (aapt --extra-packages would write a full copy of R.java per package: 130 x 2.6 MB here.)
    inner = re.findall(r'public static class (\w+) ', text)
    for p in extra:
        d = os.path.join(OUT, 'r', *p.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (p, ''.join(
                '    public static final class %s extends %s.R.%s {}\n' % (c, APP_PACKAGE, c) for c in inner)))
    cfg = os.path.join(OUT, 'test-resources', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        # the three keys Robolectric 4.18.1 reads (DefaultManifestFactory); assets travel inside the apk
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(OUT, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
    print('android_res: %d res dirs, %d R packages -> build/android/resources.ap_, build/android/r' % (len(srcs), len(extra) + 1))


if __name__ == '__main__':
    main()
