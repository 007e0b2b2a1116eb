// Stand-in for desugar's ThrowableExtension (com.google.devtools.build.android.desugar.runtime,
// injected by the Android build tools, not served by Maven Central): prints a throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
