/*
 * Holds a question title and its correct-answer string, and works out from that string whether the
 * question has one answer and how many it has.
 */
package com.solverix.toefl.model;

public class ListeningSelectionQuestionModel {

    public String title;
    public String correctAnswer;
    private Boolean isSingle;
    private int correctAnswerCount;

    public ListeningSelectionQuestionModel(String title, String correctAnswer) {
        this.title = title;
        this.correctAnswer = correctAnswer;
        this.correctAnswerCount = 1;
        this.isSingle = true;
    }

    /**
     * Recomputed on every call, overwriting the value set by the constructor: "B" gives true,
     * "A,C" gives false. A null answer throws NullPointerException.
     */
    public Boolean getIsSingle() {
        isSingle = false;
        if (correctAnswer.length() == 1) {
            isSingle = true;
        }
        return isSingle;
    }

    /**
     * Counts the comma-separated parts: "A,C" gives 2, but "AC" has no comma and still gives 1.
     */
    public int getCorrectAnswerCount(){
        correctAnswerCount = 1;
        if (correctAnswer.length() > 1) {
            String[] content = correctAnswer.split(",");
            correctAnswerCount = content.length;
        }
        return correctAnswerCount;
    }
}
