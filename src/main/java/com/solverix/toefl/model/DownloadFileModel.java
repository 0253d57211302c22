/*
 * A mutable record for one download. The identity, address, folder and file name are fixed at
 * construction, while the state and the two byte counts are written as the download runs. State
 * and sizes stay 0 until they are set.
 */
package com.solverix.toefl.model;

/**
 * One download task of DownloadManager. The id is the question's qId as text, which the list
 * screens match when progress messages arrive; the state is one of DownloadManager.DOWNLOAD_STATE_*.
 */
public class DownloadFileModel {

    private String downloadID;
    private String downloadurl;
    private String downloadTarget;
    private String fileName;
    private int downloadState;
    private long downloadSize;
    /**
     * Both counts are longs, so files larger than 2 GB still fit.
     */
    private long totalSize;

    /**
     * DownloadUtil passes the material cache path as downloadTarget and the pack name plus .zip as
     * fileName, with downloadurl built from the same name.
     */
    public DownloadFileModel(String downloadID, String downloadurl, String downloadTarget, String fileName) {
        this.downloadID = downloadID;
        this.downloadurl = downloadurl;
        this.downloadTarget = downloadTarget;
        this.fileName = fileName;
    }

    public String getDownloadID() {
        return downloadID;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    /**
     * The folder the file is saved in.
     */
    public String getDownloadTarget() {
        return downloadTarget;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
