/*
 * Unchecked exception carrying only a message, so methods need not declare it.
 */
package com.raldanix.mcashcustomer.util;

public class CustomException extends RuntimeException {

    public CustomException(String message)
    {
        super(message);
    }
}
