/*
 * Holds a response with an error code, a message, an audio URL and its list of timed sentence
 * lines.
 */
package com.solverix.toefl.model;

import java.util.List;

/**
 * 说明：听力精听Model容器
 */

public class CarefulModel {

    public int errorCode;
    public String msg;
    public String audioUrl;
    public List<LrcCommonModel> sentence;

}
