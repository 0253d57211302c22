/*
 * Login reply whose payload nests a UserInfo object under respObject.user.
 */
package com.solverix.toefl.model.net;

/**
 * 登陆返回数据
 */
public class LoginDto  extends ResultDto {
    public LoginUserDto respObject;

    public class LoginUserDto{
        public UserInfo user;

    }
}
