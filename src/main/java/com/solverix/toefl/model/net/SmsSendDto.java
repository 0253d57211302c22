/*
 * Adds nothing to ResultDto, so this reply is only its status and error fields.
 */
package com.solverix.toefl.model.net;

public class SmsSendDto extends ResultDto {
}
