#!/usr/bin/env python3
"""Copy the sources that the build compiles to build/src: src/main/java and stubs/, less every file or folder that
README.md lists under "Left out of the build" (one line each: - `path`: why)."""
import os, re, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'build', 'src')


def left_out():
    text = open(os.path.join(ROOT, 'README.md'), encoding='utf-8').read()
    section = text.split('## Left out of the build', 1)[1].split('\n## ', 1)[0]
    return {p.rstrip('/') for p in re.findall(r'^- `([^`]+)`', section, re.M)}


def main():
    skip = left_out()
    shutil.rmtree(OUT, ignore_errors=True)
    count = 0
    for top in ('src/main/java', 'stubs'):
        for d, dirs, files in os.walk(os.path.join(ROOT, top)):
            rel = os.path.relpath(d, ROOT)
            dirs[:] = [x for x in dirs if os.path.join(rel, x) not in skip]
            for f in files:
                p = os.path.join(rel, f)
                if p in skip or not f.endswith(('.kt', '.java')):
                    continue
                os.makedirs(os.path.join(OUT, rel), exist_ok=True)
                shutil.copyfile(os.path.join(ROOT, p), os.path.join(OUT, p))
                count += 1
    print('sources: %d files -> build/src (%d left out by README)' % (count, len(skip)))


if __name__ == '__main__':
    main()
