package com.zalderel.sabilamall.models.confirmation;

import java.util.List;

/**
 * The member's payment confirmations. Here success is a number.
 */
public class ListConfirmation {
    private int success;
    private String message;
    private List<DataConfirmation> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataConfirmation> getData() {
        return data;
    }
}
