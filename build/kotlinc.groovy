// Runs the embeddable Kotlin compiler (copied to target/kotlinc) with the parcelize plugin, in a child JVM.
// Main sources during compile, tests during test-compile; javac then compiles the Java sources.
import groovy.io.FileType

def test = mojoExecution.executionId.contains('test')
def target = project.build.directory
def srcDirs = test ? [new File(project.basedir, 'src/test/java')]
                   : [new File(project.properties['filtered.src']), new File(project.basedir, 'stubs'), new File(target, 'generated-sources/r')]
srcDirs = srcDirs.findAll { it.isDirectory() }
def hasKotlin = false
srcDirs.each { d -> d.eachFileRecurse(FileType.FILES) { if (it.name.endsWith('.kt')) hasKotlin = true } }
if (!hasKotlin) { log.info('kotlinc: no Kotlin sources'); return }
def outDir = new File(test ? project.build.testOutputDirectory : project.build.outputDirectory)
outDir.mkdirs()
def cp = (test ? project.testClasspathElements : project.compileClasspathElements).findAll { it != outDir.path || test }
def jars = new File(target, 'kotlinc').listFiles().findAll { it.name.endsWith('.jar') }
def plugin = jars.find { it.name.startsWith('kotlin-parcelize-compiler') }
def args = ['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn',
            // android-all carries android.annotation.Nullable/NonNull: without this Android Kotlin code fails to compile
            '-Xnullability-annotations=@android.annotation:warn',
            "-Xplugin=${plugin.path}", '-cp', cp.join(File.pathSeparator), '-d', outDir.path] + srcDirs*.path
// tests see the main classes' internal members, as Kotlin's own build tools arrange
if (test) args.add(0, "-Xfriend-paths=${project.build.outputDirectory}")
def argFile = new File(target, "kotlinc-${test ? 'test' : 'main'}.args")
argFile.text = args.collect { '"' + it.replace('\\', '\\\\').replace('"', '\\"') + '"' }.join('\n')
def proc = ['java', '-Xmx4g', '-cp', (jars - plugin)*.path.join(File.pathSeparator),
            'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', "@${argFile.path}"].execute()
proc.consumeProcessOutput(System.out, System.err)
if (proc.waitFor() != 0) throw new RuntimeException("Kotlin compilation failed (${test ? 'tests' : 'main'})")
log.info("kotlinc: ${test ? 'tests' : 'main'} compiled to ${outDir}")
