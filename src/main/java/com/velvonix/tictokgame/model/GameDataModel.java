/*
 * Holds one quiz question together with the player's answer and timing for one deal, and moves it
 * between Android components and out to the server. It is filled either from a Question plus a
 * deal id, or by reading a Parcel back in the exact field order that writeToParcel writes. During
 * play, callers set userAnswer, the start and end dates, correct and score. getServerFormatedData
 * then turns the record into a GameSubmitRequest.Answer. getDownloadableImageList gives the image
 * URLs the question needs before it can be shown.
 */
package com.velvonix.tictokgame.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.game.GameSubmitRequest;
import com.velvonix.tictokgame.data.model.game.Question;
import com.velvonix.tictokgame.util.QuestionType;

import java.io.Serializable;
import java.util.ArrayList;

public class GameDataModel implements Parcelable, Serializable {
    private static final String simpleName = GameDataModel.class.getSimpleName();
    String dealId;
    String questionId;
    String questionTitle;
    /**
     * Starts as an empty string rather than null; it is written to and read from the parcel like
     * the other strings.
     */
    String correctAnswer = "";
    String questionImage;
    /**
     * Not written to the parcel, so it reads back as 0 after a parcel round trip.
     * getTotal_question and getTotalQuestion both read it.
     */
    @Deprecated
    int totalQuestion;
    int gameTime;
    int gridSize;
    /**
     * Starts as an empty string because getServerFormatedData calls equalsIgnoreCase on it. For
     * the sorting, memory, puzzle and card types it holds the text "true" when the player
     * succeeded, not the answer itself.
     */
    String userAnswer = "";
    /**
     * Passed unchanged as the start and end times of the submitted answer.
     */
    long startDate, endDate;
    QuestionType questionType;
    String typeTitle;
    private ArrayList<String> answerOptions;
    boolean correct;
    String fact;
    int transactionTime;
    int gameType;
    /**
     * Not part of the parcel, so a copy rebuilt from a Parcel reports 0 until setScore is called
     * again.
     */
    int score;
    /**
     * These four fields use the upper-case JSON keys given here when Gson handles them; the other
     * fields go under their Java names.
     */
    @SerializedName(("TOUR_WICKETS"))
    private int tourWickets;
    @SerializedName(("TOUR_THRESHOLD_SCORE"))
    private int tourThresholdScore;
    @SerializedName(("TOUR_OVERS"))
    private int tourOver;
    @SerializedName(("TOUR_LEVEL"))
    private int tourLevel;

    public GameDataModel() {
    }

    /**
     * Copies the question's display data, timing, grid size and tour values, and maps its numeric
     * type id to a QuestionType. The deal id comes from the caller rather than from the question,
     * so the same Question can be tied to different deals.
     */
    public GameDataModel(Question question, String dealId) {
        this.questionId = question.getQuestionId();
        this.questionTitle = question.getQuestionTitle();
        this.questionImage = question.getQuestionImage();
        this.questionType = QuestionType.getType(question.getTypeId());
        this.answerOptions = question.getAnswerOptions();
        this.gameTime = question.getQuestionTime();
        this.transactionTime = question.getTransactionTime();
        this.gridSize = question.getGridSize();
        this.typeTitle = question.getTypeTitle();
        this.gameType = question.getDealTypeId();
        this.tourWickets = question.getTourWickets();
        this.tourThresholdScore = question.getTourThresholdScore();
        this.tourOver = question.getTourOver();
        this.tourLevel = question.getTourLevel();
        setDealid(dealId);
    }

