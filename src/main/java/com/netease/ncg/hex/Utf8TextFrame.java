package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.InvalidDataException;

public class Utf8TextFrame extends WebSocketFrame {
    public Utf8TextFrame() {
        super(Opcode.TEXT);
    }

    /**
     * Runs once the whole payload is present, so validation sees the complete text.
     */
    @Override
    public void onFrameComplete() {
        try {
            // 1007: close code for payload data that is not valid for the frame type
            if (!Utf8Validator.isValidUtf8(this.payload)) {
                throw new InvalidDataException(1007, "Received text is no valid utf8 string!");
            }
        } catch (Throwable thrown) {
            // Lets the checked InvalidDataException escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
