// Stand-in for the com.ai.abc framework library, which can't be had: only what this module calls.
package com.ai.abc.exception;

public class BusinessObjectNotFoundException extends BaseException {

    public BusinessObjectNotFoundException(String className, String id) {
        super(className + " not found, id: " + id);
    }
}
