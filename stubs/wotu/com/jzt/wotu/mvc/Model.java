package com.jzt.wotu.mvc;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Stand-in for the wotu framework's response model, which can't be had here: only the generic
 * data field that the scanner describes by its type argument.
 */
public class Model<T> {

    @Schema(title = "返回数据")
    public T data;
}
