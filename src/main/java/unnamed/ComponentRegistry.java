/*
 * Lists component classes by fully qualified name in a public, mutable static string array.
 */
package unnamed;

public class ComponentRegistry {
    public static String[] COMPONENT_CLASSES = {
            "com.lanrovan.android.bbs.gaia.componentdemoa.AComponent",
            "com.lanrovan.android.bbs.gaia.lib.editor.GaiaPostComponent",
            "com.lanrovan.android.bbs.gaia.lib.webview.WebViewComponent"
    };
}
