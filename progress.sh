#!/usr/bin/env bash
# Progress report: compiles every first-commit source (no compiler excludes, profile "all", output in
# target/all) and prints the number of compiler errors per folder of src/main/java. It never fails.
# Kotlin and Java are compiled in two passes, so that the errors of one do not hide the other's.
cd "$(dirname "$0")"
log=target/progress
mkdir -p "$log"
mvn -B -Pall compile -Djavac.phase=none > "$log/kotlin.log" 2>&1
mvn -B -Pall compile -Dkotlin.phase=none > "$log/java.log" 2>&1
root="$PWD/src/main/java/"
grep -oE "^\[ERROR\] $root[^ :]+\.java:\[[0-9]+,[0-9]+\]" "$log/java.log" | sort -u \
  | sed -E "s#^\[ERROR\] $root##; s#/[^/]+\.java.*##" > "$log/java.errors"
grep -oE "^\[ERROR\] $root[^ :]+\.kt: \([0-9]+, [0-9]+\)" "$log/kotlin.log" | sort -u \
  | sed -E "s#^\[ERROR\] $root##; s#/[^/]+\.kt.*##" > "$log/kotlin.errors"
cat "$log/java.errors" "$log/kotlin.errors" | sort | uniq -c > "$log/errors"
total=0
while read -r dir; do
  n=$(awk -v d="$dir" '$2 == d {print $1}' "$log/errors")
  printf '%6d  %s\n' "${n:-0}" "$dir"
  total=$((total + ${n:-0}))
done < <(cd src/main/java && find . -name '*.java' -o -name '*.kt' | sed -E 's#^\./##; s#/[^/]+$##' | sort -u)
printf '%6d  errors in all (logs in %s)\n' "$total" "$log"
exit 0
