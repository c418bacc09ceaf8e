"""Rewrites an AAR's res/ folder (in target/aar) into what Debian's aapt (v1) reads: it knows no <macro>,
<id> or <font> tag, wants an id defined before a layout refers to it, takes no format on a framework attribute,
and knows no framework resource newer than Android 10 (android:lStar, folders -v30 and up)."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    level = re.search(r"-v(\d+)$", d)
    if level and int(level.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macros = {}
for path in files:
    if "values" in os.path.basename(os.path.dirname(path)):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[name] = value.strip()
for path in files:
    text = original = open(path, encoding="utf-8").read()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for _ in range(5):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'[^\n]*android:lStar[^\n]*\n', "", text)
    if "/layout" in os.path.dirname(path):
        text = text.replace('"@id/', '"@+id/')
    if text != original:
        open(path, "w", encoding="utf-8").write(text)
