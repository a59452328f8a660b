/*
 * Stand-in for Answers' CustomEvent (not served): a named event with attributes.
 */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
