package unnamed;

// The surface of a length-6 framebuffer (ScriptRunner.processFrame). Nothing in the files makes one.
interface Element extends Tickable {
}
