#!/bin/bash
# Copies the files that sources.txt lists (paths under src/main/java, or under stubs/java for the
# stand-ins) to the directory the compilers read. Ant's includesfile can't be used for this: it
# reads "$$" in the route tables' names (ARouter$$Group$$...) as an escaped "$".
set -e
root="$1"; list="$2"; out="$3"
rm -rf "$out"; mkdir -p "$out"
for d in src/main/java stubs/java; do
  (cd "$root/$d" && while read -r f; do if [ -f "$f" ]; then printf '%s\n' "$f"; fi; done < "$list" | tar cf - -T -) | tar xf - -C "$out"
done
