#!/usr/bin/env bash
# Compiles the Kotlin files first, with the Java sources (the Java files that the build compiles,
# stubs/, the generated R) visible to them, into target/classes, where javac then finds them. kotlinc
# (the embeddable compiler, copied by the build to target/kotlinc) gets explicit file lists: the
# pom's one exclude list leaves out Kotlin and Java files alike.
set -euo pipefail
cd "$(dirname "$0")/.."
sed -n 's|.*<exclude>\(.*\)</exclude>.*|src/main/java/\1|p' pom.xml | sort > target/kotlin-excluded.txt
find src/main/java -name '*.kt' | sort | comm -23 - target/kotlin-excluded.txt > target/kotlin-sources.txt
[ -s target/kotlin-sources.txt ] || exit 0
roots=$( (find src/main/java -name '*.java' | sort | comm -23 - target/kotlin-excluded.txt; echo stubs; echo target/generated-sources/r) | paste -sd, -)
{ echo "-Xjava-source-roots=$roots"; cat target/kotlin-sources.txt; } > target/kotlin-args.txt
java -cp "target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn -cp "$(cat target/classpath.txt):target/classes" -d target/classes \
  @target/kotlin-args.txt
