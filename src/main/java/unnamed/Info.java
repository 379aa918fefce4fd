package unnamed;

// What a report (Interpreter.report) is about. Nothing in the files makes one.
interface Info {
}
