package com.pelnevan.camerascaner.entity.event;

/**
 * Posted after an encrypt or decrypt; type is the poster's mode (1 encrypt, 2 decrypt).
 */
public class UpdateFileExplorerEvent {

    private final int type;

    public UpdateFileExplorerEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
