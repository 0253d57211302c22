/*
 * The fields are package-private so EmptyLayout reads them without getters. Anything left unset
 * stays null or 0, which hides that part of the overlay.
 */
package com.solverix.toefl.widget.empty;

/**
 * What EmptyLayout.showCustom shows: a message and an image, set in a chain. An image of 0 means
 * none.
 */
public class EmptyStateOptions {

    String message;
    int image;

    public EmptyStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public EmptyStateOptions image(int image) {
        this.image = image;
        return this;
    }
}
