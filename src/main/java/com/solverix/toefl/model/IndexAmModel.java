/*
 * A serializable record of an id, a link and its content text.
 */
package com.solverix.toefl.model;

import java.io.Serializable;

public class IndexAmModel implements Serializable {

    public int uuid;
    public String link;
    public String content;

}
