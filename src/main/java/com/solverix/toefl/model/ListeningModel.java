/*
 * Holds the display data of one listening item: question id, title, name, thumbnail and file name.
 */
package com.solverix.toefl.model;

public class ListeningModel {
    public int q_id;
    public String title;
    public String name;
    public String thumbail;
    public String fileName;

    /**
     * Sets all five fields at once; nothing here checks for null.
     */
    public ListeningModel(int q_id , String title, String name, String thumbail, String fileName ) {
        this.q_id = q_id;
        this.title = title;
        this.name = name;
        this.thumbail = thumbail;
        this.fileName = fileName;
    }
}
