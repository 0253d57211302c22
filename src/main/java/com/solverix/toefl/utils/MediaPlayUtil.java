package com.solverix.toefl.manager;

/**
 * Declares no fields or methods, so an instance holds no state.
 */
public class PlayManager {

}
