#!/usr/bin/env python3
"""The Android part of the Maven build, which the Android Gradle plugin does elsewhere.

Run by exec-maven-plugin in generate-sources, from the project root:
  python3 build/android.py FRAMEWORK_RES_APK
1. lays target/generated-sources/src: src/main/java less the pending list of pom.xml, and the stand-ins of stubs/java
   (symlinks), the tree the compilers read;
2. unpacks each AAR of target/aars (compile) and target/test-aars (test only): classes.jar and libs/*.jar into
   target/classes or target/test-classes, res/ into target/aar-res/NAME (rewritten so that aapt v1 reads it);
3. runs aapt over src/main/res, the AAR res folders and src/main/assets: target/app.ap_ for Robolectric, R.java for
   the app's packages (into the same tree), and target/R.txt;
4. writes an R class for each AAR package, with the names of its R.txt and the values of the app's R.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

TARGET = 'target'
GEN = os.path.join(TARGET, 'generated-sources')
APP_R_PACKAGE = 'com.dalmenia.betdroid_lib'
# Other packages the code reads R from.
EXTRA_R_PACKAGES = ['de.valvidex.sdk', 'de.valvidex.render', 'com.dalmenia.slidergamelib', 'coil.base']


def lay_sources(pending):
    out = os.path.join(GEN, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for src in ('src/main/java', 'stubs/java'):
        lay_tree(src, out, pending)


def lay_tree(src, out, pending):
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if rel in pending or not name.endswith(('.java', '.kt')):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.abspath(path), dest)


def unpack_classes(aar, zf, classes):
    stamp = os.path.join(TARGET, 'aar-stamps', os.path.basename(aar))
    if os.path.exists(stamp):
        return
    for entry in zf.namelist():
        if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
            with zipfile.ZipFile(zf.open(entry)) as jar:
                for item in jar.namelist():
                    if not item.endswith('/') and not item.startswith('META-INF/versions/'):
                        jar.extract(item, classes)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def framework_names(framework):
    """Resource names (type/name) that the framework apk defines."""
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(m.group(1) + '/' + m.group(2) for m in re.finditer(r'spec resource 0x\w+ android:(\w+)/(\w+)', out))


def fix_values(text, known):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    # attrs the framework of aapt's -I doesn't know: leave them out
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', text)
    text = re.sub(r'<attr name="android:(\w+)"[^>]*?/>\s*',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known else '', text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>\s*',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known else '', text, flags=re.S)
    text = re.sub(r'<item[^>]*>[^<]*@android:(\w+)/(\w+)[^<]*</item>\s*',
                  lambda m: m.group(0) if m.group(1) + '/' + m.group(2) in known else '', text)
    return text


def fix_xml(text, known):
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s(android:(\w+))="[^"]*"', lambda m: m.group(0) if 'attr/' + m.group(2) in known else '', text)
    return text


def copy_res(zf, dest, known):
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for entry in zf.namelist():
        if entry.startswith('res/values') and entry.endswith('.xml'):
            for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', zf.read(entry).decode('utf-8')):
                macros[m.group(1)] = m.group(2)
    for entry in zf.namelist():
        if not entry.startswith('res/') or entry.endswith('/'):
            continue
        folder = entry.split('/')[1]
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) > 29:
            continue  # the framework of aapt's -I is API 29
        data = zf.read(entry)
        if entry.endswith('.xml'):
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], data.decode('utf-8'))
            text = fix_values(text, known) if folder.startswith('values') else fix_xml(text, known)
            data = text.encode('utf-8')
        path = os.path.join(dest, entry[4:])
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)


def aar_package(zf):
    manifest = zf.read('AndroidManifest.xml').decode('utf-8')
    return re.search(r'package="([^"]+)"', manifest).group(1)


def read_symbols(path):
    """R.txt: {(type, name): (java type, value)}, in file order."""
    symbols = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(rtype, name)] = (kind, value)
    return symbols


def styleables(symbols, values):
    """Styleables of an AAR whose framework attrs aapt left out (newer than the framework of its -I): rebuilt from
    the AAR's own framework attr ids and the app's attr ids, so that the AAR's code finds every index at run time."""
    out = {}
    for (rtype, name), (kind, value) in symbols.items():
        if rtype != 'styleable' or kind != 'int[]':
            continue
        entries = [(n[len(name) + 1:], int(v)) for (t, n), (k, v) in symbols.items()
                   if t == 'styleable' and k == 'int' and n.startswith(name + '_')]
        if all(('styleable', name + '_' + a) in values for a, _ in entries):
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', value)]
        attrs = []
        for attr, index in entries:
            if index >= len(ids):
                continue
            if attr.startswith('android_'):
                attrs.append((ids[index], attr))
            elif ('attr', attr) in values:
                attrs.append((int(values[('attr', attr)][1], 16), attr))
        attrs.sort()
        out[name] = ('int[]', '{ %s }' % ', '.join('0x%08x' % i for i, _ in attrs))
        for index, (_, attr) in enumerate(attrs):
            out[name + '_' + attr] = ('int', str(index))
    return out


