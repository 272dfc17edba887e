package com.jzt.wotu.middleware.vo;

/**
 * Stand-in for the wotu framework's unified response, which can't be had here. The scanner only
 * checks that this class is on the class path, and then wraps each response in
 * success/code/msg/data.
 */
public class RestResponse {
}
