/*
 * Reply carrying one fileName string beside ResultDto's status fields.
 */
package com.solverix.toefl.model.net;

public class VideoUploadDto extends ResultDto {
    public VideoUploadResponse respObject;

    public class VideoUploadResponse{
        public String fileName;
    }

}
