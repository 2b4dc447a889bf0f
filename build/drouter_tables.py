#!/usr/bin/env python3
"""DRouter's route and service tables, the work of DRouter's Gradle plugin, which does not run here.

Reads the @Router and @Service annotations of the sources being compiled (target/app-src) and writes
com.didi.drouter.loader.host.{RouterLoader,ServiceLoader,InterceptorLoader}, the classes that DRouter's
RouterStore loads at its first use, with the library's own RouterMeta calls.
Usage: drouter_tables.py <target dir>
"""
import os, re, sys

target = sys.argv[1]
src = os.path.join(target, 'app-src')
out = os.path.join(target, 'generated-sources', 'r', 'com', 'didi', 'drouter', 'loader', 'host')


def annotation(text, name):
    """Yields (arguments, class name) for each top-level @name(...) that stands before a class."""
    for m in re.finditer(r'^@' + name + r'\s*\(', text, re.M):
        depth, i = 1, m.end()
        while depth:
            depth += {'(': 1, ')': -1}.get(text[i], 0)
            i += 1
        cls = re.compile(r'\bclass\s+(\w+)').search(text, i)
        if cls:
            yield text[m.end():i - 1], cls.group(1)


def resolve(name, imports, package):
    first, _, rest = name.partition('.')
    base = imports.get(first, package + '.' + first if package else first)
    return base + ('.' + rest if rest else '')


def arg(args, key, default):
    m = re.search(r'\b' + key + r'\s*=\s*("[^"]*"|-?\d+)', args)
    return m.group(1) if m else default


routes, services = [], []
for root, _, files in os.walk(src):
    for f in sorted(files):
        if not f.endswith(('.kt', '.java')):
            continue
        text = open(os.path.join(root, f), encoding='utf-8').read()
        if '@Router' not in text and '@Service' not in text:
            continue
        pm = re.search(r'^package\s+([\w.]+)', text, re.M)
        package = pm.group(1) if pm else ''
        imports = {}
        for im in re.finditer(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', text, re.M):
            imports[im.group(2) or im.group(1).rsplit('.', 1)[-1]] = im.group(1)
        for args, cls in annotation(text, 'Router'):
            routes.append((package + '.' + cls, arg(args, 'scheme', '""'), arg(args, 'host', '""'),
                           arg(args, 'path', '""')))
        for args, cls in annotation(text, 'Service'):
            fm = re.search(r'\bfunction\s*=\s*[\[{]?([^\]}=]*?)[\]}]?\s*(?:,\s*\w+\s*=|$)', args, re.S)
            for fn in re.findall(r'([\w.]+?)(?:::class|\.class)', fm.group(1) if fm else ''):
                services.append((resolve(fn, imports, package), package + '.' + cls, arg(args, 'alias', '""'),
                                 arg(args, 'priority', '0'), arg(args, 'cache', '0')))

head = ('package com.didi.drouter.loader.host;\n\n'
        '// Written by build/drouter_tables.py from the @Router/@Service annotations (DRouter\'s plugin does this).\n'
        'import com.didi.drouter.store.MetaLoader;\nimport com.didi.drouter.store.RouterMeta;\nimport java.util.Map;\n\n')
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'RouterLoader.java'), 'w') as w:
    w.write(head + 'public class RouterLoader extends MetaLoader {\n'
            '  private static RouterMeta route(String className, String scheme, String host, String path) {\n'
            '    try {\n'
            '      Class<?> c = Class.forName(className);\n'
            '      if (android.app.Activity.class.isAssignableFrom(c)) {\n'
            '        return RouterMeta.build(RouterMeta.ACTIVITY)'
            '.assembleRouter(scheme, host, path, className, null, null, null, 0, 0, false);\n'
            '      }\n'
            '      int type = androidx.fragment.app.Fragment.class.isAssignableFrom(c) ? RouterMeta.FRAGMENT\n'
            '          : android.view.View.class.isAssignableFrom(c) ? RouterMeta.VIEW : RouterMeta.HANDLER;\n'
            '      return RouterMeta.build(type).assembleRouter(scheme, host, path, c, null, null, null, 0, 0, false);\n'
            '    } catch (ClassNotFoundException e) {\n'
            '      throw new IllegalStateException(e);\n'
            '    }\n'
            '  }\n\n'
            '  @Override\n  @SuppressWarnings("unchecked")\n  public void load(Map data) {\n')
    for cls, scheme, host, path in routes:
        key = '"%s@@%s$$%s"' % (scheme.strip('"'), host.strip('"'), path.strip('"'))
        w.write('    data.put(%s, route("%s", %s, %s, %s));\n' % (key, cls, scheme, host, path))
    w.write('  }\n}\n')
with open(os.path.join(out, 'ServiceLoader.java'), 'w') as w:
    w.write(head + 'public class ServiceLoader extends MetaLoader {\n'
            '  @Override\n  @SuppressWarnings("unchecked")\n  public void load(Map data) {\n')
    for fn, cls, alias, priority, cache in services:
        w.write('    put(%s.class, RouterMeta.build(RouterMeta.SERVICE).assembleService(%s.class, null, %s, null, %s, %s), data);\n'
                % (fn, cls, alias, priority, cache))
    w.write('  }\n}\n')
with open(os.path.join(out, 'InterceptorLoader.java'), 'w') as w:
    w.write(head + 'public class InterceptorLoader extends MetaLoader {\n'
            '  @Override\n  public void load(Map data) {\n  }\n}\n')
print('drouter tables: %d routes, %d services' % (len(routes), len(services)))
