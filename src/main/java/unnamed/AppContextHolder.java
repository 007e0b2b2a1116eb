/*
 * Holds one Context in a public static field, reachable from anywhere in the process.
 */
package unnamed;

import android.content.Context;

/**
 * 保存全局的Context
 */
public class AppContextHolder {

    public static Context context;

}
