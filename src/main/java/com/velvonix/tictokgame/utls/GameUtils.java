package com.velvonix.tictokgame.utls;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.util.QuestionType;

/**
 * Rules that depend on the question type.
 */
public class GameUtils {

    /**
     * Games whose answer is stored as soon as it is made (no review page after the game).
     */
    public static boolean isAutoSubmitGame(GameDataModel gameDataModel) {
        QuestionType type = gameDataModel == null ? null : gameDataModel.getQuestionType();
        if (type == null) {
            return false;
        }
        switch (type) {
            case NUMBER_SORTING:
            case ALPHABET_SORTING:
            case MEMORY_MANIA:
            case PUZZLE:
            case CARD_GAME:
                return true;
            default:
                return false;
        }
    }

    /**
     * Games that run on timed animations, which a changed animator duration scale would speed up
     * or skip.
     */
    public static boolean isAnimationSensitiveGame(GameDataModel gameDataModel) {
        QuestionType type = gameDataModel == null ? null : gameDataModel.getQuestionType();
        return type == QuestionType.MEMORY_MANIA || type == QuestionType.CARD_GAME;
    }

    /**
     * Only the types that have a tutorial, and only until it has been marked shown.
     */
    public static boolean shouldShowTutorial(QuestionType questionType, SharedPref sharedPref) {
        return hasTutorial(questionType) && sharedPref.shouldShowGameTutorial(QuestionType.getValue(questionType));
    }

    public static void markTutorialShown(QuestionType questionType, SharedPref sharedPref) {
        if (questionType != null) {
            sharedPref.markTutorialShown(QuestionType.getValue(questionType));
        }
    }

    private static boolean hasTutorial(QuestionType questionType) {
        return questionType == QuestionType.NUMBER_SORTING || questionType == QuestionType.ALPHABET_SORTING
                || questionType == QuestionType.MEMORY_MANIA || questionType == QuestionType.CARD_GAME;
    }
}
