"""Recomputes left-out.txt: builds, leaves out each source file that fails, repeats until the build passes.
Run from the repo root: python3 tools/left-out-fixpoint.py [--keep]. --keep keeps the current list as the start (default: starts from an empty list
of compile failures, keeping the lines whose reason doesn't start with 'does not compile')."""
import re, subprocess, sys, os, time
root = os.getcwd()
KT = re.compile(r"\[ERROR\] file://(/\S+?\.kt):(\d+):(\d+) (.*)")
JV = re.compile(r"\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)")
def load():
    rows = {}
    for l in open("left-out.txt"):
        if l.startswith("#") or not l.strip(): continue
        p, _, r = l.rstrip("\n").partition("\t"); rows[p] = r
    return rows
def save(rows):
    head = [l for l in open("left-out.txt") if l.startswith("#")]
    with open("left-out.txt", "w") as f:
        f.writelines(head)
        for p in sorted(rows): f.write(f"{p}\t{rows[p]}\n")
rows = load()
if "--keep" not in sys.argv:
    rows = {p: r for p, r in rows.items() if not r.startswith("does not compile")}
    save(rows)
for rnd in range(60):
    t = time.time()
    r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
    out = r.stdout
    errs = {}
    for m in KT.finditer(out):
        errs.setdefault(m.group(1), m.group(4))
    if not errs:
        for m in JV.finditer(out):
            errs.setdefault(m.group(1), m.group(4))
    print(f"round {rnd}: rc={r.returncode} failing={len(errs)} ({time.time()-t:.0f}s)", flush=True)
    if r.returncode == 0: break
    if not errs:
        print(out[-3000:]); sys.exit(1)
    for p, msg in errs.items():
        rel = p.replace(root + "/target/build-src/", "src/main/java/")
        if rel.startswith(root): rel = rel[len(root)+1:]
        if not rel.startswith("src/main/java/"):
            print("error outside the first commit's sources:", rel, msg); continue
        msg = re.sub(r"\s+", " ", msg)[:160]
        rows[rel] = "does not compile: " + msg
    save(rows)
print("left out:", len(rows))