    /**
     * Each read must match writeToParcel in order and type, one for one. For example, swapping the
     * two long reads would swap the start and end dates, and an extra read would shift every later
     * field.
     */
    public GameDataModel(Parcel in) {
        setQuestionId(in.readString());
        setQuestionImage(in.readString());
        setQuestionTitle(in.readString());
        // Turns the int written by QuestionType.getValue back into the enum.
        setQuestionType(QuestionType.getType(in.readInt()));
        setTypeTitle(in.readString());
        setDealid(in.readString());
        setGameTime(in.readInt());
        setGrids(in.readInt());
        setUserAnswer(in.readString());
        setStartDate(in.readLong());
        setEndDate(in.readLong());
        setCorrectAnswer(in.readString());
        setCorrect(in.readByte() != 0);
        setFact(in.readString());
        setTransactionTime(in.readInt());
        // Reads back the list that writeToParcel stored with writeList, using the String class
        // loader for its elements.
        setAnswerOptions(in.readArrayList(String.class.getClassLoader()));
        setGameType(in.readInt());
        setTourLevel(in.readInt());
        setTourOver(in.readInt());
        setTourThresholdScore(in.readInt());
        setTourWickets(in.readInt());

    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getDealid() {
        return dealId;
    }

    public void setDealid(String dealid) {
        this.dealId = dealid;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int game_time) {
        this.gameTime = game_time;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int total_question) {
        this.totalQuestion = total_question;
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int grids) {
        this.gridSize = grids;
    }

    public QuestionType getQuestionTypeId() {
        return questionType;
    }

    public void setQuestionTypeId(QuestionType typeId) {
        this.questionType = typeId;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public ArrayList<String> getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(ArrayList<String> answerOptions) {
        this.answerOptions = answerOptions;
    }

    /**
     * The question image comes first if it is not empty; the answer options are added only for
     * memory, image multichoice and card questions, where they are image URLs. Example: image
     * "q.png", type MEMORY_MANIA and options [a, b] give [q.png, a, b]; the same data as
     * TRUE_FALSE gives [q.png].
     */
    public ArrayList<String> getDownloadableImageList() {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(questionImage))
            list.add(questionImage);

        if (questionType.equals(QuestionType.MEMORY_MANIA) || questionType.equals(QuestionType.MULTICHOICE_IMAGE)
                || questionType.equals(QuestionType.CARD_GAME)) {
            for (String str : answerOptions) {
                list.add(str);
            }
        }

        return list;
    }
    /**
     * Same field as getGameTime.
     */
    public int getGame_time() {
        return gameTime;
    }
    /**
     * getGrids, setGrids, getGridSize and setGridSize all act on gridSize.
     */
    public int getGrids() {
        return gridSize;
    }
    public void setGrids(int grids) {
        this.gridSize = grids;
    }
    /**
     * Same field as getTotalQuestion.
     */
    public int getTotal_question() {
        return totalQuestion;
    }

    public void setTotal_question(int total_question) {
        this.totalQuestion = total_question;
    }
    public QuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }



    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns 0 because the parcel holds only strings, numbers and a list, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the wire order that the Parcel constructor reads back. Any field added here must be
     * read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getQuestionId());
        dest.writeString(getQuestionImage());
        dest.writeString(getQuestionTitle());
        // Stores the enum as its int value so the constructor can rebuild it with
        // QuestionType.getType.
        dest.writeInt(QuestionType.getValue(getQuestionType()));
        dest.writeString(getTypeTitle());
        dest.writeString(getDealid());
        dest.writeInt(getGame_time());

        dest.writeInt(getGrids());
        dest.writeString(getUserAnswer());
        dest.writeLong(getStartDate());
        dest.writeLong(getEndDate());
        dest.writeString(getCorrectAnswer());
        // The boolean is stored as a byte, 1 or 0, and read back as != 0.
        dest.writeByte((byte) (getCorrect() ? 1 : 0));
        dest.writeString(getFact());
        dest.writeInt(transactionTime);
        dest.writeList(answerOptions);
        dest.writeInt(gameType);
        dest.writeInt(tourLevel);
        dest.writeInt(tourOver);
        dest.writeInt(tourThresholdScore);
        dest.writeInt(tourWickets);
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<GameDataModel>() {

        @Override
        public GameDataModel createFromParcel(Parcel source) {
            return new GameDataModel(source);
        }

        @Override
        public GameDataModel[] newArray(int size) {
            return new GameDataModel[size];
        }
    };

    /**
     * Always copies the deal id, question id, start time, end time and score. It then fills the
     * answer text, the local verified flag, or both, depending on the question type. Types not
     * listed in the switch get only the common fields.
     */
    public GameSubmitRequest.Answer getServerFormatedData() {
        GameSubmitRequest.Answer answer = new GameSubmitRequest.Answer();
        answer.setDealId(getDealid());
        answer.setQuestionId(getQuestionId());
        answer.setStartTime(getStartDate());
        answer.setEndTime(getEndDate());
        answer.setScore(getScore());
        switch (getQuestionType()) {
            case MULTICHOICE_IMAGE:
            case MULTICHOICE_TEXT:
                answer.setAnswer(getUserAnswer());
                break;

            case DRAG_DROP:
                // Compares the player's answer with the first answer option, ignoring case. For
                // example, "Paris" against option 0 "paris" marks it verified, and the answer text
                // is sent in both cases.
                if (getUserAnswer().equalsIgnoreCase(getAnswerOptions().get(0)))
                    answer.setLocalVerifiedAnswers(true);
                else
                    answer.setLocalVerifiedAnswers(false);
                answer.setAnswer(getUserAnswer());
                break;
            case TRUE_FALSE:
                answer.setAnswer(getUserAnswer());
                break;
            case ALPHABET_SORTING:
            case NUMBER_SORTING:
            case MEMORY_MANIA:
            case PUZZLE:
            case CARD_GAME:
                // For these types, the outcome is decided on the device and kept as "true" in
                // userAnswer. Any other value, including "", sends false, and no answer text is
                // set.
                if (getUserAnswer().equalsIgnoreCase("true"))
                    answer.setLocalVerifiedAnswers(true);
                else
                    answer.setLocalVerifiedAnswers(false);
                break;
            case CYDENO_BAAZI:
                // Sent as verified regardless of userAnswer.
                answer.setLocalVerifiedAnswers(true);
                break;
        }


        return answer;
    }

    public boolean getCorrect() {
        return this.correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getFact() {
        return this.fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public int getTransactionTime() {
        return this.transactionTime;
    }

    public void setTransactionTime(int transactionTime) {
        this.transactionTime = transactionTime;
    }

    public int getGameType() {
        return this.gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setGame_time(int game_time) {
        this.gameTime = game_time;
    }

    /**
     * Same value as getCorrect.
     */
    public boolean isCorrect() {
        return correct;

    }

    public int getTourWickets() {
        return tourWickets;
    }

    public void setTourWickets(int tourWickets) {
        this.tourWickets = tourWickets;
    }

    public int getTourThresholdScore() {
        return tourThresholdScore;
    }

    public void setTourThresholdScore(int tourThresholdScore) {
        this.tourThresholdScore = tourThresholdScore;
    }

    public int getTourOver() {
        return tourOver;
    }

    public void setTourOver(int tourOver) {
        this.tourOver = tourOver;
    }

    public int getTourLevel() {
        return tourLevel;
    }

    public void setTourLevel(int tourLevel) {
        this.tourLevel = tourLevel;
    }
}
