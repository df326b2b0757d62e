package com.zalderel.sabilamall.models;

/**
 * The server's answer: success "1" or "0", and a message.
 */
public class StandartModel {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
