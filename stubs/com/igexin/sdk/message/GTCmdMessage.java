// Stand-in for the Getui push SDK (com.igexin.sdk.message, not served by Maven Central): the
// result of a push command. The app reads none of its content.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
