#!/usr/bin/env python3
"""Writes values/public.xml that pins each resource the first commit's R$type and R files name, and
that exists in the resources aapt is given, to the id those files give it.
Usage: public_ids.py OUT_DIR JAVA_SRC RES_DIR..."""
import glob, os, re, sys

out, src, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
pinned = {}
for f in glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True):
    kind = re.search(r'R\$(\w+)\.java$', f).group(1)
    for name, value in re.findall(r'public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', open(f, encoding='utf-8').read()):
        pinned[(kind, name)] = int(value, 0)
for f in glob.glob(os.path.join(src, '**', 'R.java'), recursive=True):
    for kind, body in re.findall(r'class (\w+) \{([^{}]*)\}', open(f, encoding='utf-8').read()):
        for name, value in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', body):
            pinned[(kind, name)] = int(value, 0)

present = set()
for res in res_dirs:
    for d in glob.glob(os.path.join(res, '*')):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            if kind != 'values':
                present.add((kind, os.path.basename(f).split('.')[0]))
            text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            for name in re.findall(r'@\+id/([\w.]+)', text):
                present.add(('id', name))
            if kind == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m:
                        continue
                    t = re.search(r'\btype="(\w+)"', attrs)
                    kind2 = t.group(1) if tag == 'item' and t else {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    present.add((kind2, m.group(1).replace('.', '_')))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(pinned.items()):
        if (kind, name) in present:
            if kind == 'id':
                o.write(f'    <item type="id" name="{name}"/>\n')
            o.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    o.write('</resources>\n')
