"""Puts back into the generated R classes the styleable entries of framework attributes newer than the
framework that aapt compiles against (Android 10), such as android:lStar, which AndroidX code reads
(ColorStateListItem_android_lStar). The attribute ids come from each AAR's R.txt; each array stays
sorted by id, as the runtime expects, and the indexes behind an inserted entry move up by one.
Usage: patch-r.py <generated R folder> <AAR folders...>"""
import os, re, sys

out, aars = sys.argv[1], sys.argv[2:]
missing = {}  # styleable -> {attr name: id}
for aar in aars:
    path = os.path.join(aar, "R.txt")
    if not os.path.exists(path):
        continue
    arrays, fields = {}, []
    for line in open(path, encoding="utf-8"):
        m = re.match(r"int\[\] styleable (\w+) \{ ?(.*?) ?\}", line)
        if m:
            arrays[m.group(1)] = [int(x, 16) for x in m.group(2).split(", ") if x.strip()]
        m = re.match(r"int styleable (\w+?)_android_(\w+) (\d+)", line)
        if m:
            fields.append((m.group(1), m.group(2), int(m.group(3))))
    for styleable, attr, index in fields:
        if styleable in arrays and index < len(arrays[styleable]):
            missing.setdefault(styleable, {})[attr] = arrays[styleable][index]

for folder, _, files in os.walk(out):
    if "R.java" not in files:
        continue
    path = os.path.join(folder, "R.java")
    text = original = open(path, encoding="utf-8").read()
    for styleable, attrs in missing.items():
        for attr, attr_id in attrs.items():
            if re.search(rf"int {styleable}_android_{attr}\b", text):
                continue
            m = re.search(rf"(public static final int\[\] {styleable} = \{{)([^}}]*)(\}};)", text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
            pos = sum(1 for i in ids if i < attr_id)
            ids.insert(pos, attr_id)
            array = m.group(1) + "\n            " + ", ".join(f"0x{i:08x}" for i in ids) + "\n        " + m.group(3)
            text = text[:m.start()] + array + text[m.end():]
            text = re.sub(rf"(public static final int {styleable}_\w+ = )(\d+);",
                          lambda f: f"{f.group(1)}{int(f.group(2)) + (1 if int(f.group(2)) >= pos else 0)};", text)
            text = text.replace(f"public static final int[] {styleable} = {{",
                                f"public static final int {styleable}_android_{attr} = {pos};\n"
                                f"        public static final int[] {styleable} = {{", 1)
    if text != original:
        open(path, "w", encoding="utf-8").write(text)
