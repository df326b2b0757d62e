package com.zalderel.sabilamall.utils;

public class ValidateInputs {

    /** A phone number: 10 to 13 digits, with an optional leading "+". */
    public static boolean isValidPhoneNo(String phone) {
        return phone.matches("\\+?[0-9]{10,13}");
    }
}
