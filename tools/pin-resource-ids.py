#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource that src/main/res defines and the committed
R.java names keeps R.java's numeric id (aapt v1 honours <public>). Run it after adding or removing a resource."""
import glob, os, re

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(top, 'src/main/res')
r_java = open(os.path.join(top, 'src/main/java/com/raldanix/mcashcustomer/R.java')).read()
committed = {}
for block in re.finditer(r'static final class (\w+) \{(.*?)\n        private', r_java, re.S):
    for name, value in re.findall(r'int (\w+) = (\d+);', block.group(2)):
        committed[(block.group(1), name)] = int(value)

defined = set()
for path in glob.glob(os.path.join(res, '*/*.xml')):
    folder, file = path.split(os.sep)[-2:]
    kind = folder.split('-')[0]
    if file in ('public.xml', 'ids.xml'):
        continue
    text = open(path).read()
    if kind == 'values':
        for tag, name in re.findall(r'<(string-array|string|color|dimen|style|array|integer-array)\s+name="([^"]+)"', text):
            defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))
    else:
        defined.add((kind, os.path.splitext(file)[0]))
    defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
for path in glob.glob(os.path.join(res, 'drawable*/*')) + glob.glob(os.path.join(res, 'mipmap*/*')):
    defined.add((path.split(os.sep)[-2].split('-')[0], os.path.splitext(os.path.basename(path))[0]))

pinned = sorted(k for k in defined if k in committed)
names = {}
for path in glob.glob(os.path.join(res, 'values/*.xml')):
    for name in re.findall(r'<style\s+name="([^"]+)"', open(path).read()):
        names[('style', name.replace('.', '_'))] = name
with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/pin-resource-ids.py: the ids of the committed R.java -->\n<resources>\n')
    for kind, name in pinned:
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, names.get((kind, name), name), committed[(kind, name)]))
    out.write('</resources>\n')
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/pin-resource-ids.py: ids pinned in public.xml must be defined -->\n<resources>\n')
    for kind, name in pinned:
        if kind == 'id':
            out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
missing = sorted(k for k in defined if k not in committed and k[0] != 'id')
if missing:
    print('defined but not in R.java (not pinned):', missing)
print(len(pinned), 'pinned')