def write_r(package, symbols, values, out):
    rebuilt = styleables(symbols, values)
    by_type = {}
    for (rtype, name) in symbols:
        if rtype == 'styleable' and name in rebuilt:
            by_type.setdefault(rtype, []).append((name,) + rebuilt[name])
        elif (rtype, name) in values:
            by_type.setdefault(rtype, []).append((name,) + values[(rtype, name)])
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for name, kind, value in by_type[rtype]:
            lines.append('    public static %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


# The de.valvidex.render holders write resource ids as numbers: resources of theirs that exist keep those ids.
HOLDERS = {'AnimRes': 'anim', 'AnimatorRes': 'animator', 'ColorRes': 'color', 'DimenRes': 'dimen', 'DrawableRes': 'raw',
           'DrawableResources': 'drawable', 'FontRes': 'font', 'LayoutRes': 'layout', 'StyleRes': 'style'}


def write_public(values, out):
    styles = {}
    for root, _, files in os.walk('src/main/res'):
        for name in files:
            if name.endswith('.xml') and os.path.basename(root).startswith('values'):
                for style in re.findall(r'<style name="([^"]+)"', open(os.path.join(root, name)).read()):
                    styles[style.replace('.', '_')] = style
    lines = []
    for holder, rtype in HOLDERS.items():
        text = open('src/main/java/de/valvidex/render/%s.java' % holder).read()
        for name, number in re.findall(r'\b(\w+) = (0x[0-9a-fA-F]+|\d+);', text):
            if (rtype, name) in values:
                lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, styles.get(name, name), int(number, 0)))
    shutil.rmtree(out, ignore_errors=True)
    if not lines:
        return False
    os.makedirs(os.path.join(out, 'values'))
    with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    return True


def main():
    framework = sys.argv[1]
    # read here, not passed by Maven, whose interpolation would turn the '$$' of file names into '$'
    pending = set(re.search(r'<pending>(.*?)</pending>', open('pom.xml').read(), re.S).group(1).split())
    lay_sources(pending)
    known = framework_names(framework)
    res_dirs, libraries = [], []
    for folder, classes in (('aars', 'classes'), ('test-aars', 'test-classes')):
        aars = os.path.join(TARGET, folder)
        for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
            if folder == 'test-aars' and os.path.exists(os.path.join(TARGET, 'aars', name)):
                continue
            with zipfile.ZipFile(os.path.join(aars, name)) as zf:
                unpack_classes(name, zf, os.path.join(TARGET, classes))
                if folder == 'aars' and any(e.startswith('res/') and not e.endswith('/') for e in zf.namelist()):
                    dest = os.path.join(TARGET, 'aar-res', name[:-4])
                    copy_res(zf, dest, known)
                    res_dirs.append(dest)
                if folder == 'aars' and 'R.txt' in zf.namelist():
                    symbols = os.path.join(TARGET, 'aar-symbols', name[:-4] + '.txt')
                    os.makedirs(os.path.dirname(symbols), exist_ok=True)
                    with open(symbols, 'wb') as f:
                        f.write(zf.read('R.txt'))
                    libraries.append((aar_package(zf), symbols))
    r_out = os.path.join(GEN, 'src')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-J', r_out,
               '--custom-package', APP_R_PACKAGE, '--extra-packages', ':'.join(EXTRA_R_PACKAGES),
               '-F', os.path.join(TARGET, 'app.ap_'), '--output-text-symbols', TARGET, '-S', 'src/main/res']
    for folder in res_dirs:
        command += ['-S', folder]
    if os.path.isdir('src/main/assets'):
        command += ['-A', 'src/main/assets']
    subprocess.run(command, check=True)
    values = read_symbols(os.path.join(TARGET, 'R.txt'))
    public = os.path.join(TARGET, 'public-res')
    if write_public(values, public):
        subprocess.run(command + ['-S', public], check=True)
        values = read_symbols(os.path.join(TARGET, 'R.txt'))
    packages = {}
    for package, symbols in libraries:
        if package not in [APP_R_PACKAGE] + EXTRA_R_PACKAGES:
            packages.setdefault(package, {}).update(read_symbols(symbols))
    for package, symbols in packages.items():
        write_r(package, symbols, values, r_out)


if __name__ == '__main__':
    main()
