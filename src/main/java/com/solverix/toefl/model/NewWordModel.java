/*
 * Groups the NewWordDetailModel entries added on one date.
 */
package com.solverix.toefl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewWordModel implements Serializable {
    public String addDate;
    public ArrayList<NewWordDetailModel> words;
}
