/*
 * Unchecked exception with the fixed message "no instance"; it needs no throws clause.
 */
package com.weldeno.api;

public class NoInstanceException extends RuntimeException {
    public NoInstanceException() {
        super("no instance");
    }
}
