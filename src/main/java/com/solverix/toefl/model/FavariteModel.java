/*
 * A NewsModel subclass that adds its own imageUrl and keeps item type 1.
 */
package com.solverix.toefl.model;

public class FavariteModel extends NewsModel {
    public String imageUrl;

    @Override
    public int getItemType() {
        return 1;
    }
}
