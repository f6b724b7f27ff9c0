/*
 * Plain holder for one quiz option: its answer text plus a file path and a file name. None of the
 * three is checked or linked to the others here.
 */
package com.velvonix.tictokgame.model;

public class QuizOptionModel {
    private String optionAnswer;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Sets only the answer; filePath and fileName stay null until their setters run.
     */
    public QuizOptionModel(String optionAnswer) {
        this.optionAnswer = optionAnswer;
    }

    public QuizOptionModel() {
    }

    public String getOptionAnswer() {
        return optionAnswer;
    }

    public void setOptionAnswer(String optionAnswer) {
        this.optionAnswer = optionAnswer;
    }


}
