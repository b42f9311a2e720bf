/*
 * Stand-in for com.jspsmart.upload.Request, which no registry serves: the form fields that
 * SmartUpload.upload() read, by name.
 */
package com.jspsmart.upload;

import java.util.HashMap;
import java.util.Map;

public class Request {

    private final Map<String, String> parameters = new HashMap<>();

    void put(String name, String value) {
        parameters.putIfAbsent(name, value);
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }
}
