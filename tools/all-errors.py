"""Compiles EVERY source file of the clone it runs in (left-out files too, except those left out for a
reason other than 'does not compile'), to show all errors at once, also inside cycles that the
fixpoint can only bring in together. Run at the root of the checkout: python3 tools/all-errors.py [--prefix path]; run it after one normal build
(`mvn -B -o -q compile`, which prepares target/classes, R and the classpath).
Writes target/allcheck/kotlin.txt and java.txt (compiler output) and prints error counts per folder.
Options: --prefix com/renrofen/textme3/ui   only count files under that path.
Java errors come from javac over all .java with the last build's classes (no left-out Kotlin class is
there, so references to those show as noise: 'cannot find symbol' on a Kotlin class)."""
import os, re, subprocess, sys, shutil, collections
root = os.getcwd(); out = os.path.join(root, "target/allcheck"); os.makedirs(out, exist_ok=True)
prefix = sys.argv[sys.argv.index("--prefix") + 1] if "--prefix" in sys.argv else ""
m2 = os.path.expanduser("~/.m2/repository")
cpf = os.path.join(out, "cp.txt")
if not os.path.exists(cpf) or os.path.getmtime(cpf) < os.path.getmtime("pom.xml"):
    subprocess.run(["mvn", "-B", "-o", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={cpf}"], check=True)
cp = open(cpf).read().strip() + ":" + os.path.join(root, "target/classes")
skip = set()
for l in open("left-out.txt"):
    if l.startswith("#") or not l.strip(): continue
    p, _, why = l.rstrip("\n").partition("\t")
    if not why.startswith("does not compile"): skip.add(p)
src = os.path.join(out, "src")
shutil.rmtree(src, ignore_errors=True)
shutil.copytree("src/main/java", src, copy_function=os.link)
for p in skip:
    f = os.path.join(src, p[len("src/main/java/"):])
    if os.path.exists(f): os.remove(f)
roots = [src, os.path.join(root, "stubs"), os.path.join(root, "target/generated-sources/r")]
kjars = [f"{m2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar",
         f"{m2}/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar",
         f"{m2}/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar",
         f"{m2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
         f"{m2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar",
         f"{m2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
         f"{m2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
         f"{m2}/org/jetbrains/annotations/13.0/annotations-13.0.jar"]
plugin = f"{m2}/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.21/kotlin-parcelize-compiler-2.2.21.jar"
kout = os.path.join(out, "kt-classes"); shutil.rmtree(kout, ignore_errors=True)
r = subprocess.run(["java", "-Xmx6g", "-cp", ":".join(kjars), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                    "-no-stdlib", "-no-reflect", "-nowarn", "-Xskip-metadata-version-check", "-jvm-target", "17", f"-Xplugin={plugin}",
                    "-cp", cp, "-d", kout] + roots, capture_output=True, text=True)
open(os.path.join(out, "kotlin.txt"), "w").write(r.stdout + r.stderr)
javas = [os.path.join(d, f) for base in roots for d, _, fs in os.walk(base) for f in fs if f.endswith(".java")]
lst = os.path.join(out, "javas.txt"); open(lst, "w").write("\n".join(javas))
jout = os.path.join(out, "java-classes"); shutil.rmtree(jout, ignore_errors=True)
kcp = kout + ":" if os.path.isdir(kout) else ""
r2 = subprocess.run(["javac", "-J-Xmx6g", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "--release", "17",
                     "-cp", kcp + cp, "-d", jout, "@" + lst], capture_output=True, text=True)
open(os.path.join(out, "java.txt"), "w").write(r2.stdout + r2.stderr)
count = collections.Counter(); files = collections.Counter()
for line in (r.stdout + r.stderr).splitlines():
    m = re.match(r"(\S+\.kt):\d+:\d+: error:", line)
    if m: count[m.group(1)] += 1
for line in (r2.stdout + r2.stderr).splitlines():
    m = re.match(r"(\S+\.java):\d+: error:", line)
    if m: count[m.group(1)] += 1
by = collections.Counter()
for f, n in count.items():
    rel = os.path.relpath(os.path.join(root, f), src) if not f.startswith("/") else os.path.relpath(f, src)
    if rel.startswith(prefix):
        by["/".join(rel.split("/")[:5])] += n; files[rel] += n
print("errors:", sum(files.values()), "in", len(files), "files")
for k, v in by.most_common(40): print(f"{v:6d} {k}")
