// Stand-in for the browser's JavaScript window of an applet (the browser is the host): it evaluates nothing and
// keeps the last script and the last call it was given, in public fields, so that a run can see them.
package netscape.javascript;

import java.applet.Applet;

public final class JSObject {
    public static String lastScript;
    public static String lastCall;
    public static Object[] lastArguments;

    private JSObject() {
    }

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        lastScript = script;
        // Always null, not the script's result.
        return null;
    }

    public Object call(String function, Object[] arguments) {
        lastCall = function;
        lastArguments = arguments;
        return null;
    }
}
