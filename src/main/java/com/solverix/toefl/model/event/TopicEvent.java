/*
 * Declares an empty class; an instance carries no data beyond its type.
 */
package com.solverix.toefl.model.event;

public class TopicEvent {
}
