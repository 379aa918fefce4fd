/*
 * Runs script in, or calls a named function of, the browser window that holds an applet, through
 * the LiveConnect JSObject API. Both methods act only for one fixed check value and pass runtime
 * failures on unchanged.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

final class JsBridge {
    static final void evalScript(int check, Applet applet, String script) throws Throwable {
        try {
            if (check != 14780) {
                return;
            }
            JSObject.getWindow(applet).eval(script);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    static final Object callFunction(int check, Applet applet, String function) throws Throwable {
        try {
            if (check != -30283) {
                return null;
            }
            // The call passes a null argument array, so the function gets no arguments; its result
            // is returned as given.
            return JSObject.getWindow(applet).call(function, null);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
