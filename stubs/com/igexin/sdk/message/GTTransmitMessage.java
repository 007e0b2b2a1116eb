// Stand-in for the Getui push SDK (com.igexin.sdk.message, not served by Maven Central): a
// pass-through message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
