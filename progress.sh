#!/usr/bin/env bash
# Progress report: compiles every first-commit source (no compiler excludes, profile "all", output in
# target/all) and prints the number of compiler errors per folder of src/main/java. It never fails.
# Kotlin and Java are compiled in two passes, so that the errors of one do not hide the other's.
# The second column counts the errors in files that pom.xml still keeps out of the build.
cd "$(dirname "$0")"
log=target/progress
mkdir -p "$log"
mvn -B -Pall compile -Djavac.phase=none > "$log/kotlin.log" 2>&1
mvn -B -Pall compile -Dkotlin.phase=none > "$log/java.log" 2>&1
python3 - "$PWD" "$log" <<'PY'
import os, re, sys
top, log = sys.argv[1], sys.argv[2]
root = top + "/src/main/java/"
errors = set()
for name, pattern in (("java.log", r"^\[ERROR\] (\S+\.java):\[(\d+),(\d+)\]"), ("kotlin.log", r"^\[ERROR\] (\S+\.kt): \((\d+), (\d+)\)")):
    for line in open(os.path.join(log, name), errors="replace"):
        m = re.match(pattern, line)
        if m and m.group(1).startswith(root):
            errors.add((m.group(1)[len(root):], m.group(2), m.group(3)))
# the compiler excludes of pom.xml (ant patterns): files still out of the build
pom = open(os.path.join(top, "pom.xml")).read()
main = pom[:pom.index("<profiles>")]
excludes = [re.compile("^" + re.escape(p).replace(r"\*\*/", "(.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*") + "$")
            for p in re.findall(r"<exclude>([^<]+)</exclude>", main[main.index("<artifactId>maven-compiler-plugin"):])]
kotlin = re.findall(r"<sourceDir>\$\{project.basedir\}/src/main/java/([^<]+)</sourceDir>", main)
def out(path):
    if path.endswith(".kt"):
        return not any(path == k or path.startswith(k + "/") for k in kotlin)
    return any(p.match(path) for p in excludes)
counts = {}
for path, _, _ in errors:
    c = counts.setdefault(os.path.dirname(path), [0, 0])
    c[0] += 1
    c[1] += out(path)
dirs = sorted({os.path.dirname(os.path.relpath(os.path.join(d, f), root)) for d, _, fs in os.walk(root) for f in fs if f.endswith((".java", ".kt"))})
print("errors  of them in files out of the build  folder")
for d in dirs:
    c = counts.get(d, [0, 0])
    print("%6d  %6d  %s" % (c[0], c[1], d))
print("%6d  %6d  in all (logs in %s)" % (len(errors), sum(c[1] for c in counts.values()), log))
PY
exit 0
