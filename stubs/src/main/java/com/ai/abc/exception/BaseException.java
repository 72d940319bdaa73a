// Stand-in for the com.ai.abc framework library, which can't be had: only what this module calls.
package com.ai.abc.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
