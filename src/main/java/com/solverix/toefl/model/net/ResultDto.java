/*
 * Holds the success flag, error code and error message that each Dto reply class here inherits.
 */
package com.solverix.toefl.model.net;

import java.io.Serializable;

/**
 * 返回数据的基类
 */
public class ResultDto implements Serializable {

    public boolean result;
    public String errorCode;
    public String errorMsg;
}
