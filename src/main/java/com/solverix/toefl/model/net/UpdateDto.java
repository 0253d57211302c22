/*
 * Carries an update-check reply beside ResultDto's status fields; every field, even the force flag
 * and build number, arrives as a String.
 */
package com.solverix.toefl.model.net;

public class UpdateDto extends ResultDto {
    public UpdateResponse respObject;

    public class UpdateResponse{
        public String name;
        public String versionShort; // 版本名称
        public String build; // 版本号
        public String installUrl; // 下载地址
        public String updated_at;
        public String is_force; // 是否强制升级
        public String update_url; // 更新地址
        public String changelog; // 更新说明
    }
}
